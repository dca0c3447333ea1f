package app.login.handlers;

import actions.FailureConsumer;

import android.content.ClipData;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.view.ContentInfo;

import androidx.core.view.e_2;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.s_2;

import app.comments.EditCommentResultRunnable;
import app.comments.TaskDispatcher;

import com.google.common.util.concurrent.FutureCallback;
import com.google.protobuf.Empty;
import com.squareup.picasso.G_2;

import components.ResultListener;

import dialogs.UnderConstructionDialog;

import dispatch.ResultHandler;

import errors.CommonErrors;

import imaging.Cancellable;

import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver;

import ir.zennovik.appsansdk_ui.LoginActivity;
import ir.zennovik.crm.intr.CheckUnderConstructionResponse;
import ir.zennovik.crm.intr.LoginResponse;
import ir.zennovik.crm.intr.Offer;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callbacks.MiniAppLauncher;

import app.login.ui.LoginErrorUpdater;

import maintenance.MaintenanceDialogs;

import offers.ErrorHandler;
import offers.FragmentHost;

import okhttp3.D_2;
import okhttp3.E_2;

import sources.SimpleSource;

import suppliers.ValueSupplier;

/**
 * Same kind-dispatch pattern as MultiCallback: kind fixes target's type and which callback branch
 * runs.
 */
public final class CompatHolder implements FutureCallback, ValueSupplier, e_2, ResultHandler, ResultListener {

    public static CompatHolder instance;
    public final int kind;
    public Object target;

    public CompatHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 10 target is an HTTP client with a disk cache in the app cache directory.
     */
    public CompatHolder(Context context) {
        this.kind = 10;
        StringBuilder keyBuilder = G_2.a;
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        long size = 5242880L;
        try {
            StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
            // 2% of the total disk space
            size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
        } catch (IllegalArgumentException e) {
            // Keeps the default size
        }
        // Between 5 MB and 50 MB
        long maxSize = Math.max(Math.min(size, 52428800L), 5242880L);
        D_2 clientBuilder = new D_2();
        clientBuilder.k = new okhttp3.g_2(cacheDir, maxSize);
        target = new E_2(clientBuilder);
    }

    /**
     * Only kinds 6, 7 and 11 get a target here; other kinds leave it null.
     */
    public CompatHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                target = CommonErrors.nullPointer;
                break;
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

    public CompatHolder(ContentInfo contentInfo) {
        kind = 8;
        target = (ContentInfo) Objects.requireNonNull(contentInfo);
    }

    private void ignoreError(Throwable ex) {
    }

    @Override
    public ClipData a() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public int b() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public void onSuccessData(Object a) {
        Cancellable cancellable = (Cancellable) a;
    }

    @Override
    public void onSuccess(Object response) {
        switch (kind) {
            case 1: {
                Empty emptyResponse = (Empty) response;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new EditCommentResultRunnable(this, 0));
                break;
            }
            case 4: {
                CheckUnderConstructionResponse checkUnderConstructionResponse = (CheckUnderConstructionResponse) response;

                // Any maintenance dialog already shown is dismissed before a new one replaces it,
                // so only one is kept.
                if (checkUnderConstructionResponse.getIsUnderConstruction()) {
                    s_2 current = MaintenanceDialogs.current;
                    if (current != null)
                        current.h(false, false, false);
                    MaintenanceDialogs.current = new UnderConstructionDialog();
                    MaintenanceDialogs.current.show((e0_2) target, null);
                }
                break;
            }
            case 5: {
                LoginResponse loginResponse = (LoginResponse) response;
                String tempToken = loginResponse.getTempToken();
                LoginActivity activity = (LoginActivity) target;
                activity.tempToken = tempToken;

                // The first branch runs only for a registered user who is not in the
                // forgotten-password flow.
                if (loginResponse.getIsReg() && !activity.forgotten) {
                    activity.runOnUiThread(new LoginErrorUpdater(this, 1));
                } else {
                    activity.runOnUiThread(new TaskDispatcher(this, 24, loginResponse));
                }
                break;
            }
            default: {
                io.reactivex.rxjava3.internal.operators.completable.a_2 completable = MiniAppLauncher.createLaunchCompletable(
                        (Offer) response, ((FragmentHost) this.target).getActivity(), null);

                ErrorHandler completeAction = new ErrorHandler(0, this);

                FailureConsumer errorConsumer = new FailureConsumer(11, this);
                // Subscribing starts the launch; errors go to the failure consumer and completion
                // to the handler.
                completable.a(new CallbackCompletableObserver(errorConsumer, completeAction));
                break;
            }
        }
    }

    @Override
    public ContentInfo e() {
        return (ContentInfo) target;
    }

    @Override
    public int f() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public Object get() {
        com.facebook.datasource.a_2 dataSource = new SimpleSource();
        // Target must be a non-null Throwable; the source is created already failed with it.
        dataSource.g(Objects.requireNonNull((Throwable) target), null);
        return dataSource;
    }

    @Override
    public void onCancelData(Object a) {
        Cancellable cancellable = (Cancellable) a;
    }

    @Override
    public void onNewResult(Object a) {
        Cancellable cancellable = (Cancellable) a;
    }

    @Override
    public void onFailure(Throwable t) {
        switch (kind) {
            case 1: {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new EditCommentResultRunnable(this, 1));
                break;
            }
            // Kind 4 failures are ignored, so no maintenance dialog appears when the check fails.
            case 4:
                break;
            case 5:
                ((LoginActivity) target).runOnUiThread(new LoginErrorUpdater(this, 0));
                break;
            // The default also clears the host's loading flag so a later request is allowed.
            default:
                ((FragmentHost) target).loading = false;
                t.printStackTrace();
                break;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 8:
                return "ContentInfoCompat{" + target + "}";
            default:
                return super.toString();
        }
    }
}
