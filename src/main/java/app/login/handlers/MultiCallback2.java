package app.login.handlers;

import app.comments.SaveCommentResultRunnable;

import app.audio.MediaPlayerHolder;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.A0_2;
import androidx.core.view.C0_2;

import com.google.common.util.concurrent.FutureCallback;
import com.google.protobuf.Empty;

import app.text2.SpanUtils;

import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikPreferencesProvider;
import ir.zennovik.appsansdk_ui.LoginActivity;
import ir.zennovik.crm.intr.Catalog;
import ir.zennovik.crm.intr.LoginApproveResponse;
import ir.zennovik.crm.intr.Offer;
import ir.zennovik.crm.intr.sso.LoginOtpResponse;
import ir.briralin.app.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.CRC32;

import app.dispatch2.ViewUpdateRunnable;

import app.login.ui.NewPasswordUpdater;

import app.callbacks.MiniAppLauncher;

import app.core.MultiCallback;

public final class MultiCallback2 implements FutureCallback, app.references.LeakReporter {
    public static MultiCallback2 instance;

    public Object target;
    public final int kind;

    /**
     * Picks the insets controller implementation that matches the platform version.
     *
     * @param window The parent {@link Window} of the layout.
     * @param view   The {@link View} handed to the keyboard helper.
     */
    public MultiCallback2(Window window, View view) {
        app.views.ViewRef viewRef = new app.views.ViewRef(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            C0_2 controllerCompat = new C0_2(window.getInsetsController(), viewRef);
            controllerCompat.f = window;
            target = controllerCompat;
        } else {
            target = new A0_2(window, viewRef);
        }
        kind = 6;
    }

    public MultiCallback2(EditText editText) {
        SpanUtils.checkNotNull(editText, "editText cannot be null");
        target = new app.common.EditTextWatcher(editText);
        kind = 13;
    }

    /**
     * Consumes n bytes, taking buffered input first and then pulling the rest from the underlying
     * source in 512-byte chunks; every skipped byte still goes into the CRC and the byte counter,
     * so skipping does not break checksum verification.
     */
    public static void skip(MultiCallback2 holder, int n) {
        io.grpc.internal.GzipInflatingBuffer gzipInputBuffer = (io.grpc.internal.GzipInflatingBuffer) holder.target;
        // Bytes buffered but not yet read lie between e and f; a non-positive value means the
        // buffer is empty and all n bytes come from the source.
        int available = gzipInputBuffer.f - gzipInputBuffer.e;
        CRC32 crc32 = gzipInputBuffer.b;
        int toSkip = n;
        if (available > 0) {
            int min = Math.min(available, n);
            crc32.update(gzipInputBuffer.d, gzipInputBuffer.e, min);
            gzipInputBuffer.e += min;
            toSkip -= min;
        }
        if (toSkip > 0) {
            byte[] buffer = new byte[512];
            int skipped = 0;
            while (skipped < toSkip) {
                int chunk = Math.min(toSkip - skipped, 512);
                gzipInputBuffer.a.e(0, chunk, buffer);
                crc32.update(buffer, 0, chunk);
                skipped += chunk;
            }
        }
        // Counts the full n even when it was split between buffer and source, so the counter stays
        // in step with the bytes fed to the CRC.
        gzipInputBuffer.m += n;
    }

    /**
     * Checks that all four required child views exist, in order, before building the holder;
     * missingId always names the first one not found so the error points at it.
     */
    public static MultiCallback2 bind(View rootView) {
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int missingId = R.id.btnCancel;
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) app.binding.ViewFinder.findChildViewById(rootView, R.id.btnCancel);
        if (appCompatImageButton != null) {
            missingId = R.id.btnConfirm;
            if (((AppCompatImageButton) app.binding.ViewFinder.findChildViewById(rootView, R.id.btnConfirm)) != null) {
                missingId = R.id.loginStepInstruction;
                if (((TextView) app.binding.ViewFinder.findChildViewById(rootView, R.id.loginStepInstruction)) != null) {
                    missingId = R.id.loginStepTitle;
                    if (((TextView) app.binding.ViewFinder.findChildViewById(rootView, R.id.loginStepTitle)) != null) {
                        // Only the cancel button is kept as the target; the other three views are
                        // checked for presence and not stored.
                        return new MultiCallback2(12, appCompatImageButton);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public MultiCallback2(HeadersBuilder headersBuilder) {
        this.kind = 9;
        // Flattens the alternating name, value list into an array, which toString reads in pairs.
        ArrayList namesAndValues = (ArrayList) headersBuilder.namesAndValues;
        this.target = (String[]) namesAndValues.toArray(new String[namesAndValues.size()]);
    }

    public MultiCallback2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only kind 10 gets a map as target, which register needs; every other kind leaves target null
     * until it is assigned elsewhere.
     */
    public MultiCallback2(int paramType) {
        kind = paramType;
        switch (kind) {
            case 10:
                target = new HashMap();
        }
    }

    @Override
    public void onClose() {
        ((app.requests.RequestHolder) target).getClass();
    }

    /**
     * The meaning of result and target depends on kind; a kind outside the listed cases falls to
     * the default branch and must have an Offer result and a FragmentHost target, or the casts
     * throw.
     */
    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 1:
                Empty response1 = (Empty) result;
                new Handler(Looper.getMainLooper()).post(new SaveCommentResultRunnable(this, 0));
                break;

            case 3:
                LoginApproveResponse response3 = (LoginApproveResponse) result;
                LoginActivity loginActivity = (LoginActivity) target;

                // The token is saved in preferences before it is set on the SDK instance, and the
                // UI update runs only after both.
                ZennovikPreferencesProvider.get(loginActivity, "Zennovik").edit().putString("userToken", response3.getToken()).putString("userCode", response3.getUserCode()).apply();
                Zennovik.getInstance().setToken(response3.getToken());

                loginActivity.runOnUiThread(new NewPasswordUpdater(this, 1));
                break;

            case 4:
                Catalog response4 = (Catalog) result;
                app.presenters.AppListPresenter appListPresenter = (app.presenters.AppListPresenter) target;
                // The error is cleared and loading turned off before the catalog is published, so
                // observers never see a new catalog next to a stale error or spinner.
                appListPresenter.catalogError.j(null);
                appListPresenter.catalogLoading.j(false);
                appListPresenter.catalog.j(response4);
                break;

            case 11:
                LoginOtpResponse response11 = (LoginOtpResponse) result;
                new Handler(Looper.getMainLooper()).post(new app.dispatch2.ViewUpdateRunnable(this, 0));
                break;

            default:
                Offer offer = (Offer) result;
                MiniAppLauncher.createLaunchCompletable(offer, ((app.fragments.FragmentHost) target).getActivity(), null)
                        .a(new CallbackCompletableObserver(new MultiCallback(12, this), new app.fragments.ErrorHandler(1, this)));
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
                app.presenters.AppListPresenter appListPresenter = (app.presenters.AppListPresenter) target;
                appListPresenter.catalogError.j(t.getMessage());
                appListPresenter.catalogLoading.j(false);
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

    public void register(Class cls, app.adapters.TypeAdapter typeAdapter) {
        ((HashMap) target).put(cls, typeAdapter);
    }

    /**
     * Maps the first enum constant to 443 and the second to 80; any constant added later fails
     * with AssertionError rather than getting a silent default.
     */
    public int getDefaultPort() {
        io.grpc.okhttp.OkHttpChannelBuilder channelBuilder = (io.grpc.okhttp.OkHttpChannelBuilder) target;
        int ordinal = channelBuilder.h.ordinal();
        if (ordinal == 0) {
            return 443;
        }
        if (ordinal == 1) {
            return 80;
        }
        throw new AssertionError(channelBuilder.h + " not handled");
    }

    public void onError(Exception error) {
        app.media.MediaLog.logError("MediaCodecAudioRenderer", "Audio sink error", error);
        MediaPlayerHolder mediaPlayerHolder = (MediaPlayerHolder) target;
        app.common.AudioSinkHolder audioSinkHolder = mediaPlayerHolder.eventDispatcher;
        Handler handler = (Handler) audioSinkHolder.handler;
        // No handler means no listener is registered, so the error is only logged.
        if (handler != null)
            handler.post(new app.audio.ErrorRunnable(audioSinkHolder, error, 1));
    }

    /**
     * Reads one byte, from the buffer if it has any, else from the source, and adds it to the CRC
     * and byte counter just as skip does.
     */
    public int readUnsignedByte() {
        io.grpc.internal.GzipInflatingBuffer gzipInputBuffer = (io.grpc.internal.GzipInflatingBuffer) target;
        int value;
        if (gzipInputBuffer.f - gzipInputBuffer.e > 0) {
            byte[] input = gzipInputBuffer.d;
            int start = gzipInputBuffer.e;
            value = input[start] & 255;
            gzipInputBuffer.e = start + 1;
        } else {
            value = gzipInputBuffer.a.l();
        }
        gzipInputBuffer.b.update(value);
        gzipInputBuffer.m++;
        return value;
    }

    public int readUnsignedShort() {
        // Little-endian: the first byte read is the low byte, as the gzip header uses, e.g. bytes
        // 0x34 then 0x12 give 0x1234.
        return readUnsignedByte() | (readUnsignedByte() << 8);
    }

    public int bytesRemaining() {
        io.grpc.internal.GzipInflatingBuffer gzipInputBuffer = (io.grpc.internal.GzipInflatingBuffer) target;
        // Counts buffered bytes plus those still held by the source.
        return (gzipInputBuffer.f - gzipInputBuffer.e) + gzipInputBuffer.a.c;
    }

    @Override
    public void reportLeak(app.references.LeakTracker leakTracker, Throwable stackTrace) {
        ((app.requests.RequestHolder) target).getClass();
        Object obj = leakTracker.get();
        String stack;
        // A null trace gives an empty stack section instead of a failed log call.
        if (stackTrace == null) {
            stack = "";
        } else {
            StringWriter writer = new StringWriter();
            stackTrace.printStackTrace(new PrintWriter(writer));
            stack = writer.toString();
        }
        app.logging.Logger2.warn(
                "Fresco",
                "Finalized without closing: %x %x (type = %s).\nStack:\n%s",
                System.identityHashCode(this),
                System.identityHashCode(leakTracker),
                obj != null ? obj.getClass().getName() : "<value is null>",
                stack);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 9: {
                StringBuilder builder = new StringBuilder();
                String[] namesAndValues = (String[]) target;
                // An odd length ignores the unpaired last entry; the bounds checks append "null"
                // rather than throw.
                int pairCount = namesAndValues.length / 2;
                for (int pair = 0; pair < pairCount; pair++) {
                    int index = pair * 2;
                    String value = null;
                    builder.append(index >= 0 && index < namesAndValues.length ? namesAndValues[index] : null);
                    builder.append(": ");
                    if (++index >= 0 && index < namesAndValues.length) {
                        value = namesAndValues[index];
                    }
                    builder.append(value);
                    builder.append("\n");
                }
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

}
