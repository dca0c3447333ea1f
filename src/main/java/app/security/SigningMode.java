/*
 * Enumerates signing modes; XR is its only constant.
 */
package app.security;

public enum SigningMode {
    XR
}
