/*
 * Converts X.509 certificates between raw bytes and marker-delimited text, and computes a SHA-256
 * fingerprint of a certificate's encoding. The text parser cuts out the body between the begin and
 * end markers, strips whitespace, decodes it with ActionTask.decode and hands the bytes to the
 * byte parser. toPem goes the other way using GroupRunnable.encode. Failures come back as null
 * rather than as exceptions.
 */
package resources;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertificateUtils {

  /**
   * Returns null for null or empty input, for parse errors, and for a parsed certificate that is
   * not X.509.
   */
  public static X509Certificate parseCertificate(byte[] content) {
    if (content == null || content.length == 0) {
      return null;
    }
    try {
      Certificate certificate =
          CertificateFactory.getInstance("X.509")
              .generateCertificate(new ByteArrayInputStream(content));
      if (!(certificate instanceof X509Certificate)) {
        return null;
      }
      return (X509Certificate) certificate;
    } catch (CertificateException e) {
      return null;
    }
  }

  public static final String CERT_BEGIN_MARKER = "-----BEGIN CERTIFICATE-----";
  public static final String CERT_END_MARKER = "-----END CERTIFICATE-----";

  public static X509Certificate parseCertificate(String content) {
    if (content == null || content.isEmpty()) {
      return null;
    }
    int start = content.indexOf(CERT_BEGIN_MARKER);
    if (start < 0) {
      return null;
    }
    // The end marker is searched for only after the begin marker, so an earlier end marker cannot
    // match, and only the first certificate in the text is parsed.
    content = content.substring(start + CERT_BEGIN_MARKER.length());
    int end = content.indexOf(CERT_END_MARKER);
    if (end < 0) {
      return null;
    }
    content = content.substring(0, end).replaceAll("\\s", "");
    new GroupRunnable(content);
    return parseCertificate(ActionTask.decode(content));
  }

  public static ByteArrayStream fingerprint(X509Certificate certificate) {
    try {
      byte[] content = certificate.getEncoded();
      return ByteArrayStream.of(MessageDigest.getInstance("SHA-256").digest(content));
    } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
      return null;
    }
  }

  public static String toPem(X509Certificate certificate) {
    StringBuilder pem = new StringBuilder();
    pem.append(CERT_BEGIN_MARKER).append("\n");
    try {
      pem.append(GroupRunnable.encode(certificate.getEncoded()).text);
    } catch (CertificateEncodingException e) {
      return null;
    }
    pem.append("\n").append(CERT_END_MARKER);
    return pem.toString();
  }
}
