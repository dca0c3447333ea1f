/*
 * Defines the key algorithm choices with an integer code read through getCode; allTypes returns
 * the single value.
 */
package app.security;

/**
 * Enum for key algorithms.
 * 
 */
public enum KeyAlgorithm {
    RSA(0);

    public int code;
    KeyAlgorithm(int code) {
        this.code = code;
    }

    public static KeyAlgorithm[] allTypes() {
        return new KeyAlgorithm[]{RSA};
    }

    public int getCode() {
        return code;
    }

}
