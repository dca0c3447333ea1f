/*
 * Plain holder that pairs a request code and the permissions it asks for with the callbacks to run
 * once they are granted or denied.
 */
package ir.zennovik.appsansdk.utils.permission;

public class PermissionRequestInfo {
    public int requestCode;
    public String[] permissions;
    public Runnable onGranted;
    public Runnable onDenied;

    public PermissionRequestInfo(int requestCode, String[] permissions, Runnable onGranted, Runnable onDenied) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }
}
