/*
 * Serves both as a service reference and as a FutureCallback. A successful reply is ignored and a
 * failure only prints its stack trace. The static instance is assigned by its holder and may be
 * null before then.
 */
package services;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Reference to the engine's interaction service, used by AppConfig's storage manager. It is also
 * the callback of the push-token registration (LoginResultHandler), whose empty reply needs no
 * handling. One shared instance per process, created under the class lock by its holder.
 */
public final class ViewRef implements FutureCallback {
    public static ViewRef instance;

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable t) {
        t.printStackTrace();
    }
}
