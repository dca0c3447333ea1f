/*
 * Handles single clicks, with the int kind choosing one of five actions and with owner, source and
 * extra cast to different types for each kind. Kind 0 records an offer's checkbox state in the
 * OfferAdapter's list of selected ids. Kind 1 validates and saves a phone number, then raises the
 * list presenter's flags. Kind 2 forwards a signing submit, and kind 3 starts a biometric prompt.
 * Any other kind launches a mini app behind a progress spinner. A caller must pass the objects
 * that its kind casts, or the click throws ClassCastException.
 */
package app.offers.ui;

import app.phone.PhoneNumberDialog;

import app.applist.AppListPresenter;

import app.callbacks.DeviceSecurityUtils;
import app.callbacks.MiniAppLauncher;

import app.core.MultiCallback;

import app.dispatch2.MessageRunnable;
import app.dispatch2.NationalCodeForm;
import app.dispatch2.RunnableDispatcher;

import app.remote.AppConfig;

import app.item.OfferViews;

import app.catalog.ErrorHandler;


import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.biometric.BiometricManager;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikPreferencesProvider;
import ir.zennovik.crm.intr.Offer;
import ir.briralin.app.signing.signbottomsheet.DataEntrySigningState;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 3 falls through to the mini-app
     * launch.
     */
    public final int kind;
    public final Object owner;
    public final Object source;
    public final Object extra;

    public ActionClickListener(Object owner, Object source, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.source = source;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int which = this.kind;
        Object extraArg = this.extra;
        Object sourceArg = this.source;
        Object ownerArg = this.owner;
        switch (which) {
            case 0:
                OfferAdapter offerAdapter = (OfferAdapter) ownerArg;
                // getClass only forces a NullPointerException when the adapter is null; its result
                // is unused.
                offerAdapter.getClass();
                // CompoundButton toggles its state before calling click listeners, so isChecked
                // already holds the new value here.
                boolean checked = ((AppCompatCheckBox) ((OfferViewHolder) sourceArg).binding.checkBox).isChecked();
                ArrayList arrayList = (ArrayList) offerAdapter.extraItems;
                Offer offer = (Offer) extraArg;
                if (checked) {
                    arrayList.add(Long.valueOf(offer.getId()));
                } else {
                    // Boxing to Long makes this call remove(Object), which removes by value; a raw
                    // long would select remove(int) and treat the id as an index.
                    arrayList.remove(Long.valueOf(offer.getId()));
                }
                break;
            case 1:
                PhoneNumberDialog phoneNumberDialog = (PhoneNumberDialog) ownerArg;
                EditText editText = (EditText) sourceArg;
                phoneNumberDialog.getClass();
                // Accepts only eleven digits beginning with 09; a number with a country prefix,
                // spaces or a missing digit fails and shows the error below.
                if (editText.getText().toString().matches("^09\\d{9}$")) {
                    // The number is written to the Zennovik preferences and handed to the SDK
                    // before the presenter flags and AppConfig.initialize run.
                    ZennovikPreferencesProvider.get(phoneNumberDialog.getContext(), "Zennovik").edit().putString("phone_number", editText.getText().toString()).apply();
                    Zennovik.getInstance().setUserNumber(editText.getText().toString());
                    AppListPresenter appListPresenter = phoneNumberDialog.presenter;
                    // postValue queues each flag update for the main thread instead of setting it
                    // in place.
                    appListPresenter.loginState.postValue(Boolean.TRUE);
                    appListPresenter.syncState.postValue(Boolean.TRUE);
                    appListPresenter.refreshState.postValue(Boolean.TRUE);
                    appListPresenter.dataState.postValue(Boolean.TRUE);
                    AppConfig.getInstance().initialize();
                    // The dialog closes only on a valid number; on failure it stays open with the
                    // message set on the TextInputLayout passed as extra.
                    phoneNumberDialog.dismiss();
                } else {
                    ((TextInputLayout) extraArg).setError("شماره تلفن همراه وارد شده صحیح نیست.");
                }
                break;
            case 2:
                DataEntrySigningState.onSubmitClick((DataEntrySigningState) ownerArg, (EditText) sourceArg, (View) extraArg, view);
                break;
            case 3:
                NationalCodeForm loginPresenter = (NationalCodeForm) ownerArg;
                loginPresenter.getClass();
                Context context = (Context) sourceArg;
                // 0 is BiometricManager.BIOMETRIC_SUCCESS; when biometrics are unavailable or not
                // enrolled, the click does nothing.
                if (BiometricManager.from(context).canAuthenticate() == 0) {
                    // The presenter is wrapped in two callbacks, a RunnableDispatcher of kind 2
                    // that carries the extra string and a MessageRunnable of kind 0.
                    DeviceSecurityUtils.showBiometricPrompt(context, new RunnableDispatcher(loginPresenter, 2, (String) extraArg), new MessageRunnable(loginPresenter, 0));
                }
                break;
            default:
                app.catalog.OfferAdapter miniAppAdapter = (app.catalog.OfferAdapter) ownerArg;
                miniAppAdapter.getClass();
                app.catalog.OfferViewHolder miniAppViewHolder = (app.catalog.OfferViewHolder) sourceArg;
                // 0 is View.VISIBLE, so a click while the spinner shows is ignored, and a second
                // launch cannot start on top of one still in progress.
                if (((CircularProgressIndicator) miniAppViewHolder.views.progress).getVisibility() != 0) {
                    OfferViews offerViews = miniAppViewHolder.views;
                    ((CircularProgressIndicator) offerViews.progress).setVisibility(0);
                    ((AppCompatImageView) offerViews.image).setVisibility(4);
                    // INVISIBLE, rather than GONE, keeps the image's space, so the row keeps its
                    // size while the spinner shows.
                    io.reactivex.rxjava3.core.Completable launchCompletable = MiniAppLauncher.createLaunchCompletable((Offer) extraArg, miniAppAdapter.activity, null);
                    io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver callbackCompletableObserver = new io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver(new MultiCallback(15, miniAppViewHolder), new ErrorHandler(2, miniAppViewHolder));
                    // Subscribing starts the launch; MultiCallback kind 15 and ErrorHandler kind 2
                    // both receive the view holder.
                    launchCompletable.subscribe(callbackCompletableObserver);
                    break;
                } else {
                    break;
                }
        }
    }
}
