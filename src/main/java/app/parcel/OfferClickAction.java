/*
 * The two constructors set up two modes. The one-argument form leaves action, appName and
 * sessionId null and sets only targetApp, so the answer renders that mini app. The three-argument
 * form leaves targetApp null, so the answer updates the session named by sessionId in the source
 * app. Both outcomes look the source app up by name only when the posted work runs on the main
 * thread.
 */
package app.parcel;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.FutureCallback;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.models.structure.MiniApp;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.engine.intr.InteractionResponse;

/**
 * Receives the engine's answer to a mini-app action. With a target app set the answer is that
 * app's markup and the app is opened with it; otherwise the answer updates the session the action
 * came from. Either way the source app's progress bar is hidden and the action is marked done.
 * Results arrive on a gRPC thread, so the work is posted to the main thread.
 */
public final class OfferClickAction implements FutureCallback {
    public final ExtendedRunnable action;
    public final String appName;
    public final String sessionId;
    public String targetApp;

    public OfferClickAction(String miniAppName) {
        this(null, null, null);
        this.targetApp = miniAppName;
    }

    public OfferClickAction(ExtendedRunnable action, String appName, String sessionId) {
        this.action = action;
        this.appName = appName;
        this.sessionId = sessionId;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast and getData run on the callback thread, so a result that is not an
        // InteractionResponse throws there. Only the data string is carried into the posted work.
        final String data = ((InteractionResponse) result).getData();
        new Handler(Looper.getMainLooper()).post(() -> {
            // If the app is no longer found by then, its progress bar and update are skipped, but
            // done is still signalled.
            MiniApp source = appName == null ? null : Zennovik.getInstance().getMiniApp(appName);
            if (source != null) {
                source.hideProgressBar();
            }
            // targetApp takes precedence: when it is set, the target is rendered and the source
            // session is not updated.
            if (targetApp != null) {
                Zennovik.getInstance().render(data, targetApp);
            } else if (source != null) {
                source.update(data, sessionId);
            }
            if (action != null) {
                action.done();
            }
        });
    }

    @Override
    public void onFailure(Throwable t) {
        // The error is logged before posting, so it is recorded even if the main thread is busy.
        ZennovikLogManager.getInstance().addError(t.getMessage());
        // On failure nothing is rendered or updated, but the progress bar is still hidden and done
        // still signalled.
        new Handler(Looper.getMainLooper()).post(() -> {
            MiniApp source = appName == null ? null : Zennovik.getInstance().getMiniApp(appName);
            if (source != null) {
                source.hideProgressBar();
            }
            if (action != null) {
                action.done();
            }
        });
    }
}
