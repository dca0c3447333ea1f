/*
 * Discards a successful result and prints a failure's stack trace, so errors of a fire-and-forget
 * request show only in the log.
 */
package requests;

import com.google.common.util.concurrent.FutureCallback;

/**
 * For requests whose reply the caller does not use (e.g. the mini-app click log); a failure is
 * only printed.
 */
public final class RequestCallback implements FutureCallback {
    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable t) {
        t.printStackTrace();
    }
}
