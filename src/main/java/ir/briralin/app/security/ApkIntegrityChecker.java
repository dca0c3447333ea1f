/*
 * Checks at run time that the installed package carries an expected signing certificate and,
 * optionally, that the installed APK files hash to an expected digest, ending the process on any
 * mismatch or failure. verifyInstalledPackageOrExit is the public entry point. It skips debuggable
 * builds, normalizes each expected hex value, checks the signer through signingCertificateMatches,
 * then checks the file digest through sha256HexInstalledApkParts. An empty expected value turns
 * its check off, and with both off only a warning is logged.
 */
package ir.briralin.app.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * بررسی امضای پکیج نصب‌شده (و اختیاری: هش فایل APK نصب‌شده) در زمان اجرا. در نسخهٔ دیباگ
 * (debuggable) کاری انجام نمی‌شود.
 */
public final class ApkIntegrityChecker {

    private static final String TAG = "ApkIntegrity";

    private ApkIntegrityChecker() {}

    /**
     * killProcess on the own pid normally does not return; System.exit(1) runs only if it does.
     */
    private static void exitProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * On API 28 and later the signers come from signingInfo; a null signingInfo yields null, which
     * the caller treats as a mismatch. Older releases use the deprecated signatures array.
     */
    private static Signature[] getApkSigningCertificates(PackageManager pm, String packageName)
            throws PackageManager.NameNotFoundException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            SigningInfo signingInfo = pi.signingInfo;
            if (signingInfo == null) {
                return null;
            }
            return signingInfo.getApkContentsSigners();
        }
        @SuppressWarnings("deprecation")
        PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        return pi.signatures;
    }

    /**
     * Lets an expected value be written in the colon-separated upper-case form, e.g. " AB:CD "
     * becomes "abcd"; null becomes the empty string, which disables the check it feeds.
     */
    private static String normalizeHex(String hexWithColons) {
        if (hexWithColons == null) {
            return "";
        }
        return hexWithColons
                .trim()
                .toLowerCase(Locale.US)
                .replace(":", "");
    }

    private static String sha256HexBytes(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] digest = md.digest(data);
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Formatter treats a Byte as unsigned for %x, so a byte of -1 gives "ff" and every
            // byte adds exactly two characters: 64 for a SHA-256 digest.
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }

    /**
     * فایل APK اصلی و در صورت وجود، فایل‌های Split را به ترتیب مرتب‌شدهٔ مسیر و با جداکنندهٔ '|'
     * هش می‌کند.
     */
    private static String sha256HexInstalledApkParts(Context context)
            throws IOException, NoSuchAlgorithmException {
        ApplicationInfo ai = context.getApplicationInfo();
        ArrayList<String> paths = new ArrayList<>(4);
        if (ai.sourceDir != null) {
            paths.add(ai.sourceDir);
        }
        String[] splitSources = ai.splitSourceDirs;
        if (splitSources != null) {
            Collections.addAll(paths, splitSources);
        }
        // With no base or split paths there is nothing to hash, and the caller exits on this
        // exception.
        if (paths.isEmpty()) {
            throw new IOException("No install paths");
        }
        // Sorting makes the digest independent of the order the split list is reported in.
        Collections.sort(paths);
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] buf = new byte[8192];
        for (int pi = 0; pi < paths.size(); pi++) {
            try (InputStream in = new FileInputStream(paths.get(pi))) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    md.update(buf, 0, n);
                }
            }
            // The separator goes only between files, so base A and split B hash as the bytes of A,
            // then '|', then B.
            if (pi < paths.size() - 1) {
                md.update((byte) '|');
            }
        }
        byte[] digest = md.digest();
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }

    /**
     * True as soon as any non-null signer's SHA-256 matches; a lookup or digest failure returns
     * false, so the caller exits rather than passing.
     */
    private static boolean signingCertificateMatches(Context context, String expectedHex) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] certs = getApkSigningCertificates(pm, context.getPackageName());
            if (certs == null || certs.length == 0) {
                return false;
            }
            for (Signature s : certs) {
                if (s == null) {
                    continue;
                }
                String actual = sha256HexBytes(s.toByteArray());
                if (expectedHex.equalsIgnoreCase(actual)) {
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    /**
     * در صورت عدم تطابق امضا یا هش فایل APK، فرایند برنامه را خاتمه می‌دهد.
     */
    public static void verifyInstalledPackageOrExit(Context context) {
        // Debuggable builds return before any check.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return;
        }

        String expectedSigner = normalizeHex("35ca2911857da7a2130c3cf6014059dbab9058c3d25dc87dbed8d9532eea1ee1");
        // The return after exitProcess only matters if the process somehow survives; it keeps the
        // file check from running after a signer mismatch.
        if (!expectedSigner.isEmpty() && !signingCertificateMatches(context, expectedSigner)) {
            Log.e(TAG, "Signing certificate does not match expected value.");
            exitProcess();
            return;
        }

        String expectedApk = normalizeHex("");
        if (!expectedApk.isEmpty()) {
            try {
                String actual = sha256HexInstalledApkParts(context);
                if (!expectedApk.equalsIgnoreCase(actual)) {
                    Log.e(TAG, "APK file digest does not match expected value.");
                    exitProcess();
                }
            } catch (IOException | NoSuchAlgorithmException e) {
                Log.e(TAG, "Failed to hash install APK.", e);
                exitProcess();
            }
        }

        if (expectedSigner.isEmpty() && expectedApk.isEmpty()) {
            Log.w(
                    TAG,
                    "Integrity checks disabled: set EXPECTED_SIGNER_CERT_SHA256 or expectedApkSha256.");
        }
    }
}
