/*
 * Offers independent static root and emulator checks; callers choose which ones to combine. No
 * result is cached, so every call probes the device again. The checks read build properties, ask
 * PackageManager for packages, test files, run one shell command, or delegate to DeviceProbe and
 * DeviceSecurityUtils.
 */
package net.obrevan.ekyc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

import app.callbacks.DeviceSecurityUtils;
import app.security.DeviceProbe;

/**
 * The eKYC screens' root and emulator checks, one kind of evidence per method, over the path and
 * package lists of DeviceSecurityUtils. Each method is true at its first hit.
 */
public final class RootDetection {

    private RootDetection() {
    }

    /**
     * The build is signed with test keys.
     */
    public static boolean isDeviceRooted_1() {
        String tags = Build.TAGS;
        // A null Build.TAGS counts as not rooted.
        return tags != null && tags.contains("test-keys");
    }

    /**
     * A root manager app is installed.
     */
    public static boolean isDeviceRooted_2(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : DeviceSecurityUtils.rootManagerPackages) {
            try {
                // getPackageInfo throws for a package that is not installed, so reaching the
                // return means a listed package exists.
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (Exception e) {
                // not installed
            }
        }
        return false;
    }

    /**
     * An su binary exists at one of the known locations.
     */
    public static boolean isDeviceRooted_3() {
        // Only existence is tested; the file need not be executable.
        for (String path : DeviceSecurityUtils.suBinaryPaths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * `which su` finds an su binary on the path; a failing command counts as not found.
     */
    public static boolean isDeviceRooted_4() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            // Exit code 0 means which found su; waitFor blocks until the command ends.
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (process != null) {
                // Once a process was started, it is destroyed on every return path, including the
                // exception path.
                process.destroy();
            }
        }
    }

    /**
     * A root artifact (Superuser, SuperSU, Magisk files) exists or a system partition is writable.
     */
    public static boolean isDeviceRooted_5() {
        for (String path : DeviceSecurityUtils.rootArtifactPaths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        // Checked only when no artifact file matched; any one of the three writable directories is
        // enough.
        return DeviceSecurityUtils.isWritablePath("/system") || DeviceSecurityUtils.isWritablePath("/system/bin")
                || DeviceSecurityUtils.isWritablePath("/system/xbin");
    }

    /**
     * The build is debuggable or runs adbd as root.
     */
    public static boolean isDeviceRooted_6(Context context) {
        // The check is done by DeviceProbe, created with code 6 and the caller's context.
        return new DeviceProbe(6, context).isRooted();
    }

    /**
     * The device is an emulator, by DeviceSecurityUtils' build, property, device file and cpuinfo
     * checks (without a context, installed emulator packages are not looked at).
     */
    public static boolean isSimulatorDeviceRunning() {
        return DeviceSecurityUtils.isEmulator(null);
    }
}
