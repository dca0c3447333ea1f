package app.remote;

import b4.g0_2;
import b4.w0_2;

import com.google.protobuf.MessageLite;

import java.util.ArrayList;

// Forwards every call to the delegate; on start the registered interceptors see the listener and headers first.
public final class InterceptingObserver extends b4.h_2 {
    public b4.h_2 delegate;

    @Override
    public void e(w0_2 responseListener, g0_2 headers) {
        try {
            // The configured list is iterated directly, not copied; changing it on another thread
            // while a call starts would throw, and that exception is swallowed below.
            ArrayList<CallInterceptor> copy = (ArrayList<CallInterceptor>) AppConfig.getInstance().callInterceptors;
            for (CallInterceptor interceptor : copy) {
                // Null entries in the list are skipped rather than failing the call.
                if (interceptor != null) {
                    interceptor.intercept(responseListener, headers);
                }
            }
            // The delegate starts only after every interceptor has run; any exception skips this
            // start silently.
            delegate.e(responseListener, headers);
        } catch (Exception e) {
            // failures while starting the call are ignored
        }
    }

    @Override
    public void g(g0_2 headers) {
        delegate.g(headers);
    }

    @Override
    public void h(MessageLite message) {
        delegate.h(message);
    }

    @Override
    public void i() {
        delegate.i();
    }

}
