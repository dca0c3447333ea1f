/*
 * Both checks read system properties through DeviceSecurityUtils and combine string comparisons.
 * The equals calls are made on the constant, so an unreadable property simply fails them instead
 * of throwing. hasEmulatorProps is static and needs no instance.
 */
package app.security;

import android.content.Context;

import app.callbacks.DeviceSecurityUtils;

/**
 * Further device probes for DeviceSecurityUtils: kind 6 looks at the build properties that a rooted
 * or insecure build exposes; hasEmulatorProps looks at the properties an emulator image sets.
 */
public final class DeviceProbe {
    public final int kind;
    public final Context context;

    public DeviceProbe(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    /**
     * True on a debuggable build (ro.debuggable=1) or one running adbd as root (ro.secure=0); a
     * property that can't be read counts as not set.
     */
    public boolean isRooted() {
        // || short-circuits, so ro.secure is read only when ro.debuggable is not "1".
        return "1".equals(DeviceSecurityUtils.getSystemProperty("ro.debuggable"))
                || "0".equals(DeviceSecurityUtils.getSystemProperty("ro.secure"));
    }

    /**
     * True when a property set by emulator images is present: ro.kernel.qemu, ro.boot.qemu, or the
     * goldfish/ranchu hardware names.
     */
    public static boolean hasEmulatorProps() {
        // Lower-casing first lets names such as "Goldfish" or "RANCHU" match too.
        String hardware = DeviceSecurityUtils.toLowerCaseOrEmpty(DeviceSecurityUtils.getSystemProperty("ro.hardware"));
        String bootHardware = DeviceSecurityUtils.toLowerCaseOrEmpty(DeviceSecurityUtils.getSystemProperty("ro.boot.hardware"));
        // The qemu flags must equal "1" exactly; "0" or any other value counts as absent. The
        // hardware checks match substrings, so "ranchu64" also counts.
        return "1".equals(DeviceSecurityUtils.getSystemProperty("ro.kernel.qemu"))
                || "1".equals(DeviceSecurityUtils.getSystemProperty("ro.boot.qemu"))
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || bootHardware.contains("goldfish") || bootHardware.contains("ranchu");
    }
}
