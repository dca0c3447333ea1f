/*
 * Routes the result of an asynchronous call to UI work, with kind choosing the branch and fixing
 * what target must hold. Kind 1 reports a comment edit's outcome through a runnable posted to the
 * main looper. Kind 4 swaps in a maintenance dialog on a FragmentManager, kind 5 handles a login
 * reply for a LoginActivity, and any other kind treats the reply as an Offer to launch from a
 * FragmentHost. onSuccess and onFailure switch on the same kind, so one holder answers both
 * outcomes of one call, while the Context and int constructors instead fill target with an
 * OkHttpClient or an empty list.
 */
package app.login.handlers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.comments.EditCommentResultRunnable;
import app.comments.TaskDispatcher;

import com.google.common.util.concurrent.FutureCallback;
import com.google.protobuf.Empty;

import dialogs.UnderConstructionDialog;

import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver;

import ir.zennovik.appsansdk_ui.LoginActivity;
import ir.zennovik.crm.intr.CheckUnderConstructionResponse;
import ir.zennovik.crm.intr.LoginResponse;
import ir.zennovik.crm.intr.Offer;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callbacks.MiniAppLauncher;

import app.login.ui.LoginErrorUpdater;

import maintenance.MaintenanceDialogs;

import app.fragments.ErrorHandler;
import app.fragments.FragmentHost;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class CompatHolder implements FutureCallback {

    public static CompatHolder instance;
    /**
     * Picks the branch taken by onSuccess and onFailure and cannot change after construction.
     */
    public final int kind;
    /**
     * Its type follows kind: FragmentManager for 4, LoginActivity for 5, FragmentHost for the
     * default branch, OkHttpClient for 10 and a list for 7 and 11; any other type fails with
     * ClassCastException at the cast.
     */
    public Object target;

    public CompatHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public CompatHolder(Context context) {
        this.kind = 10;
        // The directory is created first because StatFs measures the filesystem at this path and
        // the Cache writes into it.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // A 5 MB default, kept when StatFs throws for the path.
        long size = 5242880L;
        try {
            // Example: a 32 GiB volume gives about 687 MB, which the clamp below cuts to 50 MB,
            // while a 100 MB volume gives 2 MB, raised to 5 MB.
            StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
            // 2% of the total disk space
            size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
        } catch (IllegalArgumentException e) {
            // Keeps the default size
        }
        // Between 5 MB and 50 MB
        long maxSize = Math.max(Math.min(size, 52428800L), 5242880L);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.cache(new Cache(cacheDir, maxSize));
        // A kind 10 holder thus carries an HTTP client whose responses are cached in this
        // directory up to maxSize bytes.
        target = new OkHttpClient(clientBuilder);
    }

    /**
     * Only kinds 7 and 11 get a target here; other kinds leave it null.
     */
    public CompatHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                target = new CopyOnWriteArrayList<>();
                break;
            case 11:
                target = new ArrayList<>(20);
                break;
            default:
                break;
        }
    }

    private void ignoreError(Throwable ex) {
    }

    @Override
    public void onSuccess(Object response) {
        switch (kind) {
            case 1: {
                // The value is not used; the cast only checks that the reply is an Empty.
                Empty emptyResponse = (Empty) response;
                Handler handler = new Handler(Looper.getMainLooper());
                // Posted to the main looper so the runnable can touch views whatever thread
                // delivered the result; 0 marks success, matching 1 in onFailure.
                handler.post(new EditCommentResultRunnable(this, 0));
                break;
            }
            case 4: {
                CheckUnderConstructionResponse checkUnderConstructionResponse = (CheckUnderConstructionResponse) response;

                if (checkUnderConstructionResponse.getIsUnderConstruction()) {
                    // Any dialog already tracked is dismissed before the shared static is
                    // replaced, so only the newest one stays tracked.
                    DialogFragment current = MaintenanceDialogs.current;
                    if (current != null)
                        current.dismiss();
                    MaintenanceDialogs.current = new UnderConstructionDialog();
                    MaintenanceDialogs.current.show((FragmentManager) target, null);
                }
                break;
            }
            case 5: {
                LoginResponse loginResponse = (LoginResponse) response;
                String tempToken = loginResponse.getTempToken();
                LoginActivity activity = (LoginActivity) target;
                // The token is stored before either branch runs, so whatever the runnables do next
                // can read it from the activity.
                activity.tempToken = tempToken;

                // A registered user with activity.forgotten false gets LoginErrorUpdater 1; every
                // other reply goes to TaskDispatcher 24 together with the response.
                if (loginResponse.getIsReg() && !activity.forgotten) {
                    activity.runOnUiThread(new LoginErrorUpdater(this, 1));
                } else {
                    activity.runOnUiThread(new TaskDispatcher(this, 24, loginResponse));
                }
                break;
            }
            default: {
                io.reactivex.rxjava3.core.Completable completable = MiniAppLauncher.createLaunchCompletable(
                        (Offer) response, ((FragmentHost) this.target).getActivity(), null);

                ErrorHandler completeAction = new ErrorHandler(0, this);

                // Kind 12 is the branch that clears a CompatHolder's host flag.
                app.core.MultiCallback errorConsumer = new app.core.MultiCallback(12, this);
                // Subscribing starts the Completable; errorConsumer receives its error and
                // completeAction runs when it completes.
                completable.subscribe(new CallbackCompletableObserver(errorConsumer, completeAction));
                break;
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        switch (kind) {
            case 1: {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new EditCommentResultRunnable(this, 1));
                break;
            }
            case 4:
                // A failed maintenance check is dropped and no dialog is shown.
                break;
            case 5:
                ((LoginActivity) target).runOnUiThread(new LoginErrorUpdater(this, 0));
                break;
            default:
                ((FragmentHost) target).loading = false;
                t.printStackTrace();
                break;
        }
    }
}
