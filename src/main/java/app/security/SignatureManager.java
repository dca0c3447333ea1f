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

import org.spongycastle.jce.provider.BouncyCastleProvider;

import s7.X_2;

public class SignatureManager {
    public Context context;
    public KeyStoreManager keyStoreManager;
    public PinManager pinManager;

    public SignatureManager(Context context) {
        this.context=context;
        keyStoreManager = new KeyStoreManager();
        pinManager = new PinManager();
    }

    public int changePin(String oldPin, String newPin) {
        try {
            if (pinManager.verifyPin(oldPin, context) == 0) {
                pinManager.setPin(newPin, context);
                return ErrorCode.SUCCESSFUL.code;
            }
            return ErrorCode.E_WRONG_PIN.code;
        } catch (UnsupportedEncodingException e) {
            return ErrorCode.E_WRONG_PIN.code;
        } catch (Exception e) {
            return ErrorCode.E_CHANGEPIN_ERROR.code;
        }
    }

    public List<String> getCertificateAliases() throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException {
        return keyStoreManager.listPrivateKeyAliases();
    }

    public void storeKeys(String pin, String adminPin) throws Exception {
        keyStoreManager.ensureKeyPair(context);
        pinManager.setPin(pin, context);
        pinManager.storeAdminKey(adminPin, context);
    }


    public int changePinChecked(String oldPin, String newPin) {
        try {
            if (pinManager.matchesStoredPin(oldPin, context) == 0) {
                pinManager.setPin(newPin, context);
                return ErrorCode.SUCCESSFUL.code;
            }
            return ErrorCode.E_WRONG_PIN.code;
        } catch (UnsupportedEncodingException e) {
            return ErrorCode.E_WRONG_PIN.code;
        } catch (Exception e) {
            return ErrorCode.E_CHANGEPIN_ERROR.code;
        }
    }

    public PrivateKey getPrivateKey(String keyPairAlias) {
        return keyStoreManager.getPrivateKey2(keyPairAlias);
    }

    public Certificate getCertificate(String keyPairAlias) {
        return keyStoreManager.getCertificate2(keyPairAlias);
    }

    public String[] listAliases(String certificatePath, String alias) {
        return keyStoreManager.importCertificate(certificatePath, alias);
    }

    public boolean hasEntry(String alias, String keyPairAlias) {
        return keyStoreManager.tryImportCertificate(alias, keyPairAlias);
    }

    public KeyPair generateKeyPair(String keyPairAlias) {
        return keyStoreManager.getOrCreateKeyPair(context, keyPairAlias, KeyAlgorithm.RSA, 1024);
    }

    public String decrypt(String toDecrypt, String keypairAlias, String algorithm)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        PrivateKey decryptedkey = keyStoreManager.getPrivateKey2(keypairAlias);
        return keyStoreManager.signWithKey(context, toDecrypt, decryptedkey, algorithm);
    }

    public String getSerialNumber() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        return keyStoreManager.aliasSummary();
    }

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


    public String buildSignedRequest(KeyPair keyPair, CertificateDetails certInfo,
                                     String workflowId, String certType) {
        try {
            H7.d_2 b;
            switch (certType) {
                case "Namad":
                    b = new H7.d_2(I7.a_2.k);
                    b.a(SubjectOids.countryName, "IR");
                    b.a(SubjectOids.commonName, certInfo.getCertificate() + " " + certInfo.getCommonName() + " - " + certInfo.getState());
                    b.a(SubjectOids.serialNumber, certInfo.getState());
                    b.a(SubjectOids.surname, certInfo.getCommonName());
                    b.a(SubjectOids.givenName, certInfo.getCertificate());
                    if (certInfo.getLocation() == null || certInfo.getLocation().equals("")) {
                        b.a(J7.h_2.EmailAddress, certInfo.getIssuerName() + "@iran.ir");
                    } else
                        b.a(J7.h_2.EmailAddress, certInfo.getLocation());
                    break;
                case "PKA5":
                    b = new H7.d_2(I7.a_2.k);
                    b.a(SubjectOids.countryName, certInfo.getValidFrom());
                    b.a(SubjectOids.organizationName, certInfo.getSource());
                    b.a(SubjectOids.commonName, certInfo.getDescription() + " " + certInfo.getSubject() + " " + workflowId);
                    b.a(SubjectOids.serialNumber, certInfo.getIssuerName());
                    b.a(SubjectOids.surname, certInfo.getCommonName());
                    b.a(SubjectOids.givenName, certInfo.getCertificate());
                    b.a(SubjectOids.stateOrProvince, certInfo.getValidTo());
                    b.a(SubjectOids.localityName, certInfo.getSerialNumber());
                    if (certInfo.getLocation() != null && !certInfo.getLocation().equals(""))
                        b.a(SubjectOids.extraOid4, certInfo.getLocation());
                    if (certInfo.getErrorCode() != null && !certInfo.getErrorCode().equals(""))
                        b.a(SubjectOids.telephoneNumber, CertUtils.sha256Hex(computeDigest("SHA-256", certInfo.getErrorCode().getBytes(StandardCharsets.UTF_16LE))));
                    addGovernmentalAttributes(b, certInfo);
                    break;
                default:
                    b = new H7.d_2(I7.a_2.k);
                    b.a(SubjectOids.countryName, certInfo.getValidFrom());
                    b.a(SubjectOids.organizationName, certInfo.getSource());
                    b.a(SubjectOids.commonName, certInfo.getDescription() + " " + certInfo.getSubject() + " " + workflowId);
                    b.a(SubjectOids.serialNumber, certInfo.getIssuerName());
                    b.a(SubjectOids.surname, certInfo.getCommonName());
                    b.a(SubjectOids.givenName, certInfo.getCertificate());
                    b.a(SubjectOids.stateOrProvince, certInfo.getValidTo());
                    b.a(SubjectOids.localityName, certInfo.getSerialNumber());
                    if (certInfo.getLocation() != null && !certInfo.getLocation().equals(""))
                        b.a(SubjectOids.extraOid4, certInfo.getLocation());
                    if (certInfo.getErrorCode() != null && !certInfo.getErrorCode().equals(""))
                        b.a(SubjectOids.telephoneNumber, CertUtils.sha256Hex(computeDigest("SHA-256", certInfo.getErrorCode().getBytes(StandardCharsets.UTF_16LE))));
                    addGovernmentalAttributes(b, certInfo);
                    break;
            }
            Vector rdnList = b.b;
            int size = rdnList.size();
            H7.b_2[] rdns = new H7.b_2[size];
            for (int i = 0; i != size; i++) {
                rdns[i] = (H7.b_2) rdnList.elementAt(i);
            }
            H7.c_2 cri = new H7.c_2();
            cri.d = rdns;
            cri.c = b.a;
            p8.a_2.c(cri.getEncoded());
            String signingAlg = !keyPair.getPrivate().getAlgorithm().equals("RSA")
                    ? "SHA512withECDSA"
                    : "SHA512withRSA";
            n2.p builderSignature = new s5.c_2(signingAlg).a(keyPair.getPrivate());
            byte[] derSubject = p8.a_2.a("BBTOTFB/ENyN7mYRofOnnJyV0VwU9g==");
            s7.g_2 asn1_encoder = new s7.g_2(derSubject);
            asn1_encoder.f();
            asn1_encoder.close();
            J7.e_2 pubKeyInfo = J7.e_2.i(keyPair.getPublic().getEncoded());
            n2.k_2 cr = new n2.k_2(10);
            ArrayList attributes = new ArrayList<>();
            cr.d = attributes;
            cr.c = cri;
            cr.b = pubKeyInfo;
            n2.b_2 extensionsGenerator = new n2.b_2(4, false);
            extensionsGenerator.b = new Hashtable<>();
            extensionsGenerator.c = new Vector<>();
            byte[] derEhek = p8.a_2.a("AwIHgA==");
            s7.g_2 asn1Enc = new s7.g_2(derEhek);
            s7.o_2 asn1val = asn1Enc.f();
            extensionsGenerator.a(J7.c_2.e, asn1val);
            asn1Enc.close();
            // Wrap the generated extensions into an attribute of the request
            s7.k_2 type = F7.d_2.z;
            J7.d_2 extensionsMap = extensionsGenerator.h();
            X_2 challenge_Password = new X_2(extensionsMap, 0);
            F7.a_2 content = new F7.a_2();
            content.a = type;
            content.b = challenge_Password;
            attributes.add(content);
            String res = p8.a_2.c(cr.h(builderSignature).a.getEncoded()).replace("\n","").replace("\r","");
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String signWithKey(String aT, PrivateKey privateKey, String algorithm) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return keyStoreManager.signWithKey(context, aT, privateKey, algorithm);
    }

    public String signPdfWithPin(String pdfContentBase64, String keyPairAlias, X509Certificate certChain, String digestAlgorithm, boolean asChain, String pin) throws IOException {
        try {
            if (pinManager.matchesStoredPin(pin, context) != 0)
                return String.valueOf(ErrorCode.E_WRONG_PIN.code);
        } catch (Exception e) {
            return String.valueOf(ErrorCode.E_WRONG_PIN.code);
        }
        PrivateKey privateKey = keyStoreManager.getPrivateKey2(keyPairAlias);
        return keyStoreManager.cmsSign(context, pdfContentBase64, privateKey, certChain, digestAlgorithm, asChain);
    }

    public String signPdf(String pdfContentBase64, String keyPairAlias, X509Certificate certChain, String digestAlgorithm, boolean asChain) throws IOException {
        Log.d("SECCCC", "cm  enterance For " + keyPairAlias);
        PrivateKey privateKey = keyStoreManager.getPrivateKey2(keyPairAlias);
        Log.d("SECCCC", "cm  found ");
        return keyStoreManager.cmsSign(context, pdfContentBase64, privateKey, certChain, digestAlgorithm, asChain);
    }

    public String generateAndBuildRequest(String keyPairAlias, KeyAlgorithm keyAlgorithm, int i, CertificateDetails details, String workflowId, String pin, String namad) {
        try {
            if (pinManager.matchesStoredPin(pin, context) != 0)
                return String.valueOf(ErrorCode.E_WRONG_PIN.code);
        } catch (Exception e) {
            return String.valueOf(ErrorCode.E_WRONG_PIN.code);
        }
        KeyPair keyPair = keyStoreManager.getOrCreateKeyPair(context, keyPairAlias, KeyAlgorithm.RSA, 1024);
        return buildSignedRequest(keyPair,details,workflowId, namad);
    }

    public String buildRequestWithNewKey(String keyPairAlias, KeyAlgorithm keyAlgorithm, int keySize,
                                         CertificateDetails details, String workflowId, String namad) {
        KeyPair keyPair = keyStoreManager.getOrCreateKeyPair(context, keyPairAlias, keyAlgorithm, keySize);
        return buildSignedRequest(keyPair,details,workflowId, namad);
    }

    public String signData(String webhook, String signingType, String pin) {
        try {
            if (pinManager.matchesStoredPin(pin, context) != 0)
                return String.valueOf(ErrorCode.E_WRONG_PIN.code);
        } catch (Exception e) {
            return String.valueOf(ErrorCode.E_WRONG_PIN.code);
        }
       return String.valueOf(PinStorage.putCertificate(context, webhook, signingType));
    }

    public boolean isReaderAttached() {
        return pinManager.hasPin(context);
    }

    public void signPdfFile(String fileB64, String alias, String certificate, String reason, String location) throws FileNotFoundException, CertificateException {
        PrivateKey privateKey = keyStoreManager.getPrivateKey2(alias);
        Certificate[] chain1 = new Certificate[1];
        chain1[0] = CertUtils.parseCertificate(certificate);
        BouncyCastleProvider bctProvider = new BouncyCastleProvider();
        Security.addProvider(bctProvider);

        ExternalSignature externalSignature = new PrivateKeySignature(privateKey, "SHA-256", bctProvider.getName());

        File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sign_pdf");

        FileOutputStream outputStream = new FileOutputStream(out);

        signPdfDocument(fileB64, outputStream, chain1, externalSignature, "SHA-256", bctProvider.getName(), MakeSignature.CryptoStandard.CADES, "reason", "location");
    }

    public final void signPdfDocument(
            String filePath,
            FileOutputStream outputStream,
            Certificate[] chain,
            ExternalSignature es,
            String digestAlgorithm, String provider, MakeSignature.CryptoStandard signingStandard, String reason, String location
    ) {
        try {
            byte[] decoded = p8.a_2.a(filePath);

            // Creating the reader and the stamper
            PdfReader reader = new PdfReader(decoded);
            PdfStamper stamper = PdfStamper.createSignature(reader, outputStream, '\0');

            // Creating the appearance
            PdfSignatureAppearance appearance = stamper.getSignatureAppearance();
            appearance
                    .setReason(reason);
            appearance
                    .setLocation(location);
            appearance.setVisibleSignature(new Rectangle(36f, 748f, 144f, 780f), 1, "sig");
            Image image =
                    Image.getInstance(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/image.png");
            appearance.setImage(image);
            appearance.setImageScale(-1f);

            // Creating the signature
            PdfSigner.signDetached(appearance, new BouncyCastleDigest(), es, chain, null, null, null, 0, signingStandard);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    public boolean deleteKeyPair(String keyPairAlias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        keyStoreManager.deleteKeyEntry(keyPairAlias);
        return true;
    }

    public final void addGovernmentalAttributes(H7.d_2 b, CertificateDetails certInfo) {
        if (certInfo.getSource().equals("Governmental") || certInfo.getSource().equals("NonGovernmental")) {
            b.a(SubjectOids.title, certInfo.getCountry());
            b.a(SubjectOids.organizationIdentifier, certInfo.getProvince());
            b.a(SubjectOids.organizationalUnitName, certInfo.getOrganizationalUnit());
            if (certInfo.getEmail() != null && !certInfo.getEmail().equals("")) {
                b.a(SubjectOids.organizationalUnitName, certInfo.getEmail());
            }
            if ((certInfo.getSubUnit() != null) && !certInfo.getSubUnit().equals("")) {
                b.a(SubjectOids.organizationalUnitName, certInfo.getSubUnit());
            }
            if ((certInfo.getThumbprint() != null) && !certInfo.getThumbprint().equals("")) {
                b.a(SubjectOids.organizationalUnitName, certInfo.getThumbprint());
            }
        }
    }
}
