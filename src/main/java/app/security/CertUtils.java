/*
 * Static helpers for a signing app: loading a certificate or private key from a PKCS#12 file in
 * the app assets, turning bytes into hex or Base64 text, fingerprinting and parsing X.509
 * certificates, checking validity windows, registering the SpongyCastle BouncyCastleProvider, and
 * switching the app locale. The methods share no state except the HEX_DIGITS table read by
 * bytesToHex, and none must run before another. parseCertificate builds on decodeBase64, and
 * getCertFingerprint builds on sha1.
 */
package app.security;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class CertUtils {
    /**
     * Indexed by a 4-bit value from 0 to 15, so index 10 gives 'A' and index 15 gives 'F'.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public CertUtils() { }

    public static byte[] concatBytes(byte[] signedAtt, byte[] originalData) {
        // When one side is empty, the other array itself is returned, not a copy, so the caller
        // then shares it. A null argument throws NullPointerException here.
        if (signedAtt.length == 0)
            return originalData;

        if (originalData.length == 0)
            return signedAtt;

        // Example: lengths 3 and 2 give a 5-byte array, with originalData starting at index 3.
        byte[] concatBytes=new byte[signedAtt.length+originalData.length];
        System.arraycopy(signedAtt, 0, concatBytes, 0, signedAtt.length);
        System.arraycopy(originalData, 0, concatBytes, signedAtt.length, originalData.length);

        return concatBytes;
    }

    /**
     * Opens the asset whose path is alias and loads it as a PKCS#12 store with entryPassword. It
     * returns the certificate of the first key entry the alias enumeration yields. The result is
     * null when no key entry exists or when an IOException occurs, which is also how KeyStore.load
     * reports a wrong store password.
     */
    public static Certificate loadCertificateFromPkcs12(String alias, String entryPassword, final Context context) throws KeyStoreException,
            NoSuchAlgorithmException, CertificateException {

        final AssetManager am = context.getAssets();

        KeyStore keyStore = null;
        try {
            InputStream inputStream = am.open(alias);
            keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(inputStream, entryPassword.toCharArray());
            inputStream.close();
            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                String pk12Alias = aliases.nextElement();
                // Only entries holding a key count, so trusted-certificate-only entries are
                // skipped. The loop returns on the first match.
                if (keyStore.isKeyEntry(pk12Alias)) {
                    KeyStore.ProtectionParameter protParam;
                    protParam = new KeyStore.PasswordProtection(entryPassword.toCharArray());

                    final String type = keyStore.getType();
                    try {
                        return keyStore.getCertificate(pk12Alias);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same lookup as loadCertificateFromPkcs12, but returns the first key entry's private key,
     * recovered with the same password used for the store. If the asset cannot be opened, the
     * result is null. A secret-key entry would fail the PrivateKey cast with ClassCastException.
     */
    public static PrivateKey loadPrivateKeyFromPkcs12(String alias, String entryPassword, final Context context) throws KeyStoreException,
            NoSuchAlgorithmException, CertificateException {

        final AssetManager am = context.getAssets();


        InputStream inputStream = null;
        try {
            inputStream = am.open(alias);
            if (inputStream != null) {
                Log.d("Dastine", "It worked!");
            }
        } catch (IOException e) {
            return null;
        }

        final KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance("PKCS12");

            keyStore.load(inputStream, entryPassword.toCharArray());
            inputStream.close();


            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {

                String pk12Alias = aliases.nextElement();
                if (keyStore.isKeyEntry(pk12Alias)) {

                    KeyStore.ProtectionParameter protParam;
                    protParam = new KeyStore.PasswordProtection(entryPassword.toCharArray());

                        // getKey's UnrecoverableKeyException is a subclass of
                        // UnrecoverableEntryException, so a wrong key password lands in the empty
                        // catch below and the method returns null.
                        final PrivateKey key = (PrivateKey) keyStore.getKey(pk12Alias, entryPassword.toCharArray());
                        return key;
                    
                }
            }
        } catch (IOException e) {

        } catch (UnrecoverableEntryException e) {

        }

        return null;
    }

    /**
     * Malformed Base64 throws an unchecked SpongyCastle decoder exception rather than returning
     * null.
     */
    public static byte[] decodeBase64(String base64) {
        return org.spongycastle.util.encoders.Base64.decode(base64);
    }

    /**
     * Returns Base64 text of the bytes, not hexadecimal; encodeHex and the SecurityFacade
     * constructor rely on this output.
     */
    public static String toHex(byte[] rawText) {
        return org.spongycastle.util.encoders.Base64.toBase64String(rawText);

    }

    /**
     * Each byte becomes two uppercase hex characters, high nibble first, so the output is twice
     * the input length.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // The 0xFF mask undoes sign extension. Byte 0xAB is -85 and becomes 171, giving index
            // 171 >>> 4 = 10 ('A') and 171 & 0x0F = 11 ('B').
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Lowercase hex built arithmetically, without the HEX_DIGITS table.
     */
    public static String bytesToLowerHex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            // The byte is sign-extended to int before the shift, so the 0x0F mask is what keeps v
            // between 0 and 15.
            int v = (b >>> 4) & 0x0F;
            // Two passes per byte: the first appends the high nibble, then v is reloaded with the
            // low nibble at the end of the pass.
            for (int i = 0; i < 2; i++) {
                // 48 is '0' and 87 maps 10 to 97 ('a'), so byte 0x3C gives "3c".
                if (v >= 0 && v <= 9) {
                    v += 48;
                } else {
                    v += 87;
                }
                builder.append((char) v);
                v = (b & 0x0F);
            }
        }
        return builder.toString();
    }

    /**
     * Inserts a BouncyCastleProvider at position 1, the highest priority, when the provider lookup
     * finds nothing. The addProvider call after it returns -1 and adds nothing if a provider of
     * that name is already installed.
     */
    public static void installBouncyCastle() {
        if (Security.getProvider("") == null) {
            Security.insertProviderAt(new BouncyCastleProvider(), 1);
            Security.addProvider(new BouncyCastleProvider());
        }

        Security.getProviders();
    }

    /**
     * Counterpart of installBouncyCastle: removes the provider by name when the same lookup finds
     * it, so later lookups no longer see it.
     */
    public static void removeBouncyCastle() {
        if (Security.getProvider("") != null)
            Security.removeProvider("");

        Security.getProviders();
    }

    /**
     * Returns Base64, not hex, of the UTF-16LE bytes. "A1" gives bytes 41 00 31 00 and the text
     * QQAxAA==.
     */
    public static String utf16LeHex(String cardSerial) throws UnsupportedEncodingException {
        return org.spongycastle.util.encoders.Base64.toBase64String(cardSerial.getBytes("UTF-16LE"));
    }

    public static boolean isCertValid(X509Certificate x509cert)
    {
        // checkValidity tests the current time against the validity window and throws when the
        // certificate is expired or not yet valid. Any exception becomes false.
        try {
            x509cert.checkValidity();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    // true when fewer than 30 whole days remain before the certificate expires
    public static boolean isExpiringSoon (X509Certificate x509cert)
    {
        Date nowDate = Calendar.getInstance().getTime();
        long timeForExpirePopup = x509cert.getNotAfter().getTime() - nowDate.getTime();
        // Integer division truncates to whole days, so 29.9 days left counts as 29 (true) and 30.5
        // counts as 30 (false). An already expired certificate gives a negative count and also
        // returns true.
        long totalDays = timeForExpirePopup / 1000 / 60 / 60 / 24;
        long warningDays = 30;
        if (warningDays > totalDays)
            return true;
        return false;
    }

    /**
     * Returns the 20-byte digest of the whole array. A new MessageDigest per call means nothing is
     * shared between callers.
     */
    public static byte[] sha1(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(data, 0, data.length);
        return sha1.digest();
    }


    /**
     * SHA-1 over the DER encoding, returned as Base64: the 20 digest bytes give 28 characters
     * ending in one '='.
     */
    public static String getCertFingerprint(X509Certificate x509cert) throws NoSuchAlgorithmException, CertificateEncodingException {
        final byte[] sha1 = sha1(x509cert.getEncoded());
        return org.spongycastle.util.encoders.Base64.toBase64String(sha1);
    }

    /**
     * Expects Base64 of DER certificate bytes. A Base64 error escapes as an unchecked exception,
     * and bad certificate bytes escape as CertificateException.
     */
    public static X509Certificate parseCertificate(final String certA) throws CertificateException {
        final byte[] decodeBase64 = CertUtils.decodeBase64(certA);
        final ByteArrayInputStream bais = new ByteArrayInputStream(decodeBase64);
        final CertificateFactory certFactory = CertificateFactory.getInstance("");
        final X509Certificate cert = (X509Certificate) certFactory.generateCertificate(bais);
        return cert;

    }

    public static String getNotAfterString(X509Certificate x509cert) {
        // Date.toString uses the default time zone and the form EEE MMM dd HH:mm:ss zzz yyyy.
        return x509cert.getNotAfter().toString();
    }

    /**
     * Both steps matter. Locale.setDefault changes what Locale.getDefault returns for formatting,
     * and updateConfiguration changes which localized resources this context's Resources resolve.
     */
    public static void setAppLocale(Locale l, Context context){
        Locale.setDefault(l);

        Resources r = context.getResources();
        Configuration conf = r.getConfiguration();
        conf.locale = l;
        r.updateConfiguration(conf, r.getDisplayMetrics());
    }
}
