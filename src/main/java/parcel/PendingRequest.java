/*
 * Wraps a Runnable; each call to resume runs it once, on the caller's thread.
 */
package parcel;

/**
 * A request parked while the token was refused; TokenRefreshListener resumes it once the legacy
 * login path has a token again.
 */
public final class PendingRequest {
    public final Runnable request;

    public PendingRequest(Runnable request) {
        this.request = request;
    }

    public void resume() {
        request.run();
    }
}
