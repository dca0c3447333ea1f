package app.remote;

import io.grpc.ClientCall;
import io.grpc.ForwardingClientCallListener;
import io.grpc.Metadata;
import io.grpc.Status;

import java.util.ArrayList;

// Forwards every call to the delegate; on close the registered interceptors see the status and trailers first.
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
            // while a call closes would throw, and that exception is swallowed below.
            ArrayList<CallInterceptor> copy = (ArrayList<CallInterceptor>) AppConfig.getInstance().listeners;
            for (CallInterceptor interceptor : copy) {
                // Null entries in the list are skipped rather than failing the call.
                if (interceptor != null) {
                    interceptor.intercept(responseListener, headers);
                }
            }
        } catch (Exception e) {
            // failures of the interceptors are ignored
        }
        // The delegate is closed after the interceptors, also when one of them failed.
        delegate.onClose(responseListener, headers);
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
