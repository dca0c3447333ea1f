/*
 * Checked server-error exception: getErrorCode returns 1 when it is built with a cause and 2 when
 * it is built without one.
 */
package ir.zennovik.appsansdk_ui;

public class ZennovikGRPCException extends Exception {
    private int errorCode;


    public ZennovikGRPCException(Throwable cause) {
        super("Server Error" , cause);
        errorCode = 1;

    }

    public ZennovikGRPCException() {
        super("Server Error");
        errorCode = 2;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
