/*
 * Checked throwable that pairs an HTTP status code with a failure message.
 */
package ir.zennovik.appsansdkinterface;

public class HTTPFailureException extends Throwable {

    private int httpCode;

    public HTTPFailureException(int httpCode, String msg) {
        super(msg);
        this.httpCode = httpCode;
    }
}
