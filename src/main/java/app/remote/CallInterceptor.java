package app.remote;

import b4.g0_2;
import b4.w0_2;

/**
 * Hook run with the response listener and outgoing headers before a call starts.
 */
public interface CallInterceptor {
    void intercept(w0_2 responseListener, g0_2 headers);
}
