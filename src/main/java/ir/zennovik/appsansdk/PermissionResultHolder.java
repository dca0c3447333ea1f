/*
 * Mutable box holding a ResultReadyListener that can be set after construction.
 */
package ir.zennovik.appsansdk;

public final class PermissionResultHolder {
    public PermissionManager.ResultReadyListener listener;

    public PermissionResultHolder() {
    }
}
