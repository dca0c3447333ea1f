/*
 * Front over one SignatureManager, created from the context by each constructor and kept in store;
 * most instance methods pass their arguments to it and return its result unchanged. The class adds
 * logic of its own in a few places. It builds the certificate list by reading each alias's stored
 * text and parsing it as Base64 X.509. It has a digit-and-XOR string decoder whose output is used
 * as a charset name, and it checks signatures with java.security.Signature. It also computes a
 * status code from the alias count and reader attachment. The two-argument constructor refuses to
 * construct unless a signature over the package name checks out.
 */
package app.security;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class SecurityFacade {

    public CertificateHolder selectedCert;
    public Context context;
    public SignatureManager store;
    /**
     * Parsed as a Base64 certificate by the two-argument constructor; field initializers run
     * before a constructor body, so that check uses this initial value.
     */
    public String expectedHash = "";

    public SecurityFacade(Context context) {
        this.context = context;
        store = new SignatureManager(context);
    }

    public Certificate getCertificate(String searchTerm) {
        return store.getCertificate(searchTerm);
    }

    /**
     * Builds one CertificateHolder per alias whose stored text is non-empty; the two string
     * parameters are not read. Text that is not a valid Base64 certificate makes parseCertificate
     * throw, which aborts the whole list instead of skipping that alias.
     */
    public List<CertificateHolder> loadCertificateList(String s, String s2) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException {
        final List<String> aliases = store.getCertificateAliases();
        ArrayList<CertificateHolder> certs = new ArrayList<>();
        for(String id : aliases){
            // The certificate text comes from store.getDeviceInfo through getSecret, keyed by the
            // alias.
            final String certString = getSecret(id);
            if(certString == null || certString.equals("")){
                continue;
            }
            final X509Certificate certificate = CertUtils.parseCertificate(certString);
            if(certificate == null){
                continue;
            }

            // Every holder gets SigningMode.XR and the flags true, false, whatever the
            // certificate.
            CertificateHolder h = new CertificateHolder( SigningMode.XR, id, certificate, true, false);
            certs.add( h );
        }
        return certs;
    }

    // each digit group is shifted down by '0' and XOR-ed with a repeating key
    static public String decodeString(String base){
        String decrytd = "";
        String decode="";
        String prefix="";
        // replaceFirst treats prefix as a regular expression and decode as replacement text;
        // parseDigits then splits the result.
        final String convertToInts = base.replaceFirst(prefix, decode);
        final int[] decodeDices = parseDigits(convertToInts);
        final String sXX = "";
        for(int i = 0; i < decodeDices.length; i++) {
            int dice1 = decodeDices[i];
            // Subtraction binds tighter than ^, so the '0' offset is removed before the XOR. Key
            // characters repeat every 75 positions because of i % 75.
            decrytd = decrytd + ((char)(dice1 - '0' ^ sXX.charAt(i % 75)));
        }
        return decrytd;
    }

    /**
     * Each piece from the split is parsed with Integer.valueOf, giving one int per piece. Any
     * non-numeric piece throws NumberFormatException.
     */
    public static int[] parseDigits(String base){
        String[] parts = base.split("");
        final int[] ints = new int[parts.length];
        for(int i = 0; i < ints.length; i++){
            ints[i] = Integer.valueOf(parts[i]);
        }
        return ints;
    }

    /**
     * The charset name comes from decodeString, and an unknown name throws
     * UnsupportedEncodingException. The bytes are returned as Base64 through CertUtils.toHex.
     */
    public static String encodeHex(String base) throws UnsupportedEncodingException {
        return CertUtils.toHex(base.getBytes(decodeString("")));
    }

    /**
     * Decodes the Base64, then builds text with the charset named by decodeString. Any failure,
     * bad Base64 or unknown charset alike, returns the decimal value of
     * ErrorCode.E_INPUT_DATA_NOT_B64 as text instead of throwing.
     */
    public static  String decodeBase64String(String base64){
        String name = "";
        try {
            final byte[] decodeBase64 = CertUtils.decodeBase64(base64);
            final String nameb = new String(decodeBase64, decodeString(""));
            name = nameb;
        } catch (Exception e) {
            name = Integer.toString(ErrorCode.E_INPUT_DATA_NOT_B64.value);
        }

        return name;
    }

    /**
     * The package name bytes go through toHex, which yields Base64, and verifyCertSignature
     * decodes that Base64 again. So the signature is checked over the package name's bytes
     * themselves, against the certificate parsed from expectedHash.
     */
    public SecurityFacade(Context context, String certSignature) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, CertificateException, SignatureCheckException{
        this.context = context;
        store = new SignatureManager(context);
        final String lastb64 = CertUtils.toHex(context.getPackageName().getBytes(decodeString("")));

        X509Certificate cert = CertUtils.parseCertificate(expectedHash);
        boolean isCertSignedByKey = verifyCertSignature(lastb64, certSignature, cert);

        // A false result throws SignatureCheckException, so no instance escapes. Decoding or
        // verification errors leave the constructor as their own exceptions.
        if(!isCertSignedByKey){
            throw new SignatureCheckException();
        }
    }

    @NonNull
    public String sign(KeyPair keyPair, CertificateDetails certificateDetails, String pin, final String deviceSerial) {
        // The request text is whatever buildSignedRequest produces; nothing is checked or changed
        // here.
        return store.buildSignedRequest(keyPair, certificateDetails, pin, deviceSerial);
    }

    /**
     * Forwards to store.signWithKey with the same three arguments.
     */
    public String encryptWithKey(String data, PrivateKey pk, String id) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return store.signWithKey(data, pk, id);
    }

    /**
     * Forwards to store.decrypt, with the PIN or password as the second argument.
     */
    public String encryptWithPin(String data, String pinOrPassword, String id) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return store.decrypt(data, pinOrPassword, id);
    }

    public boolean checkMatch(String searchTerm, String pinOrPassword){
        // True when store.hasEntry accepts this search term with this PIN or password.
        return store.hasEntry(searchTerm, pinOrPassword);
    }

    public String getSecret(String id){
        return store.getDeviceInfo(id);
    }

    /**
     * Base64-decodes data and signature, then verifies with the certificate's public key.
     * initVerify with a Certificate throws InvalidKeyException when a critical key-usage extension
     * does not allow digital signatures.
     */
    public boolean verifyCertSignature(String base64Data, String base64Sign, X509Certificate cert) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        final String defaultPadding = "";

        final byte[] decodedData = CertUtils.decodeBase64(base64Data);
        byte[] decodedSignBytes;
        try {
            decodedSignBytes = CertUtils.decodeBase64(base64Sign);
        } catch (Exception e) {
            // an undecodable signature is checked as a single zero byte
            decodedSignBytes = new byte[1];
        }
        cert.getPublicKey();
        final Signature signature = Signature.getInstance(defaultPadding);
        signature.initVerify(cert);
        signature.update(decodedData);
        return signature.verify(decodedSignBytes);
    }

    public KeyPair loadKeyPair(String pinOrPassword){
        // Returns whatever key pair store.generateKeyPair gives for this PIN or password.
        return store.generateKeyPair(pinOrPassword);
    }

    public String encryptForCertificate(String pinOrPassword, String text, X509Certificate signerCert, String id, boolean requestTimeStamp, final String deviceSerial) throws IOException {
        // Passes the device serial on to store.signPdfWithPin; encryptForCertificateSimple below
        // makes the same kind of call without it, through store.signPdf.
        return store.signPdfWithPin(pinOrPassword, text, signerCert, id, requestTimeStamp, deviceSerial);
    }

    public String encryptForCertificateSimple(String pinOrPassword, String text, X509Certificate signerCert, String id, boolean requestTimeStamp) throws IOException {
        return store.signPdf(pinOrPassword, text, signerCert, id, requestTimeStamp);
    }

    public PrivateKey loadPrivateKey(String pinOrPassword){
        return store.getPrivateKey(pinOrPassword);
    }

    public String getDefaultValue(String pinOrPassword, String alias) {
        return "";
    }

    public String getValueAsString(String pinOrPassword, String alias) {
        // String.valueOf turns whatever changePinChecked returns into text; getCheckResultAsString
        // does the same with changePin.
        return String.valueOf(store.changePinChecked(pinOrPassword, alias));
    }

    public String getCheckResultAsString(String pinOrPassword, String alias) {
        return String.valueOf(store.changePin(pinOrPassword, alias));
    }

    public String[] splitValues(String defaultPin, String puk) {
        // The array comes straight from store.getDefaultValue, built from the default PIN and PUK.
        final String[] strings = store.getDefaultValue(defaultPin, puk);
        return strings;
    }

    public String signRequestWithExtra(String entryId, KeyAlgorithm keyAlgo, int extra, CertificateDetails details, String pin, String signedData, String protocolId) {
        // signRequest below makes the matching call without signedData, through
        // buildRequestWithNewKey.
        final String buildandSign = store.generateAndBuildRequest(entryId, keyAlgo, extra, details, pin, signedData, protocolId);
        return buildandSign;
    }

    public String computeMac(String params, String pin, String protocolId) {
        // The returned text is store.signData's result for these parameters, PIN and protocol.
        final String signValue = store.signData(params, pin, protocolId);
        return signValue;
    }

    public List<String> listAliases() throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException {
        return store.getCertificateAliases();
    }

    public boolean hasCertificate(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        return store.hasCertificate(alias);
    }

    public void storeKeyPair(String entryId, String keyPair) throws Exception {
        store.storeKeys(entryId, keyPair);
    }

    // 3: certificates and reader, 2: reader only, 1: certificates only, 0: neither
    public int getStatusCode() throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException{
        final List<String> aliases = listAliases();
        final boolean hasCerts = aliases.size() > 0;
        final boolean isConnected = store.isReaderAttached();
        // Branch order matters: the third branch runs only when no reader is attached, so
        // certificates without a reader give 1. Exceptions from listAliases propagate instead of
        // giving 0.
        if(hasCerts && isConnected)
            return 3;
        else if (!hasCerts && isConnected)
            return 2;
        else if (hasCerts)
            return 1;
        else
            return 0;
    }

    public String getStoreInfo() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // The info text is the serial number reported by store.
        String cardInfo = store.getSerialNumber();
        return cardInfo;
    }

    public String signRequest(String entryId, KeyAlgorithm keyAlgo, int extra, CertificateDetails details, String pin, String protocolId) {
        final String buildandSign = store.buildRequestWithNewKey(entryId, keyAlgo, extra, details, pin, protocolId);
        return buildandSign;
    }

    /**
     * Static form of verifyCertSignature taking a raw public key. Here an undecodable signature is
     * not replaced, so the decoder's unchecked exception reaches the caller.
     */
    public static boolean verifySignature(String base64Data, String base64Sign, PublicKey key) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        final String defaultPadding = "";


        final byte[] decodedData = CertUtils.decodeBase64(base64Data);
        final byte[] decodedSignBytes = CertUtils.decodeBase64(base64Sign);
        final Signature signature = Signature.getInstance(defaultPadding);

        signature.initVerify(key);
        signature.update(decodedData);
        return signature.verify(decodedSignBytes);
    }

    /**
     * Loads the full certificate list, then searches it linearly with BigInteger.equals, returning
     * the first match or null. A null serial never matches, and an alias whose text fails to parse
     * aborts the search with CertificateException.
     */
    public final CertificateHolder findCertBySerial(BigInteger serial) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException {
        final List<CertificateHolder> certs = loadCertificateList("", "");
        for(CertificateHolder holder : certs){
            if(holder.getCertificate().getSerialNumber().equals(serial)){
                return holder;
            }
        }
        return null;
    }
}
