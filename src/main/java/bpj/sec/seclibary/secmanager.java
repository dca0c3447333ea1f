/*
 * Runs a device-registration workflow around a key pair held by SecurityFacade, next to a set of
 * standalone numeric, bit and array helpers. The constructor creates securityFacade, requests a
 * 2048-bit RSA key through requestKey, which sets keyAlias, collects device details, reads the
 * stored certificate into identityKeySpec, and last assembles and encrypts registrationObject. The
 * later instance calls setRegistrationObjectResponse, docToCipher, docToCipherDebug and jsonStamp
 * depend on securityFacade and keyAlias from that constructor run. encrypt and decrypt derive the
 * same symmetric key from the same PBEKeySpec inputs, so decrypt undoes encrypt. Failures are
 * mostly caught and reported through errorCode, errorMessage, empty strings or ServiceResult JSON
 * rather than thrown.
 */
package bpj.sec.seclibary;

import app.tasks.UrlBuilder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.nimbusds.jose.Payload;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;

import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jose.crypto.RSASSAVerifier;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.util.Strings;

import app.security.SecurityFacade;
import app.security.KeyAlgorithm;
import app.security.CertificateDetails;
import app.security.CertificateResponse;
import app.security.ServiceResult;

import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.Extensions;

import org.spongycastle.cert.X509CertificateHolder;

import org.spongycastle.util.encoders.Hex;

import org.json.JSONObject;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.jce.provider.BouncyCastleProvider;

import org.spongycastle.util.encoders.Base64;

import com.nimbusds.jose.util.Base64URL;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;

/**
 * Instance state is public and mutable; the constructor fills it in a fixed order, and the
 * instance methods read keyAlias, securityFacade and deviceInfo as the constructor left them.
 */
public class secmanager
{
    /**
     * Equals 1 - 2^-24, the largest float value below 1.0, held as a double.
     */
    public static final double FLOAT_BELOW_ONE = 0.9999999403953552;
    /**
     * Adding this before an int cast and subtracting it after turns truncation toward zero into
     * floor for inputs above -16384, the trick smoothPingPong uses with literal values;
     * ROUND_OFFSET adds a further 0.5 so the same cast rounds to nearest.
     */
    public static final double FLOOR_OFFSET = 16384.0;
    public static final double ROUND_OFFSET = 16384.5;
    public static final int FLOOR_OFFSET_INT = 16384;
    public static final char[] EMPTY_CHAR_ARRAY = new char[0];
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    /**
     * The two-dimensional empty arrays are assigned in the static block because they are built
     * reflectively; deepCopy hands out EMPTY_DOUBLE_ARRAY_2D as a shared result.
     */
    public static final char[][] EMPTY_CHAR_ARRAY_2D;
    public static final boolean[][] EMPTY_BOOLEAN_ARRAY_2D;
    public static final int[][] EMPTY_INT_ARRAY_2D;
    public static final long[][] EMPTY_LONG_ARRAY_2D;
    public static final float[][] EMPTY_FLOAT_ARRAY_2D;
    public static final double[][] EMPTY_DOUBLE_ARRAY_2D;
    public static final String[] EMPTY_STRING_ARRAY;
    public static final long[] EMPTY_LONG_ARRAY;
    /**
     * A second empty long array, a separate object from EMPTY_LONG_ARRAY.
     */
    public static final long[] ZERO_LENGTH_LONG_ARRAY;

    /**
     * Set true by a successful requestKey, then overwritten in the constructor by the algorithm
     * check on the private key stored under the alias.
     */
    public boolean keyAvailable ;
    /**
     * Becomes true when the constructor parses the stored certificate, or when
     * setRegistrationObjectResponse gets a matching first result.
     */
    public boolean identityProvided ;
    /**
     * Encrypted device JSON followed by three spaces; docToCipherDebug prefixes it to every log it
     * returns.
     */
    public String deviceInfo ;
    public SecurityFacade securityFacade ;
    /**
     * 0 means success, 190 a failed key request and 199 a failure anywhere in the constructor's
     * main block.
     */
    public int errorCode ;
    public String errorMessage ;
    public String keyRequest ;
    public String registrationObject ;
    public String identityKeySpec ;
    /**
     * Set from the issuer name of the CertificateDetails passed to requestKey, and only when that
     * request succeeds; later key and certificate lookups use it.
     */
    public String keyAlias ;
    public boolean initialized ;
    public Context context ;

    /**
     * Array.newInstance with dimensions {0, 0} yields a zero-length two-dimensional array of each
     * primitive type.
     */
    static
    {
        int[] charDims = new int[2];
        charDims[1] = 0;
        charDims[0] = 0;
        EMPTY_CHAR_ARRAY_2D = (char[][]) Array.newInstance(char.class, charDims);
        int[] booleanDims = new int[2];
        booleanDims[1] = 0;
        booleanDims[0] = 0;
        EMPTY_BOOLEAN_ARRAY_2D = (boolean[][]) Array.newInstance(boolean.class, booleanDims);
        int[] intDims = new int[2];
        intDims[1] = 0;
        intDims[0] = 0;
        EMPTY_INT_ARRAY_2D = (int[][]) Array.newInstance(int.class, intDims);
        int[] longDims = new int[2];
        longDims[1] = 0;
        longDims[0] = 0;
        EMPTY_LONG_ARRAY_2D = (long[][]) Array.newInstance(long.class, longDims);
        int[] floatDims = new int[2];
        floatDims[1] = 0;
        floatDims[0] = 0;
        EMPTY_FLOAT_ARRAY_2D = (float[][]) Array.newInstance(float.class, floatDims);
        int[] doubleDims = new int[2];
        doubleDims[1] = 0;
        doubleDims[0] = 0;
        EMPTY_DOUBLE_ARRAY_2D = (double[][]) Array.newInstance(double.class, doubleDims);
        EMPTY_STRING_ARRAY = new String[0];
        EMPTY_LONG_ARRAY = new long[]{};
        ZERO_LENGTH_LONG_ARRAY = new long[]{};
    }

    // Returns a stored per-installation id, creating it on first use.
    public static String getInstallationId(Context context)
    {
        // Mode 0 is Context.MODE_PRIVATE; the preference file name and the id key both come from
        // decodeString.
        String preferencesName = decodeString("");
        String idKey = decodeString("");
        SharedPreferences preferences = context.getSharedPreferences(preferencesName, 0);
        String id = preferences.getString(idKey, null);
        // On first use a random UUID is reduced by shortHash to at most 16 hex characters and
        // saved with apply(), which writes to disk asynchronously while later reads on the same
        // preferences already see the value.
        if (id == null)
        {
            id = shortHash(UUID.randomUUID().toString());
            preferences.edit().putString(idKey, id).apply();
        }
        return id;
    }

    // Smootherstep curve mirrored on every odd unit interval.
    public static float smoothPingPong(float x)
    {
        // The offset makes the cast act as floor: x = -0.5 gives (int)16383.5 - 16384 = -1, so t =
        // 0.5 and cell is odd.
        int cell = (int) (x + 16384.0) - 16384;
        float t = x - cell;
        int odd = cell & 1;
        // t*t*t*(10 + t*(6t - 15)) is the smootherstep polynomial; (-odd | 1) is 1 for even cells
        // and -1 for odd ones, so odd cells return 1 - s(t). x = 2.3 gives s(0.3) ≈ 0.163, and x =
        // 3.3 gives 1 - 0.163 = 0.837.
        return ((6.0F * t - 15.0F) * t + 10.0F) * (t * t * t) * (-odd | 1) + odd;
    }

    // Approximation of the error function.
    public static float erf(float x)
    {
        // The shape follows sign(x)·sqrt(1 - exp(-s(4/π + a·s)/(1 + a·s))) with a = 0.1400123,
        // using fastExp for exp. Because spread is capped at 6.03435, every |x| ≥ 1 returns the
        // same magnitude, and copySign makes the result odd in x.
        float spread = Math.min(x * x * 6.03435F, 6.03435F);
        float scaled = 0.1400123F * spread;
        return Math.copySign((float) Math.sqrt(1.0051551F - fastExp((-1.2732395F - scaled) * spread / (scaled + 0.9952389F))),
                x);
    }

    /**
     * Wraps the difference into [-180, 180) so the blend takes the short way round, then wraps the
     * result into [0, 360). From 350 to 10 at t = 0.5, the difference -340 becomes 20, 10 is added
     * to 350, and 360 wraps to 0.
     */
    public static double lerpAngle(double from, double to, double t)
    {
        return (((((to - from) % 360.0 + 360.0 + 180.0) % 360.0 - 180.0) * t + from) % 360.0 + 360.0) % 360.0;
    }

    /**
     * Builds a JSON string from Build fields, OS version, installation id, first-install time in
     * millis and formatted, one secure setting, hardware details, the tablet flag, version name
     * and screen text. The key names come from decodeString.
     */
    public static String getDeviceInfoJson(Context context)
    {
        try
        {
            JSONObject object = new JSONObject();
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            String device = Build.DEVICE;
            String product = Build.PRODUCT;
            String brand = Build.BRAND;
            object.put(decodeString(""), model);
            object.put(decodeString(""), manufacturer);
            object.put(decodeString(""), device);
            object.put(decodeString(""), product);
            object.put(decodeString(""), brand);
            String release = Build.VERSION.RELEASE;
            int sdkInt = Build.VERSION.SDK_INT;
            String securityPatch = Build.VERSION.SECURITY_PATCH;
            object.put(decodeString(""), release);
            object.put(decodeString(""), sdkInt);
            String securityPatchKey = decodeString("");
            String empty = "";
            // Fields that can be null are replaced by an empty string so each key is always
            // present with a string value.
            object.put(securityPatchKey, securityPatch == null ? "" : securityPatch);
            String installationId = getInstallationId(context);
            object.put(decodeString(""), installationId);
            long firstInstallTime = getFirstInstallTime(context);
            String firstInstallDate = formatDate(firstInstallTime);
            object.put(decodeString(""),
                    firstInstallTime);
            object.put(decodeString(""), firstInstallDate);
            String secureSetting = Settings.Secure.getString(context.getContentResolver(), "");
            object.put(decodeString(""), secureSetting == null ? "" : secureSetting);
            String hardwareKey = decodeString("");
            String hardware = Build.HARDWARE;
            object.put(hardwareKey, hardware == null ? "" : hardware);
            String board = Build.BOARD;
            object.put("", board == null ? "" : board);
            String abiKey = decodeString("");
            String abi = Build.CPU_ABI;
            object.put(abiKey, abi != null ? abi : empty);
            // Same 600dp smallest-width test as isTablet.
            boolean tablet = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
            object.put(decodeString(""), tablet);
            String versionName = getVersionName(context);
            object.put(decodeString(""), versionName);
            String screenInfo = getScreenInfo(context);
            object.put(decodeString(""), screenInfo);
            return object.toString();
        }
        catch (Exception e)
        {
            // On any failure the result is a small JSON object carrying the exception message; if
            // even that cannot be built, the method returns an empty string.
            try
            {
                JSONObject object = new JSONObject();
                object.put("",
                        decodeString(""));
                object.put("", e.getMessage());
                return object.toString();
            }
            catch (Exception nested)
            {
                return "";
            }
        }
    }

    /**
     * Cipher name, key-factory algorithm, password, salt and IV all come from decodeString. The
     * key is derived with 65536 iterations at 256 bits, then rewrapped in a SecretKeySpec for the
     * cipher algorithm. decrypt must use identical inputs to invert this.
     */
    public static String encrypt(String plainText)
    {
        String result = "";
        try
        {
            Cipher cipher = Cipher.getInstance(decodeString(""));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(decodeString(""));
            KeySpec keySpec = new PBEKeySpec(decodeString("").toCharArray(), decodeString("").getBytes(), 65536, 256);
            SecretKey secretKey = new SecretKeySpec(keyFactory.generateSecret(keySpec).getEncoded(), decodeString(""));
            AlgorithmParameterSpec ivSpec = new IvParameterSpec(decodeString("").getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            // getBytes() uses the platform default charset, the same one decrypt uses to rebuild
            // the string.
            byte[] encrypted = cipher.doFinal(plainText.getBytes());
            return Base64.toBase64String(encrypted);
        }
        catch (Exception e)
        {
        }
        return result ;
    }

    // Rational approximation of exp(x).
    public static float fastExp(float x)
    {
        // ((12 + 6h + h²)/(12 - 6h + h²)) is the [2/2] Padé approximant of exp(h) with h = x/2,
        // and squaring it gives exp(x). x = 1: 15.25/9.25 ≈ 1.6486, squared ≈ 2.718.
        float half = x * 0.5F;
        float ratio = ((6.0F + half) * half + 12.0F) / ((-6.0F + half) * half + 12.0F);
        return ratio * ratio;
    }

    public static float erfBlend(float t, float sharpness, float amount)
    {
        // Maps t from [0, 1] to [-1, 1], applies the same erf-style curve scaled by sharpness,
        // maps the result back to [0, 1], and blends from t toward that curve by amount. amount =
        // 0 returns t, and t = 0.5 always returns 0.5 because centered and spread are both 0.
        float centered = (t - 0.5F) * 2.0F;
        float spread = centered * centered * sharpness;
        float scaled = 0.1400123F * spread;
        return (Math.copySign((float) Math.sqrt(1.0 - Math.exp((-1.2732395F - scaled) * spread / (scaled + 1.0F))), centered) * 0.5F
                + 0.5F - t) * amount + t;
    }

    // Exponential decay of current towards target, using a rational approximation of exp.
    public static float decayTowards(float current, float target, float elapsed, float timeConstant)
    {
        // The cubic-over-cubic ratio approximates exp(exponent), so the result is target +
        // (current - target)·exp(-elapsed/timeConstant). With elapsed = 0 both polynomials equal
        // -275.988, the ratio is 1 and current comes back unchanged.
        float exponent = -elapsed / timeConstant;
        return (((-11.6318F - 0.594604F * exponent) * exponent + -90.6997F) * exponent + -275.988F) * (current - target)
                / (((-15.0623F + exponent) * exponent + 100.601F) * exponent + -275.988F) + target;
    }

    public static String getVersionName(Context context)
    {
        try
        {
            // Returns an empty string when the package manager cannot find this package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }

    // Interleaves the bits of the two ints into one long.
    public static long interleave(int low, int high)
    {
        // Low goes in bits 0-31 and high in bits 32-63. Each following step swaps two bit groups
        // of half the previous width, 16, 8, 4, 2 and 1, until bit i of low sits at bit 2i and bit
        // i of high at bit 2i + 1. interleave(1, 1) is 3.
        long packed = (long) high << 32 | low & 0xffffffffL;
        long step1 = packed & ~0xffffffff0000L | (0xffff0000L & packed >>> 16 | (packed & 0xffff0000L) << 16);
        long step2 = step1 & ~0xffff0000ffff00L | (0xff000000ff00L & step1 >>> 8 | (step1 & 0xff000000ff00L) << 8);
        long step3 = step2 & 0xf00ff00ff00ff00fL | (0xf000f000f000f0L & step2 >>> 4 | (step2 & 0xf000f000f000f0L) << 4);
        long step4 = step3 & 0xc3c3c3c3c3c3c3c3L | (0xc0c0c0c0c0c0c0cL & step3 >>> 2 | (step3 & 0xc0c0c0c0c0c0c0cL) << 2);
        return step4 & 0x9999999999999999L | (0x2222222222222222L & step4 >>> 1 | (step4 & 0x2222222222222222L) << 1);
    }

    // Reverses interleave.
    public static long deinterleave(long value)
    {
        // Applies the same self-inverse swaps in reverse order, returning low in bits 0-31 and
        // high in bits 32-63.
        long step1 = value & 0x9999999999999999L | (0x2222222222222222L & value >>> 1 | (value & 0x2222222222222222L) << 1);
        long step2 = step1 & 0xc3c3c3c3c3c3c3c3L | (0xc0c0c0c0c0c0c0cL & step1 >>> 2 | (step1 & 0xc0c0c0c0c0c0c0cL) << 2);
        long step3 = step2 & 0xf00ff00ff00ff00fL | (0xf000f000f000f0L & step2 >>> 4 | (step2 & 0xf000f000f000f0L) << 4);
        long step4 = step3 & ~0xffff0000ffff00L | (0xff000000ff00L & step3 >>> 8 | (step3 & 0xff000000ff00L) << 8);
        return step4 & ~0xffffffff0000L | (0xffff0000L & step4 >>> 16 | (step4 & 0xffff0000L) << 16);
    }

    // Maps a random 64-bit value into the range between min and max.
    public static long scaleToRange(long random, long min, long max)
    {
        // With reversed bounds the code sets min = max + 1 and max = old min + 1: min 10 and max 0
        // become the range 1 to 11.
        if (max < min)
        {
            long swapped = min + 1L;
            min = max + 1L;
            max = swapped;
        }
        long span = max - min;
        long randomHigh = random >>> 32;
        long spanHigh = span >>> 32;
        // Approximates min plus the high 64 bits of random × span from 32-bit partial products,
        // leaving out the low×low product. Example: random = 2^63, min 0, max 100 gives spanHigh 0
        // and (100 × 2^31) >>> 32 = 50.
        return randomHigh * spanHigh + (min + ((0xffffffffL & span) * randomHigh >>> 32) + ((random & 0xffffffffL) * spanHigh >>> 32));
    }

    public static float lerp(float from, float to, float t)
    {
        return UrlBuilder.interpolate(to, from, t, from);
    }

    /**
     * Splits with the given pattern and parses every piece as a decimal int; a non-numeric piece
     * throws NumberFormatException to the caller.
     */
    public static int[] splitToInts(String text)
    {
        String[] parts = text.split("");
        int length = parts.length;
        int[] values = new int[length];
        for (int i = 0; i < length; i++)
        {
            values[i] = Integer.valueOf(parts[i]);
        }
        return values;
    }

    public static float gaussian(float x, float y)
    {
        // Computes exp(-(x² + y²)/2) with the same squared Padé ratio as fastExp, the exponent
        // clamped from below at -3.4060497.
        float exponent = Math.max(-3.4060497F, (y * y + x * x) * -0.5F);
        float ratio = ((6.0F + exponent) * exponent + 12.0F) / ((-6.0F + exponent) * exponent + 12.0F);
        // The offset and scale keep the origin at about 1: (1 - 0.00516498) × 1.0051918 ≈ 1.0000.
        return (ratio * ratio - 0.00516498F) * 1.0051918F;
    }

    public static String formatDate(long millis)
    {
        try
        {
            return new SimpleDateFormat("", Locale.getDefault()).format(new Date(millis));
        }
        catch (Exception e)
        {
            // If formatting fails, the raw millisecond value comes back as a decimal string.
            return String.valueOf(millis);
        }
    }

    /**
     * Mirrors encrypt with the same derived key, IV and cipher; mode 2 is Cipher.DECRYPT_MODE. Bad
     * Base64, a wrong key or bad padding all produce an empty string.
     */
    public static String decrypt(String encoded)
    {
        try
        {
            IvParameterSpec ivSpec = new IvParameterSpec(decodeString("")
                    .getBytes());
            Cipher cipher = Cipher.getInstance(decodeString(""));
            cipher.init(2,
                    new SecretKeySpec(SecretKeyFactory.getInstance(decodeString(""))
                    .generateSecret(new PBEKeySpec(decodeString("")
                    .toCharArray(), decodeString("").getBytes(), 65536,
                    256)).getEncoded(), decodeString("")), ivSpec);
            byte[] decrypted = cipher.doFinal(Base64.decode(encoded));
            return new String(decrypted);
        }
        catch (Exception e)
        {
            return "";
        }
    }

    // Restores a string stored as a sequence of XOR-masked character codes.
    public static String decodeString(String encoded)
    {
        String decoded = "";
        // replaceFirst strips a first match before the remainder is split into numbers.
        int[] codes = splitToInts(encoded.replaceFirst("", ""));
        for (int i = 0; i < codes.length; i++)
        {
            // Each output character is the parsed number minus 48, XORed with the character at
            // position i mod 75 of a fixed key string, so that key must be long enough for every
            // index used.
            decoded = UrlBuilder.builderOf(decoded)
                    .append((char) (codes[i] - 48
                    ^ "".charAt(i % 75)))
                    .toString();
        }
        return decoded;
    }

    public static String getScreenInfo(Context context)
    {
        final String empty = "";
        try
        {
            // Four separate getDisplayMetrics calls read the same metrics; density × 160 turns the
            // scale factor back into dpi, so density 2.75 gives 440.
            int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            float density = context.getResources().getDisplayMetrics().density;
            int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
            return String.format( Locale.getDefault(), "", widthPixels, heightPixels, (int)(density * 160.0F), densityDpi);
        }
        catch (Exception e)
        {
            // Returns an empty string if resources cannot be read or formatting fails.
            return empty;
        }
    }

    public final String stackTraceOf(Exception exception)
    {
        StringBuilder builder = new StringBuilder() ;
        StackTraceElement[] stackTrace = exception.getStackTrace() ;
        for (StackTraceElement element: stackTrace)
        {
            builder.append(element.toString())  ;
            builder.append("\n") ;
            // The check runs after a frame is appended, so the text can pass 500 characters by one
            // frame plus the appended marker before the loop stops.
            if (builder.length() > 500)
            {
                builder.append("")  ;
                break ;
            }
        }
        return builder.toString()  ;
    }

    /**
     * A null source returns null. An empty source returns the shared EMPTY_DOUBLE_ARRAY_2D rather
     * than a new array. Otherwise each row is copied, so changing the copy leaves the source
     * unchanged; a null row throws NullPointerException.
     */
    public static double[][] deepCopy(double[][] source)
    {
        if (source == null)
        {
            return null;
        }
        if (source.length < 1)
        {
            return EMPTY_DOUBLE_ARRAY_2D;
        }
        double[][] copy = new double[source.length][];
        for (int i = 0; i < source.length; i++)
        {
            int length = source[i].length;
            double[] row = copy[i] = new double[length];
            System.arraycopy(source[i], 0, row, 0, length);
        }
        return copy;
    }

    /**
     * The result has one slot per holder in iteration order. A holder that fails to convert is
     * logged and leaves null in its slot, but i still advances so later positions stay aligned.
     */
    public static X509Certificate[] toX509Certificates(Collection<X509CertificateHolder> holders)
    {
        X509Certificate[] certificates = new X509Certificate[holders.size()];
        int i = 0;
        for (X509CertificateHolder holder : holders)
        {
            try
            {
                JcaX509CertificateConverter converter = new JcaX509CertificateConverter();
                certificates[i] = converter.getCertificate(holder);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            i++;
        }
        return certificates;
    }

    public static String shortHash(String text)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("").digest(text.getBytes());
            StringBuilder builder = new StringBuilder();
            // Uses at most the first 8 digest bytes, each written as two lowercase hex digits with
            // a leading zero when needed, giving up to 16 characters.
            for (int i = 0; i < Math.min(8, digest.length); i++)
            {
                String hex = Integer.toHexString(digest[i] & 0xff);
                if (hex.length() == 1)
                {
                    builder.append('0');
                }
                builder.append(hex);
            }
            return builder.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            // When the digest algorithm is unavailable, the first 16 characters of the input, or
            // all of a shorter input, are used instead.
            return text.substring(0, Math.min(16, text.length()));
        }
    }

    public static long getFirstInstallTime(Context context)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // Falls back to the current time, so an unknown package looks as if it were installed
            // now.
            return System.currentTimeMillis();
        }
    }

    public String requestKey(CertificateDetails details)
    {
        String result = "" ;
        try
        {
            // Asks the facade for an RSA 2048-bit key under the issuer name; on success that name
            // becomes keyAlias for every later key and certificate lookup.
            result = securityFacade.signRequest(details.getIssuerName(), KeyAlgorithm.RSA , 2048, details, decodeString(""), decodeString("")) ;
            keyAlias = details.getIssuerName() ;

            errorCode = 0 ;
            errorMessage = "";
            keyAvailable = true ;
        }
        catch (Exception e)
        {
            // On failure keyAlias and keyAvailable keep their earlier values and the method
            // returns an empty string.
            errorCode = 190 ;
            errorMessage = e.getMessage();
        }
        return result ;
    }

    public static boolean[][] copyInto(boolean[][] source, boolean[][] target, int row, int column)
    {
        // Pastes source into target with its top-left corner at (row, column); nothing happens
        // when either array is null or source's first row is empty.
        if (source != null && target != null && source.length >= 1 && source[0].length >= 1)
        {
            for (int i = 0; i < source.length; i++)
            {
                int targetRow = row + i;
                // Rows that would fall below the target's last row are dropped by returning early.
                if (targetRow >= target.length)
                {
                    return target;
                }
                boolean[] sourceLine = source[i];
                boolean[] targetLine = target[targetRow];
                // Columns are clipped to the target row's width, which requires column not to
                // exceed that width; a negative length makes arraycopy throw.
                System.arraycopy(sourceLine, 0, targetLine, column, Math.min(sourceLine.length, targetLine.length - column));
            }
        }
        return target;
    }

    public static char[][] copyRows(char[][] source, char[][] target)
    {
        if (source != null && target != null && source.length != 0)
        {
            // Copies only the overlapping top-left region, row by row, and returns the same target
            // instance.
            int rows = Math.min(source.length, target.length);
            for (int i = 0; i < rows; i++)
            {
                char[] sourceLine = source[i];
                char[] targetLine = target[i];
                System.arraycopy(sourceLine, 0, targetLine, 0, Math.min(sourceLine.length, targetLine.length));
            }
        }
        return target;
    }

    /**
     *
     * @return the encrypted registration object
     */
    public String getRegistrationObject()
    {
        return registrationObject ;
    }

    public String setRegistrationObjectResponse(String response)
    {
        // This check feeds only the diagnostic message built on failure; it does not gate the
        // processing below.
        boolean algorithmMatches = false ;
        try
        {
            algorithmMatches = securityFacade.loadPrivateKey(keyAlias).getAlgorithm().equalsIgnoreCase(decodeString("")) ;
        }
        catch (Exception e)
        {

        }
        try
        {
            // Undoes the chain the constructor used for registrationObject: decrypt, then
            // Base64-decode, then build text with the named charset, then parse the JSON into
            // CertificateResponse.
            String encrypted = decrypt(response);
            byte[] decoded = Base64.decode(encrypted);
            String json = new String(decoded, "");
            Gson gson = new Gson();
            CertificateResponse certificateResponse = (CertificateResponse) gson.fromJson(json, CertificateResponse.class);
            String payload = certificateResponse.getPayload();
            // The payload is passed to the store with keyAlias plus a suffix. The first returned
            // element decides identityProvided and the second is returned, so the store must
            // return at least two elements.
            String[] result = securityFacade.store.listAliases(payload, keyAlias + "");
            if (result[0].equalsIgnoreCase(""))
            {
                this.identityProvided = true ;
            }
            return result[1] ;
        }
        catch (Exception e)
        {
            // Any failure returns diagnostic text holding keyAlias, the algorithm-check result and
            // the exception message instead of throwing.
            return decodeString("") + keyAlias + decodeString("")
                    +  algorithmMatches + "" + e.getMessage() + ""  ;
        }
    }

    public boolean isIdentityProvided()
    {
        return identityProvided ;
    }


    /**
     * Stays empty unless the constructor found a certificate whose public-key algorithm matched.
     */
    public String getIdentityKeySpec()
    {
        return identityKeySpec ;
    }

    public static boolean isTablet(Context context)
    {
        // Uses the common 600dp smallest-screen-width threshold for tablets.
        final boolean yes = true;
        Configuration configuration = context.getResources().getConfiguration();
        int smallestWidth = configuration.smallestScreenWidthDp;
        boolean tablet = smallestWidth >= 600 ? yes : !yes;
        return tablet;
    }

    public String docToCipher(byte[] data)
    {
        try
        {
            // A ClassCastException here, or any other failure, is swallowed and the method returns
            // an empty string.
            X509Certificate certificate = (X509Certificate) securityFacade.getCertificate(keyAlias + "") ;
            return securityFacade.encryptForCertificateSimple(Base64.toBase64String(data), keyAlias, certificate
                                                , decodeString(""), true) ;
        }
        catch (Exception e)
        {

        }
        return ""  ;
    }

    /**
     * Runs the same steps as docToCipher but returns ServiceResult JSON. The codes are 33000 for
     * success, 33001 for no certificate, 33002 for an empty algorithm, 33003 for an empty result,
     * 33004 for a ClassCastException and 33005 for any other exception. The step log is encrypted
     * and appended to deviceInfo in every result.
     */
    public String docToCipherDebug(byte[] data)
    {
        StringBuilder log = new StringBuilder();
        try
        {
            log.append("");
            log.append(data.length);
            log.append("\n");

            // Strings.fromByteArray over Base64.encode gives the same text as
            // Base64.toBase64String in docToCipher.
            String encoded = Strings.fromByteArray(Base64.encode(data, 0, data.length));

            log.append("");
            log.append(encoded.length());
            log.append("\n");


            log.append("");
            log.append(keyAlias);
            log.append("");

            X509Certificate certificate = (X509Certificate) securityFacade.getCertificate(keyAlias + "") ;

            if (certificate == null)
            {
                log.append("");
                ServiceResult result = new ServiceResult(33001,
                                                "",
                        deviceInfo + encrypt((log.toString())),
                        null);

                return result.json().toString() ;
            }

            log.append("");

            log.append("");


            String signatureAlgorithm = decodeString("") ;
                if (signatureAlgorithm == null || signatureAlgorithm.isEmpty())
                {
                    log.append("") ;
                    ServiceResult result = new ServiceResult(33002 ,
                            "",
                            deviceInfo + encrypt((log.toString())),
                            null) ;
                    return result.json().toString() ;
                }

            log.append("");
            log.append("");

            String  signed = securityFacade.encryptForCertificateSimple(encoded, keyAlias, certificate
                                                , signatureAlgorithm, true) ;

                if (signed == null || signed.isEmpty())
                {
                    log.append("");
                    ServiceResult result = new ServiceResult(33003 ,
                            "",
                            deviceInfo + encrypt((log.toString())),
                            null) ;

                    return  result.json().toString() ;
                }
            log.append("");
            log.append(signed.length());
            log.append("\n");

            log.append("");

                // Only this success path puts the facade's output into the result's last argument;
                // every failure path passes null.
                ServiceResult result = new ServiceResult(33000 ,
                        "",
                        deviceInfo + encrypt((log.toString())),
                        signed) ;

                    return result.json().toString() ;


        }
        catch (ClassCastException e)
        {
            // Both catch blocks keep the log built up to the failing step and add the stack trace,
            // capped by stackTraceOf.
            log.append("").append(e.getMessage()).append("").append(stackTraceOf(e)).append("\n");
            ServiceResult result = new ServiceResult(33004,
                            "",
                         deviceInfo + encrypt((log.toString())),
                null);

            return result.json().toString() ;
        }
        catch (Exception e)
        {
            log.append("").append(e.getMessage()).append("").append(e.getClass().getSimpleName()).append("").append(stackTraceOf(e)).append("\n");
            ServiceResult result = new ServiceResult(33005,
                        "" + e.getMessage(),
                         deviceInfo + encrypt((log.toString())),
                null);

            return result.json().toString() ;
        }

    }

    /**
     * Returns a two-element array: on success the Base64 signed content and text drawn from the
     * signer certificate's subject, on any failure an empty string and the exception's message.
     */
    public  String[] docDeCipher(String document)
    {
        try
        {
            final String salt = "";
            AlgorithmParameterSpec ivSpec = new IvParameterSpec(decodeString("").getBytes());
            Cipher cipher = Cipher.getInstance(decodeString(""));
            // The document must be Base64 of a CMS SignedData structure; parsing it here lets a
            // malformed input fail early into the catch.
            org.spongycastle.cms.CMSSignedData  signedData =
                    new org.spongycastle.cms.CMSSignedData(Base64.decode(document));

            SecretKey  secretKey = new SecretKeySpec(SecretKeyFactory.getInstance(decodeString(""))
                    .generateSecret(new PBEKeySpec(decodeString("").toCharArray(), salt.getBytes(), 65536, 256))
                    .getEncoded(), decodeString("")) ;

            cipher.init(2, secretKey, ivSpec) ;
            try
            {
                cipher.doFinal(Base64.decode(document));
            }
            catch (Exception e)
            {

            }

            // The signed content must be encapsulated in the structure, and the cast assumes it is
            // held as bytes.
            byte[] content = (byte[]) signedData.getSignedContent().getContent() ;
            // The signer's signature must verify with the signer's own certificate, whose subject is read below.
            org.spongycastle.cms.SignerInformation signer = (org.spongycastle.cms.SignerInformation) signedData.getSignerInfos().getSigners().iterator().next() ;
            // Only the first signer is used; with no signers or no matching certificate, next()
            // throws NoSuchElementException and the method returns the failure array.
            Collection certificates = signedData.getCertificates().getMatches(signer.getSID()) ;
            if (!signer.verify(new org.spongycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder().build((X509CertificateHolder) certificates.iterator().next())))
                throw new org.spongycastle.cms.CMSException("the document's signature does not verify") ;
            Pattern pattern = Pattern.compile(decodeString(""));
            // Converting the same matched collection again means element 0 is the certificate the
            // signature was just verified against.
            Matcher firstMatcher = pattern.matcher("" + toX509Certificates(certificates)[0].getSubjectDN());
            pattern = Pattern.compile(decodeString(""));
            Matcher secondMatcher = pattern.matcher("" + toX509Certificates(certificates)[0].getSubjectDN());
                String firstPart = "";
                String secondPart = "";
                if (firstMatcher.find()) firstPart = firstMatcher.group();
                if (secondMatcher.find()) secondPart = secondMatcher.group();
                // The two regex matches are trimmed of fixed markers and joined into one text, the
                // first match followed by the second.
                firstPart = firstPart.replace(decodeString(""), "");
                firstPart = firstPart.replace(decodeString(""), "");
                firstPart = firstPart + "";
                firstPart = firstPart + secondPart.replace(decodeString(""), "");
                return new String[] {Base64.toBase64String(content), firstPart};
            }

        catch (Exception e)
        {
            return new String[] { "", e.getMessage() } ;
        }
    }

    /**
     * Signs json as a JWS using keyAlias's private key, with a header built from a template filled
     * with a certificate extension and the Base64 certificate. The serialized result is then
     * parsed and verified with the certificate's public key.
     */
    public  String jsonStamp(String json)
    {
        try
        {
            String template = decodeString("") ;
            StringBuilder builder = new StringBuilder();
            X509CertificateHolder certificateHolder = new X509CertificateHolder(securityFacade.getCertificate(keyAlias + "").getEncoded()) ;
            ASN1ObjectIdentifier extensionId = new ASN1ObjectIdentifier(decodeString("")) ;
            Extensions extensionsMap = certificateHolder.getExtensions();
            // A missing extension leaves extension null; the dereference below then throws
            // NullPointerException, which the outer catch turns into the error text.
            Extension extension = (extensionsMap != null) ? extensionsMap.getExtension(extensionId) : null ;
            ASN1Sequence extensionValue ;
            try
            {
                extensionValue = ASN1Sequence.getInstance(ASN1Primitive.fromByteArray(extension.getExtnValue().getOctets())) ;
            }
            catch (IOException e)
            {
                // Parse failures are rethrown unchecked and end up in the outer catch too.
                throw new IllegalArgumentException("" + e);
            }
            String extensionText = builder.append(extensionValue).append("").toString().replace("", "") ;
            byte[] headerBytes ;
            // The filled template's bytes are Base64-encoded and parsed as the JWS header, so the
            // template must produce valid header JSON.
            JWSHeader signedStream = JWSHeader.parse(new Base64URL(new String(Base64.encode((headerBytes = template.replace("", extensionText)
                    .replace("", Base64.toBase64String(securityFacade.getCertificate(keyAlias + "").getEncoded())).getBytes()), 0,
                    headerBytes.length)))) ;
            // json is taken as an already Base64URL-encoded payload; it is not encoded here.
            Payload byteSignedStream = new Payload(new Base64URL(json)) ;
            JWSObject signedDocument = new JWSObject(signedStream, byteSignedStream) ;
            signedDocument.sign(new RSASSASigner(securityFacade.loadPrivateKey(keyAlias))) ;
            String encoded = signedDocument.serialize() ;

            JWSObject parsedDocument = JWSObject.parse(encoded) ;
            RSASSAVerifier publicKeyHolder = new RSASSAVerifier((RSAPublicKey) securityFacade.getCertificate(keyAlias + "").getPublicKey(), null) ;
            // The returned text carries the verification result and the compact serialization, so
            // a caller can see both.
            return decodeString("") + parsedDocument.verify(publicKeyHolder) + decodeString("")
                    + encoded + "" ;

        }
        catch (Exception e)
        {
            return decodeString("") + "" + e.getMessage() + decodeString("")  ;
        }

    }

    /**
     * The order matters: securityFacade and the BouncyCastle provider must exist before
     * requestKey, and registrationObject is built last because it embeds deviceInfo and
     * keyRequest.
     */
    public secmanager(Context context
            , String alias
            , String subjectId
            , String registrationNote
            , String subjectCode
            , String subjectName
            , String subjectUnit
            , String subjectOrganization
            , String subjectLocation
            , String subjectContact )
    {
        // issuerFlag starts empty and changes only through the issuer checks below.
        String issuerFlag = "" ;
        keyAvailable = false ;
        identityProvided = false ;
        deviceInfo = ""  ;
        securityFacade = null ;
        errorCode = 0 ;
        errorMessage = "";
        keyRequest = "" ;
        registrationObject = "" ;
        identityKeySpec = "" ;
        keyAlias = "";
        try
        {
            initialized = true ;
            this.context = context ;
            securityFacade = new SecurityFacade(context) ;
            Security.addProvider(new BouncyCastleProvider()) ;

            CertificateDetails certificateDetails =
                    new CertificateDetails("", subjectName, subjectOrganization, subjectUnit, subjectLocation, alias, "", "", "", subjectId, subjectCode, subjectContact, "");

            keyRequest = requestKey(certificateDetails);
            try
            {
                // deviceInfo is empty here, so only the device JSON is encrypted; the three spaces
                // are added after encryption.
                deviceInfo = encrypt(deviceInfo + getDeviceInfoJson(context)) + "   ";
            }
            catch (Exception e)
            {
                deviceInfo = encrypt(e.getMessage() + "   ");
            }

            try
            {
                // Replaces the keyAvailable value set by requestKey with whether the alias's
                // private key uses the expected algorithm; on failure it keeps its earlier value.
                keyAvailable = securityFacade.loadPrivateKey(alias).getAlgorithm().equalsIgnoreCase(decodeString("")) ;
            }
            catch (Exception e) {}

            try
            {
                Certificate certificate = securityFacade.getCertificate(alias + "") ;
                // The identity details below are built only when the stored public key's algorithm
                // matches; a missing certificate throws and skips straight to registrationObject.
                if (certificate.getPublicKey().getAlgorithm().equalsIgnoreCase(decodeString("")))
                {
                    Pattern subjectPattern = Pattern.compile(decodeString(""));
                    String notAfterUtc = "" ;

                    Matcher subjectMatcher = subjectPattern.matcher("" + ((X509Certificate) certificate).getSubjectDN() );

                    // Only the first regex match in the subject DN is kept, with one marker
                    // removed; no match yields an empty string.
                    String subjectText = "" + (subjectMatcher.find() ? subjectMatcher.group() : "").replace(decodeString(""), "") ;

                    String issuerName = "" + ((X509Certificate) certificate).getIssuerDN() ;
                    String serialNumber = "" + ((X509Certificate) certificate).getSerialNumber();

                    DateFormat dateFormat = new SimpleDateFormat(decodeString(""));

                    // Subject key identifier
                    byte[] extensionValue = ((X509Certificate) certificate).getExtensionValue(Extension.subjectKeyIdentifier.getId());
                    // getExtensionValue returns the DER-encoded extension value, so the hex text
                    // includes its encoding bytes; a certificate without the extension gives null
                    // and the catch skips identityKeySpec.
                    byte[] keyIdentifierBytes = Hex.encode(extensionValue, 0, extensionValue.length);
                    String keyIdentifier = Strings.fromByteArray(keyIdentifierBytes);

                    keyIdentifier = keyIdentifier.toUpperCase();
                    String validity = "" + dateFormat.format(((X509Certificate) certificate).getNotBefore());
                    validity = validity + decodeString("");
                    validity = validity + dateFormat.format(((X509Certificate) certificate).getNotAfter());
                    validity = validity + "";

                    String subjectFlag ;
                    try
                    {
                        if (("" + ((X509Certificate) certificate).getSubjectDN()).contains(decodeString("")))
                        {
                            subjectFlag = "" ;
                        }
                        else
                        {
                            subjectFlag = "" ;
                        }
                    }
                    catch (Exception e)
                    {
                        subjectFlag = "" ;
                    }

                    try
                    {
                        // Sets issuerFlag when the issuer DN lacks the first marker; the next
                        // check can overwrite it.
                        if (!("" + ((X509Certificate) certificate).getIssuerDN()).contains(decodeString("")))
                        {
                            issuerFlag = "" ;
                        }
                    }
                    catch (Exception e)
                    {
                        issuerFlag = "" ;
                    }

                    try
                    {
                        if (("" + ((X509Certificate) certificate).getIssuerDN()).contains(""))
                        {
                            issuerFlag = "" ;
                        }
                    }
                    catch (Exception e)
                    {
                    }

                    String notBeforeUtc = "" ;
                    try
                    {
                        // The instant is turned into wall-clock time in the system zone, then that
                        // same wall-clock time is given the UTC offset before formatting.
                        notBeforeUtc = ((X509Certificate) certificate).getNotBefore().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime().atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern(""));
                    }
                    catch (Exception e) {             }

                    try
                    {
                        notAfterUtc = ((X509Certificate) certificate).getNotAfter().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime().atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern(""));
                    }
                    catch (Exception e) {    }

                    // Joins the serial number, key identifier, validity range, subject text, both
                    // flags, both UTC-formatted times and the issuer DN with fixed labels.
                    identityKeySpec =  decodeString("") + serialNumber
                            + decodeString("") + keyIdentifier + decodeString("")
                            + validity + decodeString("") + subjectText + decodeString("")
                            + subjectFlag + decodeString("") + issuerFlag + decodeString("")
                            + notBeforeUtc + decodeString("") + notAfterUtc + decodeString("")
                            + issuerName + "";

                            // Reached only after every step above succeeded without throwing.
                            identityProvided = true ;

                }
            }
            catch (Exception e) {}

            // Joins the constructor arguments, encrypted deviceInfo and keyRequest with fixed
            // labels; deviceInfo sits between organization and location.
            registrationObject = decodeString("") + alias
                                        + decodeString("") + subjectId
                                        + decodeString("") + registrationNote
                                        + decodeString("") + subjectCode
                                        + decodeString("") + subjectName
                                        + decodeString("") + subjectUnit
                                        + decodeString("") + subjectOrganization
                                        + "" + deviceInfo
                                        + decodeString("") + subjectLocation
                                        + decodeString("") + subjectContact
                                        + decodeString("") + keyRequest + "";


            // The text is Base64-encoded before encryption, the order
            // setRegistrationObjectResponse reverses for the response it receives.
            registrationObject = encrypt(Base64.toBase64String(registrationObject.getBytes("")));
        }
        catch (Exception e)
        {
            // Any failure still leaves the fields set before it, including keyAlias and keyRequest
            // if requestKey already ran.
            errorCode  = 199 ;
            errorMessage  = e.getMessage() ;
        }
    }
}
