// Stand-in for com.reveny.emulatordetector.plugin.EmulatorDetection (native, no served artifact): the same question asked in Java.
package com.reveny.emulatordetector.plugin;

import android.os.Build;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Looks for an emulator through the files and system properties that QEMU-based emulators
 * (the SDK emulator, Genymotion, Nox, BlueStacks and the like) leave, and through build values.
 */
public class EmulatorDetection {
    private static final String[] QEMU_FILES = {
            "/dev/socket/qemud", "/dev/qemu_pipe", "/dev/goldfish_pipe", "/sys/qemu_trace",
            "/system/lib/libc_malloc_debug_qemu.so", "/system/bin/qemu-props", "/system/bin/qemud",
            "/dev/socket/genyd", "/dev/socket/baseband_genyd", "/system/lib/vboxguest.ko", "/system/lib/vboxsf.ko",
            "/system/bin/nox-prop", "/system/bin/noxd", "/data/.bluestacks.prop", "/system/bin/androVM-prop",
            "/vendor/bin/qemu-props", "/system/bin/microvirtd", "/system/lib/libdroid4x.so",
    };
    private static final String[] PROPERTY_MARKS = {"goldfish", "ranchu", "vbox", "nox", "ttvm", "android_x86", "gce_x86", "cutf_cvm"};

    public boolean isDetected() {
        for (String path : QEMU_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        if ("1".equals(property("ro.kernel.qemu")) || "1".equals(property("ro.boot.qemu"))
                || !property("ro.kernel.android.qemud").isEmpty() || !property("qemu.hw.mainkeys").isEmpty()
                || !property("init.svc.qemud").isEmpty() || !property("init.svc.qemu-props").isEmpty()) {
            return true;
        }
        String values = (property("ro.hardware") + " " + property("ro.product.board") + " "
                + property("ro.bootloader") + " " + Build.HARDWARE + " " + Build.BOARD + " " + Build.PRODUCT + " "
                + Build.DEVICE).toLowerCase(Locale.ROOT);
        for (String mark : PROPERTY_MARKS) {
            if (values.contains(mark)) {
                return true;
            }
        }
        String fingerprint = String.valueOf(Build.FINGERPRINT).toLowerCase(Locale.ROOT);
        String model = String.valueOf(Build.MODEL).toLowerCase(Locale.ROOT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator") || fingerprint.contains("vbox")
                || model.contains("emulator") || model.contains("android sdk built for")
                || String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT).contains("genymotion");
    }

    // An unreadable property counts as empty.
    private static String property(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }
}
