/*
 * Reacts to a debug-access check for a mini app. A non-null response granting access, for an app
 * whose activity is a ZennovikAndroidActivity, posts a mode-0 DebugClickTask to the main looper,
 * which clicks the debug button. A failed check only prints its stack trace.
 */
package app.remote;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.FutureCallback;

import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.models.structure.MiniApp;
import ir.zennovik.crm.intr.HasDebugAccessResponse;

public final class DebugAccessCallback implements FutureCallback<HasDebugAccessResponse> {

    public final MiniApp app;

    public DebugAccessCallback(MiniApp owner) {
        super();
        app = owner;
    }

    @Override
    public void onSuccess(HasDebugAccessResponse value) {
        MiniApp owner = this.app;
        if (value != null &&
            value.getHasDebugAccess()
        ) {
            if (owner.getZennovikActivity() instanceof ZennovikAndroidActivity) {
                // Posting to the main looper keeps the view click on the UI thread, whatever
                // thread delivers the future's result.
                Handler handler = new Handler(Looper.getMainLooper());
                DebugClickTask DebugRunnable = new DebugClickTask(owner, 0);
                handler.post(DebugRunnable);
            }
        }
    }

    @Override
    public void onFailure(Throwable it) {
        it.printStackTrace();
    }

}
