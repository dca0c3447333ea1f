// Stand-in for saman.zamani.persiandate.PersianDate (JitPack only): a Jalali (Solar Hijri) date of an instant.
package saman.zamani.persiandate;

import java.time.LocalDate;
import java.util.Calendar;

/**
 * A Jalali calendar date in the default time zone. The conversion is the arithmetic one over the
 * 2820/33-year leap cycle with the known break years, valid for Jalali years -61 to 3177.
 */
public class PersianDate {
    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060,
            2097, 2192, 2262, 2324, 2394, 2456, 3178};

    private long timeInMillis;
    private int shYear;
    private int shMonth;
    private int shDay;

    /** Now. */
    public PersianDate() {
        this(System.currentTimeMillis());
    }

    public PersianDate(Long timeInMillis) {
        setTime(timeInMillis);
    }

    private void setTime(long millis) {
        timeInMillis = millis;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        long epochDay = LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)).toEpochDay();
        int[] jalali = epochDayToJalali(epochDay);
        shYear = jalali[0];
        shMonth = jalali[1];
        shDay = jalali[2];
    }

    /** Sets the Jalali date; the time of day of the current value is kept. */
    public PersianDate initJalaliDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        LocalDate gregorian = LocalDate.ofEpochDay(jalaliToEpochDay(year, month, day));
        calendar.set(gregorian.getYear(), gregorian.getMonthValue() - 1, gregorian.getDayOfMonth());
        setTime(calendar.getTimeInMillis());
        return this;
    }

    public long getTime() {
        return timeInMillis;
    }

    public int getShYear() {
        return shYear;
    }

    public int getShMonth() {
        return shMonth;
    }

    public int getShDay() {
        return shDay;
    }

    /** The Persian name of the month. */
    public String monthName() {
        return MONTH_NAMES[shMonth - 1];
    }

    public static String monthName(int month) {
        return MONTH_NAMES[month - 1];
    }

    public static boolean isLeap(int year) {
        return jalCal(year)[0] == 0;
    }

    /** Days in the given month of the given Jalali year. */
    public static int getMonthLength(int year, int month) {
        if (month <= 6) {
            return 31;
        }
        if (month <= 11) {
            return 30;
        }
        return isLeap(year) ? 30 : 29;
    }

    // {leap (0 = leap year), Gregorian year, March day of Farvardin 1}
    private static int[] jalCal(int jy) {
        int gy = jy + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        if (jy < jp || jy >= BREAKS[BREAKS.length - 1]) {
            throw new IllegalArgumentException("Jalali year out of range: " + jy);
        }
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) {
                break;
            }
            leapJ += jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ += n / 33 * 8 + ((n % 33) + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) {
            leapJ += 1;
        }
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) {
            n = n - jump + (jump + 4) / 33 * 33;
        }
        int leap = (((n + 1) % 33) - 1) % 4;
        if (leap == -1) {
            leap = 4;
        }
        return new int[]{leap, gy, march};
    }

    static long jalaliToEpochDay(int jy, int jm, int jd) {
        int[] r = jalCal(jy);
        long farvardin1 = LocalDate.of(r[1], 3, r[2]).toEpochDay();
        return farvardin1 + (jm - 1) * 31L - (jm / 7) * (jm - 7) + jd - 1;
    }

    static int[] epochDayToJalali(long epochDay) {
        int gy = LocalDate.ofEpochDay(epochDay).getYear();
        int jy = gy - 621;
        int[] r = jalCal(jy);
        long k = epochDay - LocalDate.of(gy, 3, r[2]).toEpochDay();
        if (k >= 0) {
            if (k <= 185) {
                return new int[]{jy, (int) (1 + k / 31), (int) (k % 31) + 1};
            }
            k -= 186;
        } else {
            jy -= 1;
            k += 179;
            if (r[0] == 1) {
                k += 1;
            }
        }
        return new int[]{jy, (int) (7 + k / 30), (int) (k % 30) + 1};
    }
}
