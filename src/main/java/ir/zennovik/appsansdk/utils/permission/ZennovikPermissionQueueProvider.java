package ir.zennovik.appsansdk.utils.permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds pending permission requests keyed by request code. Not synchronized: the lazy singleton
 * and the list assume a single calling thread.
 */
public class ZennovikPermissionQueueProvider {
    // ۱. پیاده‌سازی الگوی سینگلتون (Singleton)
    private static ZennovikPermissionQueueProvider instance;

    // ۲. لیست داخلی برای نگهداری درخواست‌ها
    private final List<PermissionRequestInfo> permissionRequestInfoList;

    private ZennovikPermissionQueueProvider() {
        permissionRequestInfoList = new ArrayList<>();
    }

    /**
     * Lazy creation without locking; two threads calling this at once could each build an
     * instance.
     */
    public static ZennovikPermissionQueueProvider getInstance() {
        if (instance == null) {
            instance = new ZennovikPermissionQueueProvider();
        }
        return instance;
    }

    /**
     * درخواست جدیدی را به لیست اضافه می‌کند.
     */
    public void addPermissionRequestInfo(PermissionRequestInfo PermissionRequestInfo) {
        permissionRequestInfoList.add(PermissionRequestInfo);
    }

    /**
     * تمام درخواست‌های موجود در لیست را پاک می‌کند.
     */
    public void clearPermissionRequestInfoList() {
        permissionRequestInfoList.clear();
    }

    /**
     * یک شیء درخواست مجوز را بر اساس requestCode آن پیدا می‌کند.
     */
    public PermissionRequestInfo findPermissionRequestByCode(int requestCode) {
        // Returns the first match only, so if two entries share a code the later one is never
        // found.
        for (PermissionRequestInfo PermissionRequestInfo : permissionRequestInfoList) {
            if (PermissionRequestInfo.requestCode == requestCode) {
                return PermissionRequestInfo;
            }
        }
        return null;
    }

    /**
     * لیست کامل درخواست‌های مجوز را برمی‌گرداند.
     */
    public List<PermissionRequestInfo> getPermissionRequestInfoList() {
        // Returns the live internal list, so callers' changes affect the queue directly.
        return permissionRequestInfoList;
    }

    /**
     * یک کد درخواست (requestCode) منحصر به فرد پیدا می‌کند که با موارد دیگر در لیست تکراری نباشد.
     */
    public int getUniqueRequestCode() {
        // Codes start at 1000 and count up past taken ones, e.g. with 1000 and 1001 queued this
        // returns 1002. A code freed by removal is handed out again.
        int code = 1000;
        while (findPermissionRequestByCode(code) != null) {
            code++;
        }
        return code;
    }

    /**
     * یک شیء درخواست مجوز خاص را از لیست حذف می‌کند.
     */
    public void removePermissionRequestInfo(PermissionRequestInfo PermissionRequestInfo) {
        // Removes by equals(), which PermissionRequestInfo does not override, so only the same
        // instance is removed.
        permissionRequestInfoList.remove(PermissionRequestInfo);
    }
}
