package app.security;

import com.itextpdf.text.pdf.PdfDate;
import com.itextpdf.text.pdf.PdfDeveloperExtension;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfSignature;
import com.itextpdf.text.pdf.PdfSignatureAppearance;
import com.itextpdf.text.pdf.PdfString;
import com.itextpdf.text.pdf.security.CrlClient;
import com.itextpdf.text.pdf.security.DigestAlgorithms;
import com.itextpdf.text.pdf.security.ExternalDigest;
import com.itextpdf.text.pdf.security.ExternalSignature;
import com.itextpdf.text.pdf.security.MakeSignature;
import com.itextpdf.text.pdf.security.OcspClient;
import com.itextpdf.text.pdf.security.PdfPKCS7;
import com.itextpdf.text.pdf.security.TSAClient;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashMap;

/**
 * Helper class that takes care of signing a PDF with a detached signature.
 * Uses an instance of ExternalSignature to sign externally.
 */
public class PdfSigner extends MakeSignature {

    /**
     * Signs a PDF, reserving space for the signature.
     * @param sap the signature appearance
     * @param digest the digest implementation
     * @param signature the ExternalSignature
     * @param chain the chain of certificates
     * @param crlList the CRL clients
     * @param ocspClient the OCSP client
     * @param tsaClient the timestamp client
     * @param estimatedSize the reserved size, or 0 to estimate it
     * @param sigtype the signature standard
     */
    public static void signDetached(PdfSignatureAppearance sap, ExternalDigest digest,
    ExternalSignature signature, Certificate[] chain, Collection<CrlClient> crlList,
    OcspClient ocspClient, TSAClient tsaClient, int estimatedSize, MakeSignature.CryptoStandard sigtype) {
        try {
            Collection crlBytes = null;
            for (int i = 0; crlBytes == null && i < chain.length; i++) {
                crlBytes = MakeSignature.processCrl(chain[i], crlList);
            }
            // Estimate the space to reserve for the signature
            if (estimatedSize == 0) {
                estimatedSize = 8192;
                if (crlBytes != null) {
                    for (byte[] element : (Collection<byte[]>) crlBytes) {
                        estimatedSize += element.length + 10;
                    }
                }
                if (ocspClient != null)
                    estimatedSize += 4192;
                if (tsaClient != null)
                    estimatedSize += 4192;
            }
            sap.setCertificate(chain[0]);
            if (sigtype == MakeSignature.CryptoStandard.CADES)
                sap.addDeveloperExtension(PdfDeveloperExtension.ESIC_1_7_EXTENSIONLEVEL2);
            PdfSignature dic = new PdfSignature(PdfName.ADOBE_PPKLITE, (sigtype == MakeSignature.CryptoStandard.CADES ? PdfName.ETSI_CADES_DETACHED : PdfName.ADBE_PKCS7_DETACHED));
            dic.setReason(sap.getReason());
            dic.setLocation(sap.getLocation());
            dic.setSignatureCreator(sap.getSignatureCreator());
            dic.setContact(sap.getContact());
            dic.setDate(new PdfDate(sap.getSignDate()));
            sap.setCryptoDictionary(dic);

            HashMap exc = new HashMap();
            exc.put(PdfName.CONTENTS, new Integer(estimatedSize * 2 + 2));
            sap.preClose(exc);

            String hashAlgorithm = signature.getHashAlgorithm();
            PdfPKCS7 sgn = new PdfPKCS7(null, chain, hashAlgorithm, null, digest, false);
            InputStream data = sap.getRangeStream();
            byte hash[] = DigestAlgorithms.digest(data, digest.getMessageDigest(hashAlgorithm));
            byte[] ocsp = null;
            if (chain.length >= 2 && ocspClient != null) {
                ocsp = ocspClient.getEncoded((X509Certificate) chain[0], (X509Certificate) chain[1], null);
            }
            byte[] extSignature = signature.sign(sgn.getAuthenticatedAttributeBytes(hash, ocsp, crlBytes, sigtype));

            sgn.setExternalDigest(extSignature, null, signature.getEncryptionAlgorithm());

            byte[] encodedSig = sgn.getEncodedPKCS7(hash, tsaClient, ocsp, crlBytes, sigtype);

            if (estimatedSize < encodedSig.length)
                throw new IOException("Not enough space");

            byte[] paddedSig = new byte[estimatedSize];
            System.arraycopy(encodedSig, 0, paddedSig, 0, encodedSig.length);

            PdfDictionary dic2 = new PdfDictionary();
            dic2.put(PdfName.CONTENTS, new PdfString(paddedSig).setHexWriting(true));
            sap.close(dic2);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
