/*
 * Static helpers that flag a rooted device or an emulator, plus small UI and text utilities:
 * mapping status-prefixed error messages to fixed strings, right-to-left snackbars, wiring two
 * dialog buttons, digit formatting and a biometric prompt. Each detector reads build properties,
 * files, system properties and installed packages. It returns true at the first signal that
 * matches, so checks run in order and later ones are skipped once any hits. The string arrays are
 * lookup tables shared by the detectors. Exceptions from individual probes are swallowed, so a
 * check that fails counts as no signal.
 */
package app.callbacks;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.core.os.ExecutorCompat;
import app.security.DeviceProbe;
import app.tasks.UrlBuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.reveny.emulatordetector.plugin.EmulatorDetection;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Declared abstract and holding only static members, so it is used without an instance.
 */
public abstract class DeviceSecurityUtils {
    // Known root binaries & paths
    public static final String[] suBinaryPaths = {
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/su",
            "/system/bin/.ext/.su",
            "/system/usr/we-need-root/su-backup",
            "/system/xbin/mu",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/data/local/su",
            "/su/bin/su",
            "/system/bin/failsafe/su"
    };
    /**
     * Checked first among the path lists in isDeviceRooted, by existence alone.
     */
    public static final String[] rootArtifactPaths = {
            "/system/app/Superuser.apk",
            "/system/app/SuperSU.apk",
            "/system/app/Magisk.apk",
            "/data/adb/magisk",
            "/cache/magisk.log",
            "/data/local/tmp/frida-server"
    };
    /**
     * Looked up through PackageManager.getPackageInfo; an installed package counts as root, and a
     * lookup exception counts as absent.
     */
    public static final String[] rootManagerPackages = {
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.noshufou.android.su",
            "com.zachspong.temprootremovejb",
            "com.ramdroid.appquarantine"
    };
    /**
     * Matched with contains() against lower-cased Build fields in isEmulator, so entries must be
     * lower case to ever match.
     */
    public static final String[] emulatorNameKeywords = {
            "mumu",
            "nemu",
            "microvirt",
            "memu",
            "ldmnq",
            "ldplayer",
            "vphone",
            "ttvm",
            "windroye",
            "andy",
            "gameloop"
    };
    /**
     * Probed last in isEmulator, the same way isDeviceRooted probes rootManagerPackages.
     */
    public static final String[] emulatorPackages = {
            "com.mumu.store",
            "com.netease.mumu.cloner",
            "com.microvirt.tools",
            "com.microvirt.download",
            "com.microvirt.installer",
            "com.ldmnq.launcher3",
            "com.bluestacks",
            "com.bluestacks.home"
    };
    /**
     * Device nodes whose existence alone marks an emulator.
     */
    public static final String[] qemuDevicePaths = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe"
    };

    /**
     * Returns false for a missing path and for any exception, such as a SecurityException, so only
     * an existing path the process can write yields true.
     */
    public static boolean isWritablePath(String path) {
        try {
            java.io.File file = new java.io.File(path);
            if (file.exists()) {
                return file.canWrite();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Matches by prefix, so the first listed status that starts the message wins, and a message
     * with none of these prefixes comes back unchanged. A null message throws NullPointerException
     * from startsWith.
     */
    public static String localizeErrorMessage(String message) {
        if (message.startsWith("UNAVAILABLE")) {
            return "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631";
        }
        if (message.startsWith("INVALID_ARGUMENT")) {
            return "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u0633\u0627\u0644 \u0627\u0637\u0644\u0627\u0639\u0627\u062a";
        }
        if (message.startsWith("INTERNAL")) {
            // Skips the 8 characters of "INTERNAL" plus one separator, e.g. "INTERNAL: x" gives "
            // x". The tail is kept only if it holds a character in U+0600–U+06FF; otherwise a
            // fixed string replaces it.
            String s = message.length() > 9 ? message.substring(9) : "";
            return containsArabicChars(s) ? s : "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a";
        }
        if (message.startsWith("NOT_FOUND")) {
            // Same scheme with a 10-character skip: "NOT_FOUND:y" yields "y".
            String s = message.length() > 10 ? message.substring(10) : "";
            return containsArabicChars(s) ? s : "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0634\u0645\u0627 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f";
        }
        if (message.startsWith("PERMISSION_DENIED")) {
            return "\u0634\u0645\u0627 \u062f\u0633\u062a\u0631\u0633\u06cc \u0644\u0627\u0632\u0645 \u0628\u0631\u0627\u06cc \u0627\u0646\u062c\u0627\u0645 \u0627\u06cc\u0646 \u0639\u0645\u0644\u06cc\u0627\u062a \u0631\u0627 \u0646\u062f\u0627\u0631\u06cc\u062f";
        }
        if (message.startsWith("UNAUTHENTICATED")) {
            return "\u0634\u0645\u0627 \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062e\u0648\u062f \u0646\u0634\u062f\u0647 \u0627\u06cc\u062f";
        }
        if (message.startsWith("RESOURCE_EXHAUSTED")) {
            return "\u0644\u0637\u0641\u0627 \u06a9\u0645\u06cc \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f";
        }
        // Returns the same replacement string as RESOURCE_EXHAUSTED.
        if (message.startsWith("DEADLINE_EXCEEDED")) {
            return "\u0644\u0637\u0641\u0627 \u06a9\u0645\u06cc \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f";
        }
        return message;
    }

    /**
     * Reaches android.os.SystemProperties.get(key) through reflection because the class is not in
     * the public SDK. Any lookup or invocation failure, or a non-String result, yields null, which
     * callers turn into "" through toLowerCaseOrEmpty.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            Object val = getMethod.invoke(null, key);
            if (val instanceof String) {
                return (String) val;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Root detection combining several independent signals.
     */
    public static boolean isDeviceRooted(Context context) {
        // 1) System build tags (non-user builds / test-keys)
        String buildTags = Build.TAGS;
        // A Build.TAGS value containing "test-keys" ends the check at once.
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }

        // 2) Common su/magisk binary and helper paths
        for (String p : rootArtifactPaths) {
            // Each probe returns at the first match. File.exists() only sees paths visible to this
            // process.
            if (new java.io.File(p).exists()) {
                return true;
            }
        }
        for (String p : suBinaryPaths) {
            if (new java.io.File(p).exists()) {
                return true;
            }
        }

        // 3) Writable critical system paths (quick heuristic)
        if (isWritablePath("/system") || isWritablePath("/system/bin") || isWritablePath("/system/xbin")) {
            return true;
        }

        // 4) Probe `which su`
        Process process = null;
        // Starts at -1, so a failed exec or an interrupted wait counts as no match; only exit code
        // 0 from which means su was found.
        int exitValue = -1;
        try {
            process = Runtime.getRuntime()
                    .exec(new String[]{
                            "/system/xbin/which",
                            "su"
                    });
            exitValue = process.waitFor();
        } catch (Exception e) {
            exitValue = -1;
        } finally {
            // destroy() runs in finally, so the child process is released whether waitFor returned
            // or threw.
            if (process != null) {
                process.destroy();
            }
        }
        if (exitValue == 0) {
            return true;
        }

        // 5) Root manager / suspicious packages
        if (context != null) {
            // getPackageInfo throws when the package is not installed; the empty catch treats that
            // as absent and moves on to the next name.
            android.content.pm.PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                for (String packageName : rootManagerPackages) {
                    try {
                        packageManager.getPackageInfo(packageName, 0);
                        return true;
                    } catch (Exception e) {
                        // Package not found
                    }
                }
            }
        }

        // 6) Additional device probe
        boolean probeDetected;
        // Reached only when every earlier check missed, so the DeviceProbe result becomes the
        // final answer. A null context, or any exception from the probe, yields false.
        if (context != null) {
            try {
                probeDetected = new DeviceProbe(6, context).isRooted();
            } catch (Exception e) {
                probeDetected = false;
            }
        } else {
            probeDetected = false;
        }
        return probeDetected;
    }

    /**
     * Best-effort emulator detection using multiple independent signals.
     */
    public static boolean isEmulator(Context context) {
        boolean detected = false;
        try {
            // An exception from the library check leaves detected false, and control falls through
            // to the local heuristics.
            detected = new EmulatorDetection().isDetected();
        } catch (Exception e) {
        }
        if (detected) {
            return true;
        }
        if (context != null) {
            try {
                String buildTags = Build.TAGS;
                // The context serves only as a gate here, since neither test uses it. && binds
                // tighter than ||, so either condition alone returns true.
                if (buildTags != null && buildTags.contains("test-keys") || DeviceProbe.hasEmulatorProps()) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        // Each Build field is lower-cased with null mapped to "", so the tests below never see
        // null and compare case-insensitively.
        String fingerprint = toLowerCaseOrEmpty(Build.FINGERPRINT);
        String model = toLowerCaseOrEmpty(Build.MODEL);
        String manufacturer = toLowerCaseOrEmpty(Build.MANUFACTURER);
        String brand = toLowerCaseOrEmpty(Build.BRAND);
        String device = toLowerCaseOrEmpty(Build.DEVICE);
        String product = toLowerCaseOrEmpty(Build.PRODUCT);
        String hardware = toLowerCaseOrEmpty(Build.HARDWARE);
        String board = toLowerCaseOrEmpty(Build.BOARD);
        String bootloader = toLowerCaseOrEmpty(Build.BOOTLOADER);
        String host = toLowerCaseOrEmpty(Build.HOST);
        // Brand and device must both start with "generic", while every other clause is enough on
        // its own because && binds before ||. For example, hardware "ranchu" returns true whatever
        // the other fields hold.
        if (brand.startsWith("generic") && device.startsWith("generic") || fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown") || fingerprint.contains("test-keys") || fingerprint.contains("sdk_gphone")
                || model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for x86")
                || model.contains("droid4x") || model.contains("nox") || model.contains("sdk_gphone")
                || manufacturer.contains("genymotion") || manufacturer.contains("netease") || manufacturer.contains("bluestacks")
                || hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox86") || hardware.contains("nox")
                || product.contains("sdk") || product.contains("emulator") || product.contains("simulator")
                || product.contains("vbox86p") || product.contains("sdk_gphone") || product.contains("emulator64")
                || board.contains("nox") || bootloader.contains("nox") || host.contains("android-build")) {
            return true;
        }

        // Device signatures checked against known emulator keywords
        String[] signatures = {fingerprint, model, manufacturer, brand, device, product, hardware, board, bootloader, host,
                toLowerCaseOrEmpty(Build.USER), toLowerCaseOrEmpty(Build.DISPLAY), toLowerCaseOrEmpty(Build.TAGS)};
        // Any keyword inside any signature matches, so a short keyword such as "andy" also matches
        // any longer value that merely contains it.
        for (String signature : signatures) {
            for (String keyword : emulatorNameKeywords) {
                if (signature.contains(keyword)) {
                    return true;
                }
            }
        }

        // A missing property gives null, then "", which fails the comparison.
        if ("1".equals(toLowerCaseOrEmpty(getSystemProperty("ro.kernel.qemu")))) {
            return true;
        }
        String hardwareProperty = toLowerCaseOrEmpty(getSystemProperty("ro.hardware"));
        if (hardwareProperty.contains("goldfish") || hardwareProperty.contains("ranchu") || hardwareProperty.contains("vbox")
                || hardwareProperty.contains("nox") || hardwareProperty.contains("qemu")) {
            return true;
        }

        for (String p : qemuDevicePaths) {
            if (new File(p).exists()) {
                return true;
            }
        }

        File cpuInfo = new File("/proc/cpuinfo");
        if (cpuInfo.exists() && cpuInfo.canRead()) {
            try {
                byte[] buffer = new byte[8192];
                FileInputStream stream = new FileInputStream(cpuInfo);
                // A single read() call fills at most 8192 bytes, so text beyond what that call
                // returns is not searched.
                int read = stream.read(buffer);
                stream.close();
                // Only a positive byte count is decoded; -1 at end of file skips the text checks.
                if (read > 0) {
                    String cpuText = new String(buffer, 0, read, StandardCharsets.UTF_8).toLowerCase(Locale.US);
                    if (cpuText.contains("qemu") || cpuText.contains("goldfish") || cpuText.contains("ranchu")
                            || cpuText.contains("kvmguest") || cpuText.contains("hypervisor")
                            || cpuText.contains("microsoft hv") || cpuText.contains("vmware")) {
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }

        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                for (String packageName : emulatorPackages) {
                    try {
                        packageManager.getPackageInfo(packageName, 0);
                        return true;
                    } catch (Exception e) {
                        // Package not found
                    }
                }
            }
        }
        // Reached only after every signal above has missed.
        return false;
    }

    /**
     * Lower-cases a value, mapping null to an empty string.
     */
    public static String toLowerCaseOrEmpty(String value) {
        // Locale.US keeps lower-casing stable under locales such as Turkish, where "I" would
        // otherwise map to a dotless i and break the keyword matches.
        return value == null ? "" : value.toLowerCase(Locale.US);
    }

    /**
     * Returns true on the first char in U+0600–U+06FF. An empty string gives false, and null
     * throws NullPointerException.
     */
    public static boolean containsArabicChars(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) >= '\u0600' && text.charAt(i) <= '\u06ff') {
                return true;
            }
        }
        return false;
    }

    /**
     * Direction 1 is right-to-left. If creating on the given view fails, it retries on the
     * activity's content view, which requires the view's context to be an AppCompatActivity.
     */
    public static Snackbar showRtlSnackbar(View view, String text, int duration) {
        try {
            // Any exception here, such as make() finding no suitable parent for the view, moves to
            // the fallback on the activity's content view.
            Snackbar snackbar = Snackbar.make(null, view, text, duration);
            snackbar.getView().setLayoutDirection(1);
            snackbar.show();
            return snackbar;
        } catch (Exception e) {
            // The method returns the shown snackbar so callers can dismiss or update it. An
            // exception from this fallback, including the cast's ClassCastException, leaves the
            // method uncaught.
            Snackbar snackbar = Snackbar.make(null, ((AppCompatActivity) view.getContext()).findViewById(android.R.id.content), text, duration);
            snackbar.getView().setLayoutDirection(1);
            snackbar.show();
            return snackbar;
        }
    }

    /**
     * Wires two views, found by raw resource ids, to ActionClickListener instances with modes 0
     * and 1 that share the given FragmentManager. A null lookup throws NullPointerException, and
     * the second view must be an AppCompatImageButton or the cast fails.
     */
    public static void bindDialogButtons(View view, FragmentManager fragmentManager) {
        view.findViewById(2131361930).setOnClickListener(
                new ActionClickListener(
                        fragmentManager,
                        0));

        ((AppCompatImageButton) view.findViewById(2131362250))
                .setOnClickListener(
                        new ActionClickListener(
                                fragmentManager,
                                1));
    }

    public static String formatTwoDigits(int value) {
        // Values below 10, negatives included, go through UrlBuilder.prefixed with "0". Others
        // become plain decimal text, e.g. 12 gives "12".
        return value < 10 ? UrlBuilder.prefixed(value, "0") : value + "";
    }

    /**
     * Replaces each ASCII digit d with persianNumbers[d] and keeps every other char. For example,
     * "a1" keeps "a", then appends the table entry at index 1. The result is rebuilt through
     * UrlBuilder.builderOf at each step.
     */
    public static String toPersianDigits(String input) {
        String[] persianNumbers = {"\u06f0", "\u06f1", "\u06f2", "\u06f3", "\u06f4", "\u06f5", "\u06f6", "\u06f7", "\u06f8",
                "\u06f9"};
        String result = "";
        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) >= '0' && input.charAt(i) <= '9') {
                result = UrlBuilder.builderOf(result).append(persianNumbers[input.charAt(i) - '0']).toString();
            } else {
                result = UrlBuilder.builderOf(result).append(input.charAt(i)).toString();
            }
        }
        return result;
    }

    /**
     * Authenticates from the context, which must be a FragmentActivity or the later cast throws.
     * Callbacks run on the main thread: from API 28 through ContextCompat.getMainExecutor, and
     * below that through an executor over a Handler on the main looper.
     */
    public static void showBiometricPrompt(Context context, Runnable onSuccess, Runnable onError) {
        Executor executor;
        if (Build.VERSION.SDK_INT >= 28) {
            executor = ContextCompat.getMainExecutor(context);
        } else {
            executor = ExecutorCompat.create(new Handler(context.getMainLooper()));
        }
        // These checks repeat PromptInfo.Builder's validation against the literal strings. Because
        // the title and negative text are constants, only whether 255 includes DEVICE_CREDENTIAL
        // decides whether the third check throws.
        if (TextUtils.isEmpty("Biometric login for Briralin")) {
            throw new IllegalArgumentException("Title must be set and non-empty.");
        }
        boolean isDeviceCredentialAllowed = (255 & BiometricManager.Authenticators.DEVICE_CREDENTIAL) != 0;
        if (TextUtils.isEmpty("Cancel") && !isDeviceCredentialAllowed) {
            throw new IllegalArgumentException("Negative text must be set and non-empty.");
        }
        if (!TextUtils.isEmpty("Cancel") && isDeviceCredentialAllowed) {
            throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
        }
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle("Biometric login for Briralin").setNegativeButtonText("Cancel").setAllowedAuthenticators(255).build();
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        // Argument order matters: onError is passed first as the negative action, so both failed
        // attempts and errors call onError.
        RunnablePairCallback callback = new RunnablePairCallback(onError, onSuccess);
        // This catches only a null context; a context that is not a FragmentActivity has already
        // failed at the cast.
        if (fragmentActivity == null) {
            throw new IllegalArgumentException("FragmentActivity must not be null.");
        }
        if (executor == null) {
            throw new IllegalArgumentException("Executor must not be null.");
        }
        new BiometricPrompt(fragmentActivity, executor, callback).authenticate(promptInfo);
    }
}
