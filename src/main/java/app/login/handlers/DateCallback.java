/*
 * onDateSelected copies the picked Persian year, month and day into the RegisterForm and writes
 * them into its third input, so the stored fields and the shown text always change together.
 */
package app.login.handlers;

import app.dispatch2.RegisterForm;

import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;

/**
 * Listener of the sign-up step's birth-date picker (kind 11, target: the RegisterForm): the picked
 * date becomes the form's year, month and day, and the birth-date field shows it as
 * year/month/day, the form RegisterForm.joinBirthDate reads back.
 */
public final class DateCallback implements PersianPickerListener {
    public final int kind;
    public final Object target;

    public DateCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDateSelected(PersianPickerDate date) {
        RegisterForm form = (RegisterForm) target;
        form.year = date.getPersianYear();
        form.month = date.getPersianMonth();
        form.day = date.getPersianDay();
        // The parts are not zero-padded, so year 1370, month 5 and day 9 show as 1370/5/9.
        form.thirdInput.setText(form.year + "/" + form.month + "/" + form.day);
    }
}
