/*
 * Wraps a key store helper and a PIN helper for an Android app. It checks PINs, builds PKCS#10
 * certificate requests from certificate details, and signs text, CMS payloads and PDF documents.
 * The constructor creates one KeyStoreManager and one PinManager, and every method shares them
 * with the stored context. signPdfWithPin, generateAndBuildRequest and signData first call
 * matchesStoredPin and return the E_WRONG_PIN code as a string when it is not 0 or throws.
 * Requests go from getOrCreateKeyPair into buildSignedRequest, which picks subject attributes by
 * certificate type. PDF signing decodes base64 input, stamps a visible signature and writes
 * through PdfSigner.
 */
package app.security;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfSignatureAppearance;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.security.BouncyCastleDigest;
import com.itextpdf.text.pdf.security.ExternalSignature;
import com.itextpdf.text.pdf.security.MakeSignature;
import com.itextpdf.text.pdf.security.PrivateKeySignature;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.spongycastle.asn1.ASN1InputStream;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x500.X500NameBuilder;
import org.spongycastle.asn1.x500.style.BCStyle;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.Extensions;
import org.spongycastle.asn1.x509.ExtensionsGenerator;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.asn1.x509.X509Name;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.spongycastle.util.encoders.Base64;

public class SignatureManager {
    /**
     * Every delegating method reads this context, so it must be set before any call; the
     * constructor is the only place that assigns it here.
     */
    public Context context;
    public KeyStoreManager keyStoreManager;
    public PinManager pinManager;

    public SignatureManager(Context context) {
        this.context=context;
        keyStoreManager = new KeyStoreManager();
        pinManager = new PinManager();
    }

    /**
     * A PIN check result of 0 means a match. Only then is the new PIN stored. An
     * UnsupportedEncodingException counts as a wrong PIN, and any other failure, including one
     * from setPin, returns E_CHANGEPIN_ERROR.
     */
    public int changePin(String oldPin, String newPin) {
        try {
            if (pinManager.verifyPin(oldPin, context) == 0) {
                pinManager.setPin(newPin, context);
                return ErrorCode.SUCCESSFUL.value;
            }
            return ErrorCode.E_WRONG_PIN.value;
        } catch (UnsupportedEncodingException e) {
            return ErrorCode.E_WRONG_PIN.value;
        } catch (Exception e) {
            return ErrorCode.E_CHANGEPIN_ERROR.value;
        }
    }

    public List<String> getCertificateAliases() throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException {
        return keyStoreManager.listPrivateKeyAliases();
    }

    /**
     * Order matters here. The key pair is ensured first, so if that throws, no PIN or admin key is
     * written. An exception from setPin likewise leaves the admin key unwritten.
     */
    public void storeKeys(String pin, String adminPin) throws Exception {
        keyStoreManager.ensureKeyPair(context);
        pinManager.setPin(pin, context);
        pinManager.storeAdminKey(adminPin, context);
    }


    /**
     * Works the same as changePin, but compares with matchesStoredPin instead of verifyPin, the
     * check the PIN-gated signing methods also use.
     */
    public int changePinChecked(String oldPin, String newPin) {
        try {
            if (pinManager.matchesStoredPin(oldPin, context) == 0) {
                pinManager.setPin(newPin, context);
                return ErrorCode.SUCCESSFUL.value;
            }
            return ErrorCode.E_WRONG_PIN.value;
        } catch (UnsupportedEncodingException e) {
            return ErrorCode.E_WRONG_PIN.value;
        } catch (Exception e) {
            return ErrorCode.E_CHANGEPIN_ERROR.value;
        }
    }

    /**
     * Returns whatever getPrivateKey2 finds for the alias, with no PIN check.
     */
    public PrivateKey getPrivateKey(String keyPairAlias) {
        return keyStoreManager.getPrivateKey2(keyPairAlias);
    }

    public Certificate getCertificate(String keyPairAlias) {
        return keyStoreManager.getCertificate2(keyPairAlias);
    }

    /**
     * Passes the path and alias to importCertificate and returns its array unchanged.
     */
    public String[] listAliases(String certificatePath, String alias) {
        return keyStoreManager.importCertificate(certificatePath, alias);
    }

    /**
     * The boolean comes straight from tryImportCertificate for the two aliases.
     */
    public boolean hasEntry(String alias, String keyPairAlias) {
        return keyStoreManager.tryImportCertificate(alias, keyPairAlias);
    }

    /**
     * Always requests an RSA key of 2048 bits. getOrCreateKeyPair may return an existing pair for
     * the alias rather than a fresh one.
     */
    public KeyPair generateKeyPair(String keyPairAlias) {
        return keyStoreManager.getOrCreateKeyPair(context, keyPairAlias, KeyAlgorithm.RSA, 2048);
    }

    public String decrypt(String toDecrypt, String keypairAlias, String algorithm)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // Looks up the private key without a PIN check, then hands it to the same signWithKey path
        // that the public signWithKey method uses.
        PrivateKey decryptedkey = keyStoreManager.getPrivateKey2(keypairAlias);
        return keyStoreManager.signWithKey(context, toDecrypt, decryptedkey, algorithm);
    }

    public String getSerialNumber() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        return keyStoreManager.aliasSummary();
    }

    /**
     * Hashes the input with the named MessageDigest algorithm. buildSignedRequest calls it with
     * SHA-256 over UTF-16LE bytes.
     */
    public static byte[] computeDigest(String digestAlgorithm, byte[] input) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance(digestAlgorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md.digest(input);
    }
    public String getDeviceInfo(String alias) {
        return PinStorage.getCertificate(context, alias);
    }


    /**
     * Builds the subject name according to certType, signs a PKCS#10 request with the key pair's
     * private key and returns it as one-line base64. Any failure returns an empty string rather
     * than throwing, so callers must test for "".
     */
    public String buildSignedRequest(KeyPair keyPair, CertificateDetails certInfo,
                                     String workflowId, String certType) {
        try {
            X500NameBuilder b;
            switch (certType) {
                case "Namad":
                    b = new X500NameBuilder(BCStyle.INSTANCE);
                    b.addRDN(X500AttributeTypes.countryName, "IR");
                    // The common name joins three fields with a space and a dash. For example,
                    // certificate "A", common name "B" and state "7" give "A B - 7".
                    b.addRDN(X500AttributeTypes.commonName, certInfo.getCertificate() + " " + certInfo.getCommonName() + " - " + certInfo.getState());
                    b.addRDN(X500AttributeTypes.serialNumber, certInfo.getState());
                    b.addRDN(X500AttributeTypes.surname, certInfo.getCommonName());
                    b.addRDN(X500AttributeTypes.givenName, certInfo.getCertificate());
                    // A null or empty location makes the email attribute fall back to the issuer
                    // name plus a fixed domain. Otherwise the location is used as the email.
                    if (certInfo.getLocation() == null || certInfo.getLocation().equals("")) {
                        b.addRDN(X509Name.EmailAddress, certInfo.getIssuerName() + "@iran.ir");
                    } else
                        b.addRDN(X509Name.EmailAddress, certInfo.getLocation());
                    break;
                // This branch and the default branch add the same attributes in the same order.
                // Changing one without the other makes the types diverge.
                case "PKA5":
                    b = new X500NameBuilder(BCStyle.INSTANCE);
                    b.addRDN(X500AttributeTypes.countryName, certInfo.getValidFrom());
                    b.addRDN(X500AttributeTypes.organizationName, certInfo.getSource());
                    // The workflow id is the last word of the common name, after description and
                    // subject, each separated by one space.
                    b.addRDN(X500AttributeTypes.commonName, certInfo.getDescription() + " " + certInfo.getSubject() + " " + workflowId);
                    b.addRDN(X500AttributeTypes.serialNumber, certInfo.getIssuerName());
                    b.addRDN(X500AttributeTypes.surname, certInfo.getCommonName());
                    b.addRDN(X500AttributeTypes.givenName, certInfo.getCertificate());
                    b.addRDN(X500AttributeTypes.stateOrProvince, certInfo.getValidTo());
                    b.addRDN(X500AttributeTypes.localityName, certInfo.getSerialNumber());
                    // extraOid4 is added only for a non-null, non-empty location, so the subject
                    // has no empty attribute.
                    if (certInfo.getLocation() != null && !certInfo.getLocation().equals(""))
                        b.addRDN(X500AttributeTypes.extraOid4, certInfo.getLocation());
                    // Stores the error code as a SHA-256 digest of its UTF-16LE bytes, turned into
                    // lowercase hex, not as the raw value.
                    if (certInfo.getErrorCode() != null && !certInfo.getErrorCode().equals(""))
                        b.addRDN(X500AttributeTypes.telephoneNumber, CertUtils.bytesToLowerHex(computeDigest("SHA-256", certInfo.getErrorCode().getBytes(StandardCharsets.UTF_16LE))));
                    // Adds the title, organization identifier and unit attributes only for
                    // Governmental or NonGovernmental sources.
                    addGovernmentalAttributes(b, certInfo);
                    break;
                default:
                    b = new X500NameBuilder(BCStyle.INSTANCE);
                    b.addRDN(X500AttributeTypes.countryName, certInfo.getValidFrom());
                    b.addRDN(X500AttributeTypes.organizationName, certInfo.getSource());
                    b.addRDN(X500AttributeTypes.commonName, certInfo.getDescription() + " " + certInfo.getSubject() + " " + workflowId);
                    b.addRDN(X500AttributeTypes.serialNumber, certInfo.getIssuerName());
                    b.addRDN(X500AttributeTypes.surname, certInfo.getCommonName());
                    b.addRDN(X500AttributeTypes.givenName, certInfo.getCertificate());
                    b.addRDN(X500AttributeTypes.stateOrProvince, certInfo.getValidTo());
                    b.addRDN(X500AttributeTypes.localityName, certInfo.getSerialNumber());
                    if (certInfo.getLocation() != null && !certInfo.getLocation().equals(""))
                        b.addRDN(X500AttributeTypes.extraOid4, certInfo.getLocation());
                    // Same rule as in the PKA5 branch: the attribute is added only when the error
                    // code is non-empty, and it holds the hashed value.
                    if (certInfo.getErrorCode() != null && !certInfo.getErrorCode().equals(""))
                        b.addRDN(X500AttributeTypes.telephoneNumber, CertUtils.bytesToLowerHex(computeDigest("SHA-256", certInfo.getErrorCode().getBytes(StandardCharsets.UTF_16LE))));
                    addGovernmentalAttributes(b, certInfo);
                    break;
            }
            X500Name cri = b.build();
            Base64.toBase64String(cri.getEncoded());
            // Any key whose algorithm is not exactly "RSA" gets ECDSA. For example, an "EC" key
            // gives SHA512withECDSA and an "RSA" key gives SHA512withRSA.
            String signingAlg = !keyPair.getPrivate().getAlgorithm().equals("RSA")
                    ? "SHA512withECDSA"
                    : "SHA512withRSA";
            ContentSigner builderSignature = new JcaContentSignerBuilder(signingAlg).build(keyPair.getPrivate());
            byte[] derSubject = Base64.decode("BBTOTFB/ENyN7mYRofOnnJyV0VwU9g==");
            ASN1InputStream asn1_encoder = new ASN1InputStream(derSubject);
            asn1_encoder.readObject();
            asn1_encoder.close();
            // The public key's X.509 encoding becomes the request's SubjectPublicKeyInfo, so the
            // request matches the key that signs it.
            SubjectPublicKeyInfo pubKeyInfo = SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded());
            PKCS10CertificationRequestBuilder cr = new PKCS10CertificationRequestBuilder(cri, pubKeyInfo);
            ExtensionsGenerator extensionsGenerator = new ExtensionsGenerator();
            // A fixed DER value is parsed and added as a critical keyUsage extension.
            byte[] derEhek = Base64.decode("AwIHgA==");
            ASN1InputStream asn1Enc = new ASN1InputStream(derEhek);
            ASN1Primitive asn1val = asn1Enc.readObject();
            extensionsGenerator.addExtension(Extension.keyUsage, true, asn1val);
            asn1Enc.close();
            // Wrap the generated extensions into an attribute of the request
            ASN1ObjectIdentifier type = PKCSObjectIdentifiers.pkcs_9_at_extensionRequest;
            Extensions extensionsMap = extensionsGenerator.generate();
            cr.addAttribute(type, extensionsMap);
            // The DER-encoded request is base64-encoded, and CR and LF are stripped so the result
            // is always one line.
            String res = Base64.toBase64String(cr.build(builderSignature).toASN1Structure().getEncoded()).replace("\n","").replace("\r","");
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Passes straight to the key store helper with the shared context, with no PIN check.
     */
    public String signWithKey(String aT, PrivateKey privateKey, String algorithm) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return keyStoreManager.signWithKey(context, aT, privateKey, algorithm);
    }

    /**
     * The return value carries either the signing result or the wrong-PIN code as a decimal
     * string, so callers must tell them apart. A PIN check that throws also counts as a wrong PIN.
     */
    public String signPdfWithPin(String pdfContentBase64, String keyPairAlias, X509Certificate certChain, String digestAlgorithm, boolean asChain, String pin) throws IOException {
        try {
            if (pinManager.matchesStoredPin(pin, context) != 0)
                return String.valueOf(ErrorCode.E_WRONG_PIN.value);
        } catch (Exception e) {
            return String.valueOf(ErrorCode.E_WRONG_PIN.value);
        }
        PrivateKey privateKey = keyStoreManager.getPrivateKey2(keyPairAlias);
        // The key is fetched only after the PIN passes. The CMS signing uses the caller's
        // certificate, digest name and chain flag.
        return keyStoreManager.cmsSign(context, pdfContentBase64, privateKey, certChain, digestAlgorithm, asChain);
    }

    /**
     * Same as signPdfWithPin but without any PIN check. The log lines show only that the method
     * was entered and the key lookup returned.
     */
    public String signPdf(String pdfContentBase64, String keyPairAlias, X509Certificate certChain, String digestAlgorithm, boolean asChain) throws IOException {
        Log.d("SECCCC", "cm  enterance For " + keyPairAlias);
        PrivateKey privateKey = keyStoreManager.getPrivateKey2(keyPairAlias);
        Log.d("SECCCC", "cm  found ");
        return keyStoreManager.cmsSign(context, pdfContentBase64, privateKey, certChain, digestAlgorithm, asChain);
    }

    /**
     * i is the key size passed to getOrCreateKeyPair, and namad selects the subject layout in
     * buildSignedRequest. Both failure paths return strings, so a wrong PIN and an empty request
     * string stay distinct.
     */
    public String generateAndBuildRequest(String keyPairAlias, KeyAlgorithm keyAlgorithm, int i, CertificateDetails details, String workflowId, String pin, String namad) {
        try {
            if (pinManager.matchesStoredPin(pin, context) != 0)
                return String.valueOf(ErrorCode.E_WRONG_PIN.value);
        } catch (Exception e) {
            return String.valueOf(ErrorCode.E_WRONG_PIN.value);
        }
        KeyPair keyPair = keyStoreManager.getOrCreateKeyPair(context, keyPairAlias, keyAlgorithm, i);
        return buildSignedRequest(keyPair,details,workflowId, namad);
    }

    /**
     * Same as generateAndBuildRequest but with no PIN check, for callers that have already checked
     * it.
     */
    public String buildRequestWithNewKey(String keyPairAlias, KeyAlgorithm keyAlgorithm, int keySize,
                                         CertificateDetails details, String workflowId, String namad) {
        KeyPair keyPair = keyStoreManager.getOrCreateKeyPair(context, keyPairAlias, keyAlgorithm, keySize);
        return buildSignedRequest(keyPair,details,workflowId, namad);
    }

    /**
     * After the PIN passes, stores the two values through PinStorage.putCertificate and returns
     * its result as a string.
     */
    public String signData(String webhook, String signingType, String pin) {
        try {
            if (pinManager.matchesStoredPin(pin, context) != 0)
                return String.valueOf(ErrorCode.E_WRONG_PIN.value);
        } catch (Exception e) {
            return String.valueOf(ErrorCode.E_WRONG_PIN.value);
        }
       return String.valueOf(PinStorage.putCertificate(context, webhook, signingType));
    }

    public boolean isReaderAttached() {
        // The result is true exactly when pinManager reports a stored PIN.
        return pinManager.hasPin(context);
    }

    /**
     * Signs the base64 PDF with the alias's private key and a one-certificate chain parsed from
     * the certificate string, using SHA-256 and CAdES. The signed file goes to "sign_pdf" in the
     * public Downloads folder, and the FileOutputStream replaces any file already there.
     */
    public void signPdfFile(String fileB64, String alias, String certificate, String reason, String location) throws FileNotFoundException, CertificateException {
        PrivateKey privateKey = keyStoreManager.getPrivateKey2(alias);
        Certificate[] chain1 = new Certificate[1];
        chain1[0] = CertUtils.parseCertificate(certificate);
        BouncyCastleProvider bctProvider = new BouncyCastleProvider();
        // Security.addProvider leaves an already installed provider in place and returns -1, so
        // repeated calls do not stack providers. The provider name is then passed to both the
        // signature and the signer.
        Security.addProvider(bctProvider);

        ExternalSignature externalSignature = new PrivateKeySignature(privateKey, "SHA-256", bctProvider.getName());

        File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sign_pdf");

        FileOutputStream outputStream = new FileOutputStream(out);

        signPdfDocument(fileB64, outputStream, chain1, externalSignature, "SHA-256", bctProvider.getName(), MakeSignature.CryptoStandard.CADES, reason, location);
    }

    /**
     * filePath is decoded as base64 PDF content, not opened as a path. Every checked failure,
     * including a missing image.png, is rethrown as a RuntimeException.
     */
    public final void signPdfDocument(
            String filePath,
            FileOutputStream outputStream,
            Certificate[] chain,
            ExternalSignature es,
            String digestAlgorithm, String provider, MakeSignature.CryptoStandard signingStandard, String reason, String location
    ) {
        try {
            byte[] decoded = Base64.decode(filePath);

            // Creating the reader and the stamper
            PdfReader reader = new PdfReader(decoded);
            // The '\0' version argument tells iText to keep the input PDF's own version in the
            // signed output.
            PdfStamper stamper = PdfStamper.createSignature(reader, outputStream, '\0');

            // Creating the appearance
            PdfSignatureAppearance appearance = stamper.getSignatureAppearance();
            appearance
                    .setReason(reason);
            appearance
                    .setLocation(location);
            // The visible field "sig" sits on page 1, from (36, 748) to (144, 780) in points, a
            // box 108 wide and 32 high.
            appearance.setVisibleSignature(new Rectangle(36f, 748f, 144f, 780f), 1, "sig");
            // The signature image is read from image.png in the public Downloads folder on every
            // call, so signing fails if that file is absent.
            Image image =
                    Image.getInstance(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/image.png");
            appearance.setImage(image);
            appearance.setImageScale(-1f);

            // Creating the signature
            PdfSigner.signDetached(appearance, new BouncyCastleDigest(), es, chain, null, null, null, 0, signingStandard);
        } catch (Exception e) {
           throw new RuntimeException(e);
        }
    }

    /**
     * True when the key store holds a certificate under the alias.
     */
    public boolean hasCertificate(String keyPairAlias) {
        // Relies on getCertificate2 returning null for an unknown alias rather than throwing.
        return keyStoreManager.getCertificate2(keyPairAlias) != null;
    }

    /**
     * The stored PIN and admin key values; the given defaults stand in for values never stored.
     */
    public String[] getDefaultValue(String defaultPin, String puk) {
        String pin = PinStorage.getPin(context);
        String adminKey = PinStorage.getAdminKeyValue(context);
        // Each value is replaced separately, so a stored PIN with no stored admin key returns the
        // stored PIN and the given puk.
        return new String[]{pin == null ? defaultPin : pin, adminKey == null ? puk : adminKey};
    }

    /**
     * Always returns true when it returns at all; deletion failures reach the caller only as
     * exceptions.
     */
    public boolean deleteKeyPair(String keyPairAlias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        keyStoreManager.deleteKeyEntry(keyPairAlias);
        return true;
    }

    /**
     * Any other source adds nothing. getSource is compared without a null check, so a null source
     * throws.
     */
    public final void addGovernmentalAttributes(X500NameBuilder b, CertificateDetails certInfo) {
        if (certInfo.getSource().equals("Governmental") || certInfo.getSource().equals("NonGovernmental")) {
            b.addRDN(X500AttributeTypes.title, certInfo.getCountry());
            b.addRDN(X500AttributeTypes.organizationIdentifier, certInfo.getProvince());
            // The organizational unit attribute can appear up to four times: unit, then email,
            // subunit and thumbprint when each is non-empty. Their order becomes the order in the
            // subject.
            b.addRDN(X500AttributeTypes.organizationalUnitName, certInfo.getOrganizationalUnit());
            if (certInfo.getEmail() != null && !certInfo.getEmail().equals("")) {
                b.addRDN(X500AttributeTypes.organizationalUnitName, certInfo.getEmail());
            }
            if ((certInfo.getSubUnit() != null) && !certInfo.getSubUnit().equals("")) {
                b.addRDN(X500AttributeTypes.organizationalUnitName, certInfo.getSubUnit());
            }
            if ((certInfo.getThumbprint() != null) && !certInfo.getThumbprint().equals("")) {
                b.addRDN(X500AttributeTypes.organizationalUnitName, certInfo.getThumbprint());
            }
        }
    }
}
