/*
 * Checked exception with no message or cause: callers must catch or declare it, and learn only
 * that the check failed.
 */
package app.security;

/**
 * Thrown by SecurityFacade when the package name's signature does not verify against the expected
 * certificate.
 */
public class SignatureCheckException extends Exception {

    public SignatureCheckException() {
        super();
    }
}
