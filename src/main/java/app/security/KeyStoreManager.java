/*
 * Wraps a device key store whose type, cipher transformations, algorithm names and fixed aliases
 * all come from decode, which reverses a digit-string XOR encoding. Every key store method loads
 * the store fresh with no password, so the methods share no state and can be called in any order.
 * Keys are created or fetched by getOrCreateKeyPair and getPrivateKey2, then used by the signing
 * paths: signWithKey and decryptWithPin hash Base64 input with computeDigest and RSA-transform the
 * digest, while cmsSign builds a CMS SignedData structure. The signing paths switch the app locale
 * to English while they work and then set it back to the previous default.
 */
package app.security;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import org.spongycastle.cert.jcajce.JcaCertStore;
import org.spongycastle.cms.CMSException;
import org.spongycastle.cms.CMSSignedDataGenerator;
import org.spongycastle.cms.SignerInfoGenerator;
import org.spongycastle.operator.OperatorCreationException;

import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cms.CMSProcessableByteArray;
import org.spongycastle.cms.DefaultCMSSignatureEncryptionAlgorithmFinder;
import org.spongycastle.cms.SignerInfoGeneratorBuilder;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.DigestCalculatorProvider;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.spongycastle.util.encoders.Base64;

public class KeyStoreManager {

    /**
     * Computed once when the class loads, by running decode on its encoded literal.
     */
    public static final String keyStoreProvider = decode("");

    /**
     * Every entry type except PrivateKeyEntry is skipped, so certificate-only aliases never appear
     * in the result; an empty store yields an empty list.
     */
    public List<String> listPrivateKeyAliases() throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException {
        List<String> privateKeysAliasNames = new ArrayList<>();

        KeyStore keyStore = KeyStore.getInstance(decode(""));
        keyStore.load(null);

        Enumeration<String> enumeration = keyStore.aliases();
        while (enumeration.hasMoreElements()) {
            String alias = enumeration.nextElement();
            // A null protection parameter is passed, so entries are read without a password.
            KeyStore.Entry entry = keyStore.getEntry(alias, null);

            if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
                continue;
            }

            privateKeysAliasNames.add(alias);
        }

        return privateKeysAliasNames;
    }

    /**
     * Unlike listPrivateKeyAliases, every alias is counted here whatever its entry type. The
     * result is the count, three spaces, then all aliases joined in enumeration order.
     */
    public String aliasSummary() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        int count = 0;
        String alist  = "";
        List<String> privateKeysAliasNames = new ArrayList<>();

        KeyStore keyStore = KeyStore.getInstance(decode(""));
        keyStore.load(null);

        Enumeration<String> enumeration = keyStore.aliases();
        while (enumeration.hasMoreElements()) {
            count++;
            String alias = enumeration.nextElement();
            alist += "" + alias;
        }

        return count + "   " + alist;
    }

    /**
     * Returns a two-element array. Both outcomes build their text from decode output and the
     * alias; the failure text also carries msg and the exception message.
     */
    public String[] importCertificate(String clientCrtContent, String alias) {
        // msg tracks progress: it is reassigned after the input preview, after parsing, and after
        // storing, so its value in the catch block shows which stage failed.
        String msg = decode("");

        try {
            // This needs at least four characters of content; shorter or null content throws here
            // and is reported through the catch block with msg still at its initial value.
            msg += "  " + clientCrtContent.substring(0, 3) + "" + clientCrtContent.substring(clientCrtContent.length() - 4) + "   " + clientCrtContent.length() + "   " + alias;

            CertificateFactory cf = CertificateFactory.getInstance("");
            // The certificate text is expected to be Base64 DER bytes, not PEM with header lines.
            byte[] decoded = Base64.decode(clientCrtContent);

            X509Certificate certificate = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(decoded));

            msg = decode("");

            KeyStore keyStore = KeyStore.getInstance(decode(""));
            keyStore.load(null);

            // setCertificateEntry replaces any existing certificate entry under the same alias.
            keyStore.setCertificateEntry(alias, certificate);

            msg = "";
            return new String[]{
                    decode(""),
                    decode("") + alias.replace("", "") + decode("") + ""
            };
        } catch (Exception e) {
            return new String[]{
                    decode(""),
                    decode("") + alias.replace("", "") + decode("") + msg + "  " + e.getMessage() + ""
            };
        }
    }


    /**
     * Performs the same parse-and-store steps as importCertificate but reduces every failure,
     * whether in Base64 decoding, certificate parsing or the store write, to false.
     */
    public boolean tryImportCertificate(String clientCrtContent, String alias) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("");
            byte[] decoded = Base64.decode(clientCrtContent);
            X509Certificate certificate = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(decoded));

            KeyStore keyStore = KeyStore.getInstance(decode(""));
            keyStore.load(null);

            keyStore.setCertificateEntry(alias, certificate);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Decrypts Base64 input with the private key under a fixed alias and returns the plaintext
     * re-encoded as Base64; any failure, including a missing key, gives an empty string.
     */
    public String decryptWithDefaultKey(String message) {
        try {
            PrivateKey privateKey = getPrivateKey2(decode(""));

            byte[] decrypted = rsaDecrypt(privateKey, Base64.decode(message));
            return Base64.toBase64String(decrypted);

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The input is Base64-decoded before hashing, so callers pass encoded bytes, not raw text.
     * Algorithm names match exactly and are case-sensitive: "sha256" or any name outside the four
     * cases falls through and returns null, which callers then dereference.
     */
    public final byte[] computeDigest(String stringtosign, String hashfunction) throws NoSuchAlgorithmException {
        MessageDigest md;
        byte[] digest;

        byte[] dataai = Base64.decode(stringtosign);
        byte[] sha1header = new byte[]{};
        byte[] sha256header = new byte[]{};
        byte[] sha384header = new byte[]{};
        byte[] sha512header = new byte[]{};

        switch (hashfunction) {
            case "SHA1":
                md = MessageDigest.getInstance("");
                md.update(dataai, 0, dataai.length);
                digest = md.digest();
                // The digest is passed, together with this algorithm's header array, to
                // CertUtils.concatBytes, and that combined array is what the RSA step later
                // transforms.
                digest = CertUtils.concatBytes(sha1header, digest);
                return digest;

            case "SHA256":
                md = MessageDigest.getInstance("");
                md.update(dataai, 0, dataai.length);
                digest = md.digest();
                digest = CertUtils.concatBytes(sha256header, digest);
                return digest;

            case "SHA384":
                md = MessageDigest.getInstance("");
                md.update(dataai, 0, dataai.length);
                digest = md.digest();
                digest = CertUtils.concatBytes(sha384header, digest);
                return digest;

            case "SHA512":
                md = MessageDigest.getInstance("");
                md.update(dataai, 0, dataai.length);
                digest = md.digest();
                digest = CertUtils.concatBytes(sha512header, digest);
                return digest;
        }

        return null;
    }

    /**
     * A single doFinal call processes the whole message, so the input must fit one RSA block for
     * the key size and the transformation that decode produces.
     */
    public static byte[] rsaDecrypt(PrivateKey privateKey, byte[] message) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(decode(""));
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(message);
    }

    /**
     * Mirrors rsaDecrypt in encrypt mode with a public key.
     */
    public static byte[] rsaEncrypt(PublicKey publicKey, byte[] message) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(decode(""));
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(message);
    }

    /**
     * Returns the existing pair when the alias holds a private key entry, otherwise generates and
     * stores a new pair. It returns null when the alias exists with another entry type, or on any
     * exception. The elliptic argument is never read here, so the algorithm always comes from the
     * decoded generator name.
     */
    public KeyPair getOrCreateKeyPair(Context context, String alias, KeyAlgorithm elliptic, int keysize) {
        Locale def = Locale.getDefault();
        try {
            // The locale is switched to English before any key store work, and every exit path
            // below restores def.
            CertUtils.setAppLocale(Locale.ENGLISH, context);

            KeyStore keyStore = KeyStore.getInstance(decode(""));
            keyStore.load(null);

            Enumeration<String> enumeration = keyStore.aliases();
            boolean aliasExists = false;
            while (enumeration.hasMoreElements()) {

                String keyStoreAlias = enumeration.nextElement();
                if (keyStoreAlias.equals(alias)) {
                    aliasExists = true;

                    KeyStore.Entry entry = keyStore.getEntry(alias, null);

                    PrivateKey privateKey = null;
                    PublicKey publicKey = null;

                    if (entry instanceof KeyStore.PrivateKeyEntry) {
                        privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
                        // The public half comes from the entry's certificate, since a private key
                        // entry stores no separate public key.
                        publicKey = ((KeyStore.PrivateKeyEntry) entry).getCertificate().getPublicKey();

                        KeyPair keyPair = new KeyPair(publicKey, privateKey);
                        CertUtils.setAppLocale(def, context);
                        return keyPair;
                    } else {
                        // Leaving aliasExists true stops the generation branch, so a
                        // certificate-only alias is never overwritten by a new key pair.
                        aliasExists = true;
                    }
                }
            }

            if (!aliasExists) {
                KeyPairGenerator kpGen = KeyPairGenerator.getInstance(decode(""), decode(""));

                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The self-signed certificate is valid from now until one year later, measured
                // with the device clock.
                end.add(Calendar.YEAR, 1);

                // The subject is built from the alias and the serial number is fixed, so every
                // generated certificate carries the same serial.
                KeyPairGeneratorSpec kpGenSpec = new KeyPairGeneratorSpec.Builder(context).setAlias(alias).setKeySize(keysize).setSubject(new X500Principal("" + alias)).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
                kpGen.initialize(kpGenSpec);
                KeyPair keyPair = kpGen.generateKeyPair();

                CertUtils.setAppLocale(def, context);

                return keyPair;
            }

            CertUtils.setAppLocale(def, context);
            return null;
        } catch (Exception e) {
            CertUtils.setAppLocale(def, context);
            return null;
        }
    }

    /**
     * Requests a 2048-bit RSA pair under a fixed alias and turns the null result of
     * getOrCreateKeyPair into an exception, so callers can fail early before signing.
     */
    public void ensureKeyPair(Context context) throws Exception {
        KeyPair keyPair = getOrCreateKeyPair(context, decode(""), KeyAlgorithm.RSA, 2048);
        if (keyPair == null) {
            throw new Exception(decode(""));
        }
    }

    /**
     * Builds a raw RSA signature by hashing with computeDigest, then running the cipher in encrypt
     * mode with the private key. The result is Base64. An unknown hash name gives a null digest
     * and a NullPointerException.
     */
    public String signWithKey(Context context, String stringtosign, PrivateKey privateKey, String hash) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Locale def = Locale.getDefault();

        CertUtils.setAppLocale(Locale.ENGLISH, context);

        byte[] digest = computeDigest(stringtosign, hash);

        Cipher cipher = Cipher.getInstance(decode(""));
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, privateKey);
        byte[] sign = cipher.doFinal(digest, 0, digest.length);

        // This restore runs only on success; any exception above leaves the English locale in
        // place.
        CertUtils.setAppLocale(def, context);
        return Base64.toBase64String(sign);
    }

    public String cmsSign(Context context, String data, PrivateKey privateKey, X509Certificate x509Certificate, String shatype, boolean hasTime) throws IOException {
        java.lang.String
                shaAlgoObjectIdentifier;
        // Any shatype other than the three listed falls to the default identifier, so unrecognised
        // names still sign instead of failing.
        switch (shatype) {
            case "SHA256":
                shaAlgoObjectIdentifier = "";
                break;
            case "SHA384":
                shaAlgoObjectIdentifier = "";
                break;
            case "SHA512":
                shaAlgoObjectIdentifier = "";
                break;
            default:
                shaAlgoObjectIdentifier = "";
                break;
        }

        Locale locale = Locale.getDefault();

        try {
            CertUtils.setAppLocale(Locale.ENGLISH, context);

            List<Certificate> certList = new ArrayList<>();
            certList.add(x509Certificate);

            // Only the signer's own certificate is embedded in the output, with no chain above it.
            JcaCertStore certs = new JcaCertStore(certList);

            CMSSignedDataGenerator gen1 = new CMSSignedDataGenerator();
            X509CertificateHolder certHolder = new X509CertificateHolder(x509Certificate.getEncoded());

            // The signer is built from an algorithm name string, so the private key type must
            // match that algorithm or build throws OperatorCreationException.
            JcaContentSignerBuilder sigBldr = new JcaContentSignerBuilder(shaAlgoObjectIdentifier);
            ContentSigner sha = sigBldr.build(privateKey);

            JcaDigestCalculatorProviderBuilder provider = new JcaDigestCalculatorProviderBuilder();
            DigestCalculatorProvider digProvider = provider.build();

            DefaultCMSSignatureEncryptionAlgorithmFinder digestMap = new DefaultCMSSignatureEncryptionAlgorithmFinder();

            // Links the content signer with the signer certificate so the SignerInfo identifies
            // the signer by that certificate.
            SignerInfoGenerator rec = new SignerInfoGeneratorBuilder(digProvider, digestMap).build(sha, certHolder);

            gen1.addSignerInfoGenerator(rec);

            gen1.addCertificates(certs);
            byte[] decoded = Base64.decode(data);

            CMSProcessableByteArray cmsData = new CMSProcessableByteArray(decoded);
            // The second argument of generate is Bouncy Castle's encapsulate flag: true embeds the
            // decoded data in the SignedData, false yields a detached signature. The whole
            // ContentInfo is DER-encoded before Base64.
            byte[] contentInfo = gen1.generate(cmsData, hasTime).toASN1Structure().getEncoded();

            String base64Result = Base64.toBase64String(contentInfo);

            CertUtils.setAppLocale(locale, context);
            return base64Result;

        } catch (OperatorCreationException | CMSException | GeneralSecurityException ex) {
            CertUtils.setAppLocale(locale, context);
            // Crypto failures are rethrown as IOException with the cause kept, after the locale is
            // restored.
            throw new IOException(ex);
        }
    }

    /**
     * The return value mixes outcomes: a wrong PIN or a missing key gives the decimal value of an
     * ErrorCode, success gives a Base64 signature. Callers must tell them apart. The signature
     * steps match signWithKey.
     */
    public String decryptWithPin(Context context, String stringtosign, String alias, String hash, String pin) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        PinManager pinManager = new PinManager();

        try {
            // A result of 0 means the PIN matched; any other value, or an exception from the
            // check, is reported as a wrong PIN before the key store is touched.
            int result = pinManager.matchesStoredPin(pin, context);
            if (result != 0) {
                return String.valueOf(ErrorCode.E_WRONG_PIN.value);
            }
        } catch (Exception e) {
            return String.valueOf(ErrorCode.E_WRONG_PIN.value);
        }

        PrivateKey privateKey = getPrivateKey2(alias);

        if (privateKey == null) {
            return String.valueOf(ErrorCode.E_NO_PRIVATEKEY.value);
        }

        Locale locale = Locale.getDefault();

        CertUtils.setAppLocale(Locale.ENGLISH, context);

        byte[] digest = this.computeDigest(stringtosign, hash);
        Cipher cipher = Cipher.getInstance(decode(""));
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, privateKey);
        byte[] sign = cipher.doFinal(digest, 0, digest.length);

        CertUtils.setAppLocale(locale, context);

        return Base64.toBase64String(sign);
    }

    // Fills a 4x4 grid column by column and reads it back row by row.
    public static String toGridColumns(String first) {
        first = first.toUpperCase();
        char[][] x = new char[4][4];

        int count = 0;
        boolean breakFlag = false;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                // Writing x[j][i] with j inner fills down a column before moving right. Characters
                // after the sixteenth are dropped, and an empty input throws at charAt(0).
                x[j][i] = first.charAt(count);

                if (count == first.length() - 1) {
                    breakFlag = true;
                    break;
                }
                count++;
            }
            if (breakFlag == true) break;
        }

        String sb = "";
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                sb += x[i][j];
            }
        }

        return sb;
    }

    // Fills a 4x4 grid row by row and reads it back column by column.
    public static String toGridRows(String input) {
        char[][] x = new char[4][4];
        String first = input.toUpperCase();

        int count = 0;
        boolean breakFlag = false;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                // The inverse layout of toGridColumns: x[i][j] fills across a row first, and the
                // read-back x[j][i] walks down columns, so a 16-character output from one method
                // is restored by the other.
                x[i][j] = first.charAt(count);

                if (count == first.length() - 1) {
                    breakFlag = true;
                    break;
                }
                count++;
            }
            if (breakFlag == true) break;
        }

        String sb = "";
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                sb += x[j][i];
            }
        }

        return sb;
    }

    public static int[] parseDigits(String input) {
        // Splitting on the empty pattern gives one element per character, and each element must be
        // a single digit or Integer.valueOf throws NumberFormatException.
        String[] digits = input.split("");
        int[] numbers = new int[digits.length];

        for (int i = 0; i < digits.length; i++) {
            numbers[i] = Integer.valueOf(digits[i]);
        }
        return numbers;
    }

    // Turns an encoded number string back into text by XOR-ing each value with a fixed key string.
    public static String decode(String str) {
        String pre = "";
        str = str.replaceFirst("", "");

        // Each input character becomes one number, so the decoded string has one character per
        // input digit.
        int[] diz = parseDigits(str);
        for (int i = 0; i < diz.length; i++) {
            // Subtraction binds tighter than XOR, so 48 is taken from the value before it is
            // XOR-ed with the key character. The index i % 75 cycles through the first 75 key
            // characters.
            pre += (char) (diz[i] - 48 ^ "".charAt(i % 75));
        }
        return pre;
    }

    /**
     * Scans the aliases for an exact, case-sensitive match. It returns null when the alias is
     * absent, when its entry is not a private key entry, or when loading fails.
     */
    public PrivateKey getPrivateKey2(String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance(decode(""));
            keyStore.load(null);

            Enumeration<String> enumeration = keyStore.aliases();
            while (enumeration.hasMoreElements()) {

                String keyStoreAlias = enumeration.nextElement();
                if (keyStoreAlias.equals(alias)) {
                    KeyStore.Entry entry = keyStore.getEntry(alias, null);

                    if (entry instanceof KeyStore.PrivateKeyEntry) {
                        return ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }


    public PublicKey getPublicKey2(String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance(decode(""));
            keyStore.load(null);

            Enumeration<String> enumeration = keyStore.aliases();
            while (enumeration.hasMoreElements()) {

                String keyStoreAlias = enumeration.nextElement();
                // Every alias seen before the match is logged at the wtf level, which Android
                // treats as a failure condition.
                Log.wtf("", "" + keyStoreAlias);

                if (keyStoreAlias.equals(alias)) {
                    KeyStore.Entry entry = keyStore.getEntry(alias, null);
                    // The cast assumes a private key entry; a certificate-only alias throws
                    // ClassCastException, which the catch turns into null.
                    return ((KeyStore.PrivateKeyEntry) entry).getCertificate().getPublicKey();
                }
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    /**
     * Loads the public key of a fixed alias and runs rsaEncrypt with it, so the cipher runs in
     * encrypt mode. Input and output are Base64. A missing key or any cipher error yields an empty
     * string.
     */
    public String decryptWithPublicKey(String message) {
        try {
            PublicKey publicKey = getPublicKey2(decode(""));

            byte[] decrypted = rsaEncrypt(publicKey, Base64.decode(message));
            return Base64.toBase64String(decrypted);
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Returns true whenever no exception is thrown; every failure reaches the caller as an
     * exception instead of a false result.
     */
    public boolean deleteKeyEntry(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance(decode(""));
        keyStore.load(null);
        keyStore.deleteEntry(alias);
        return true;
    }

    public Certificate getCertificate2(String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance(decode(""));
            keyStore.load(null);

            Enumeration<String> enumeration = keyStore.aliases();
            while (enumeration.hasMoreElements()) {
                String keyStoreAlias = enumeration.nextElement();
                if (keyStoreAlias.equals(alias)) {
                    KeyStore.Entry entry = keyStore.getEntry(alias, null);
                    // Only trusted-certificate entries succeed here; for a private key alias the
                    // cast throws ClassCastException, which the empty catch swallows, so the
                    // method returns null.
                    return ((KeyStore.TrustedCertificateEntry) entry).getTrustedCertificate();
                }
            }
        } catch (Exception e) {
        }

        return null;
    }
}
