/*
 * Lists four digest algorithms; allAlgorithms builds a fresh array of them in declaration order on
 * each call.
 */
package app.security;

/**
 * Enum for digest algorithms.
 * 
 */
public enum DigestAlgorithm {
    SHA1, 
    SHA256, 
    SHA384, 
    SHA512;

    public static DigestAlgorithm[] allAlgorithms() {
        return new DigestAlgorithm[]{SHA1, SHA256, SHA384, SHA512};
    }

}
