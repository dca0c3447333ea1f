package app.jsbridge;

import app.scheduling.CallbackRunnable;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.media3.exoplayer.v_2;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.whl.quickjs.wrapper.JSFunction;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Two unrelated jobs share one class. The constructor chosen sets mode, and mode decides how
 * target, reason, code and callback are cast in run().
 */
public final class ClosedEventOrUploadRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object reason;
    public final int code;
    public final Object callback;

    /**
     * Mode 1 gives an upload attempt: target is the Uploader, reason is the TransportContext, code
     * is the attempt number, and callback runs when the attempt ends.
     */
    public ClosedEventOrUploadRunnable(Uploader uploader, TransportContext transportContext, int attemptNumber, Runnable onComplete) {
        this.mode = 1;
        this.target = uploader;
        this.reason = transportContext;
        this.code = attemptNumber;
        this.callback = onComplete;
    }

    /**
     * Mode 0 gives a JS close event: target is the context, and callback is a map that must hold a
     * JSFunction under "onClosed".
     */
    public ClosedEventOrUploadRunnable(QuickJSContext context, int code, String reason, HashMap listeners) {
        this.mode = 0;
        this.target = context;
        this.code = code;
        this.reason = reason;
        this.callback = listeners;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Object[] objArr = new Object[1];
                // Builds a close event shaped like a WebSocket CloseEvent. wasClean is always true
                // here, whatever the code.
                final JSObject createNewJSObject = ((QuickJSContext) this.target).createNewJSObject();
                objArr[0] = createNewJSObject;
                createNewJSObject.setProperty("code", this.code);
                createNewJSObject.setProperty("reason", (String) this.reason);
                createNewJSObject.setProperty("wasClean", true);
                createNewJSObject.setProperty("type", "close");
                ((JSFunction) ((Map) this.callback).get("onClosed")).call(objArr);
                break;
            default:
                final TransportContext transportContext = (TransportContext) this.reason;
                final int i = this.code;
                final Runnable runnable = (Runnable) this.callback;
                Uploader uploader = (Uploader) this.target;
                final SynchronizationGuard synchronizationGuard = uploader.guard;
                try {
                    EventStore eventStore = uploader.eventStore;
                    // Runs in the guard's critical section before checking the network, so it
                    // always happens first.
                    synchronizationGuard.runCriticalSection(new CallbackRunnable(24, eventStore));
                    ConnectivityManager connectivityManager = (ConnectivityManager) uploader.context.getSystemService("connectivity");
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // No active or no connected network takes the guarded offline path. Otherwise
                    // the upload is logged and the state updated right away.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        synchronizationGuard.runCriticalSection(new v_2(uploader, transportContext, i));
                    } else {
                        uploader.logAndUpdateState(transportContext, i);
                    }
                } catch (SynchronizationException unused) {
                    // If the guard cannot be acquired, the same context is rescheduled with the
                    // attempt number plus one, for example attempt 2 becomes 3.
                    uploader.workScheduler.schedule(transportContext, i + 1);
                } finally {
                    // The completion callback runs on success, on failure and on reschedule alike.
                    runnable.run();
                }
                break;
        }
    }
}
