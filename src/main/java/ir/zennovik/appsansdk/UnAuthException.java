/*
 * Extends Throwable directly, so catch (Exception) blocks do not catch it.
 */
package ir.zennovik.appsansdk;

public class UnAuthException extends Throwable {

    public UnAuthException() {
        super();
    }
}
