/*
 * Adds no layout or handlers of its own. It keeps presenter in a public field so the confirm
 * button's listener can reach it through the dialog.
 */
package app.phone;

import android.app.Dialog;
import android.content.Context;

import app.applist.AppListPresenter;

/**
 * Dialog asking for the user's mobile number for the SDK app list; its confirm button
 * (app.offers.ui.ActionClickListener kind 1) checks the number, stores it and tells presenter.
 */
public class PhoneNumberDialog extends Dialog {
    public AppListPresenter presenter;

    public PhoneNumberDialog(Context context, AppListPresenter presenter) {
        super(context);
        this.presenter = presenter;
    }
}
