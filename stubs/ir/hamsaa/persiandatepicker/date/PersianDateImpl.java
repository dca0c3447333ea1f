// Stand-in for ir.hamsaa.persiandatepicker.date.PersianDateImpl (JitPack only): the picker's date over saman.zamani's PersianDate.
package ir.hamsaa.persiandatepicker.date;

import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import saman.zamani.persiandate.PersianDate;

public class PersianDateImpl implements PersianPickerDate {
    private final PersianDate persianDate;

    public PersianDateImpl(int year, int month, int day) {
        persianDate = new PersianDate().initJalaliDate(year, month, day);
    }

    @Override
    public int getPersianYear() {
        return persianDate.getShYear();
    }

    @Override
    public int getPersianMonth() {
        return persianDate.getShMonth();
    }

    @Override
    public int getPersianDay() {
        return persianDate.getShDay();
    }
}
