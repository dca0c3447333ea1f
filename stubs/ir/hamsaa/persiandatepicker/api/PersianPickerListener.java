// Stand-in for ir.hamsaa.persiandatepicker.api.PersianPickerListener (JitPack only).
package ir.hamsaa.persiandatepicker.api;

public interface PersianPickerListener {
    /** The user confirmed this date. */
    void onDateSelected(PersianPickerDate persianPickerDate);

    /** The dialog was cancelled without a date. */
    default void onDismissed() {
    }
}
