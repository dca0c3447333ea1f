/*
 * Gson fills payload from the JSON field of the same name; it stays null when the response lacks
 * that field.
 */
package app.security;

/**
 * The decrypted registration response, read with Gson; its payload is the issued certificate that
 * secmanager.setRegistrationObjectResponse imports.
 */
public class CertificateResponse {

    public String payload;

    public String getPayload() {
        return payload;
    }
}
