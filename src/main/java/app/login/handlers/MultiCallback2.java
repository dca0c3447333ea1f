/*
 * Delivers the outcome of asynchronous calls through one Guava FutureCallback: the kind fixed at
 * construction picks the branch, and target holds the object that branch acts on. Results reach
 * the UI in one of three ways: a runnable posted to the main looper, runOnUiThread on the login
 * activity, or postValue on a presenter's LiveData fields. For login approval it first stores the
 * returned token and user code in shared preferences and hands the token to the SDK singleton.
 * bind checks an inflated layout and returns a kind-12 instance that holds its cancel button.
 */
package app.login.handlers;

import app.comments.SaveCommentResultRunnable;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.common.util.concurrent.FutureCallback;
import com.google.protobuf.Empty;

import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikPreferencesProvider;
import ir.zennovik.appsansdk_ui.LoginActivity;
import ir.zennovik.crm.intr.Catalog;
import ir.zennovik.crm.intr.LoginApproveResponse;
import ir.zennovik.crm.intr.Offer;
import ir.zennovik.crm.intr.sso.LoginOtpResponse;
import ir.briralin.app.R;

import java.util.ArrayList;

import app.dispatch2.ViewUpdateRunnable;

import app.login.ui.NewPasswordUpdater;

import app.callbacks.MiniAppLauncher;

import app.core.MultiCallback;

/**
 * R8 merged library internals into this class too; the ones that do not compile against the
 * libraries' public API and have no project use are left out: the emoji2 EmojiEditTextHelper
 * constructor and a type-adapter registry (the kind-10 map and register).
 */
public final class MultiCallback2 implements FutureCallback {
    public static MultiCallback2 instance;

    public Object target;
    /**
     * Picks the branch in onSuccess and onFailure. Kinds 1, 3, 4 and 11 have their own branches;
     * every other value, including the 12 set by bind, goes to default.
     */
    public final int kind;

    public static MultiCallback2 bind(View rootView) {
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // missingId is moved forward before each lookup, so when a lookup returns null it names
        // the view that failed. For example, if the confirm button is absent, the exception
        // reports btnConfirm.
        int missingId = R.id.btnCancel;
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.btnCancel);
        if (appCompatImageButton != null) {
            missingId = R.id.btnConfirm;
            if (((AppCompatImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.btnConfirm)) != null) {
                missingId = R.id.loginStepInstruction;
                if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.loginStepInstruction)) != null) {
                    missingId = R.id.loginStepTitle;
                    if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.loginStepTitle)) != null) {
                        // Only the cancel button is kept; the other three views are only checked
                        // for presence.
                        return new MultiCallback2(12, appCompatImageButton);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public MultiCallback2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 1:
                Empty response1 = (Empty) result;
                // The response body is empty, so only the fact of success is passed on, as
                // argument 0; the failure branch posts the same runnable with 1.
                new Handler(Looper.getMainLooper()).post(new SaveCommentResultRunnable(this, 0));
                break;

            case 3:
                LoginApproveResponse response3 = (LoginApproveResponse) result;
                LoginActivity loginActivity = (LoginActivity) target;

                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                ZennovikPreferencesProvider.get(loginActivity, "Zennovik").edit().putString("userToken", response3.getToken()).putString("userCode", response3.getUserCode()).apply();
                Zennovik.getInstance().setToken(response3.getToken());

                // Argument 1 marks success; the failure branch runs the same class with 0.
                loginActivity.runOnUiThread(new NewPasswordUpdater(this, 1));
                break;

            case 4:
                Catalog response4 = (Catalog) result;
                presenters.AppListPresenter appListPresenter = (presenters.AppListPresenter) target;
                // The error is cleared and loading is turned off before the catalog is posted;
                // postValue may be called from any thread.
                appListPresenter.catalogError.postValue(null);
                appListPresenter.catalogLoading.postValue(false);
                appListPresenter.catalog.postValue(response4);
                break;

            case 11:
                LoginOtpResponse response11 = (LoginOtpResponse) result;
                // Success posts ViewUpdateRunnable with 0 to the main looper; failure posts it
                // with 1.
                new Handler(Looper.getMainLooper()).post(new app.dispatch2.ViewUpdateRunnable(this, 0));
                break;

            default:
                // Builds a launch completable for the offer with the fragment host's activity and
                // subscribes two callbacks, one for completion and one for errors.
                Offer offer = (Offer) result;
                // Kind 11 is the failure branch that casts its delegate to MultiCallback2.
                MiniAppLauncher.createLaunchCompletable(offer, ((app.fragments.FragmentHost) target).getActivity(), null)
                        .subscribe(new CallbackCompletableObserver(new MultiCallback(11, this), new app.fragments.ErrorHandler(1, this)));
                break;
        }
    }

    @Override
    public void onFailure(Throwable t) {
        switch (kind) {
            case 1:
                new Handler(Looper.getMainLooper()).post(new SaveCommentResultRunnable(this, 1));
                break;

            case 3:
                NewPasswordUpdater loginOtpAPI = new NewPasswordUpdater(this, 0);
                ((LoginActivity) target).runOnUiThread(loginOtpAPI);
                break;

            case 4:
                presenters.AppListPresenter appListPresenter = (presenters.AppListPresenter) target;
                // The throwable's message becomes the error value; loading is turned off, but the
                // catalog keeps its previous value.
                appListPresenter.catalogError.postValue(t.getMessage());
                appListPresenter.catalogLoading.postValue(false);
                break;

            case 11:
                new Handler(Looper.getMainLooper()).post(new ViewUpdateRunnable(this, 1));
                break;

            default:
                ((app.fragments.FragmentHost) target).launching = false;
                t.printStackTrace();
                break;
        }
    }

}
