/*
 * Models a promise that keeps one fulfilment handler and one rejection handler. resolve or reject
 * records the status and the value or reason, then calls the stored handler if one is set. then or
 * catch_ stores a handler and calls it at once if that outcome already happened, so handlers and
 * settlement can come in either order.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.standard;

public class Promise<T> {

    private String status;

    private OnFulfilled<T> onFulfilled;
    private OnRejected onRejected;
    private T value;
    private String reason;

    public Promise() {

        status = "pending";

    }

    public void catch_(OnRejected func) {

        onRejected = func;

        if (status.equals("rejected")) {
            onRejected.apply(reason);
        }

    }

    public void reject(String value) {

        status = "rejected";

        reason = value;

        if (onRejected != null) {
            onRejected.apply(value);
        }

    }

    public void resolve(T v) {

        status = "fulfilled";

        value = v;

        if (onFulfilled != null) {
            onFulfilled.apply(v);
        }

    }

    public void then(OnFulfilled<T> func) {

        // Only one handler is kept, so a later then replaces an earlier one.
        onFulfilled = func;

        if (status.equals("fulfilled")) {
            onFulfilled.apply(value);
        }

    }

    public interface OnFulfilled<T> {
        void apply(T value);
    }

    public interface OnRejected {
        void apply(String reason);
    }

}
