// Stand-in for ir.hamsaa.persiandatepicker.api.PersianPickerDate (JitPack only): a picked Jalali date.
package ir.hamsaa.persiandatepicker.api;

public interface PersianPickerDate {
    int getPersianYear();

    /** 1 (Farvardin) to 12 (Esfand). */
    int getPersianMonth();

    int getPersianDay();
}
