/*
 * Receives a closed call's status and trailers; InterceptingObserver.onClose calls it.
 */
package app.remote;

import io.grpc.Metadata;
import io.grpc.Status;

public interface CallInterceptor {
    void intercept(Status responseListener, Metadata headers);
}
