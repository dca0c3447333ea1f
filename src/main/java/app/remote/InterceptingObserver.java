package app.remote;

import io.grpc.ClientCall;
import io.grpc.ForwardingClientCallListener;
import io.grpc.Metadata;
import io.grpc.Status;

import java.util.ArrayList;

// Forwards every call to the delegate; on start the registered interceptors see the listener and headers first.
public final class InterceptingObserver extends ForwardingClientCallListener {
    public ClientCall.Listener delegate;

    @Override
    protected ClientCall.Listener delegate() {
        return delegate;
    }

    @Override
    public void onClose(Status responseListener, Metadata headers) {
        try {
            // The configured list is iterated directly, not copied; changing it on another thread
            // while a call starts would throw, and that exception is swallowed below.
            ArrayList<CallInterceptor> copy = (ArrayList<CallInterceptor>) AppConfig.getInstance().listeners;
            for (CallInterceptor interceptor : copy) {
                // Null entries in the list are skipped rather than failing the call.
                if (interceptor != null) {
                    interceptor.intercept(responseListener, headers);
                }
            }
            // The delegate starts only after every interceptor has run; any exception skips this
            // start silently.
            delegate.onClose(responseListener, headers);
        } catch (Exception e) {
            // failures while starting the call are ignored
        }
    }

    @Override
    public void onHeaders(Metadata headers) {
        delegate.onHeaders(headers);
    }

    @Override
    public void onMessage(Object message) {
        delegate.onMessage(message);
    }

    @Override
    public void onReady() {
        delegate.onReady();
    }

}
