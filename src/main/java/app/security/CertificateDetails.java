/*
 * Mutable value object. The thirteen main fields come from the constructor. The five extra fields
 * start as empty strings and are set afterwards through their public fields. A null passed to the
 * constructor stays null, and each getter returns its field as it stands, with no checks. When
 * changing a field, follow the class comment's mapping rather than the field's name: validFrom,
 * for example, carries the country.
 */
package app.security;

/**
 * The subject data of a certificate request. SignatureManager.buildSignedRequest turns it into the
 * request's X.500 name: "Namad" requests use certificate (given name), commonName (surname), state
 * (serial number) and location or issuerName (e-mail); other requests use validFrom (country),
 * source (organization), description and subject (common name), issuerName (serial number, also
 * the key alias), commonName, certificate, validTo (province), serialNumber (locality), location,
 * errorCode (telephone, stored hashed), and for "Governmental"/"NonGovernmental" sources country,
 * province, organizationalUnit, email, subUnit and thumbprint.
 */
public class CertificateDetails {

    public String certificate;
    public String commonName;
    public String source;
    public String organizationalUnit;
    public String location;
    public String issuerName;
    public String state;
    public String validFrom;
    public String validTo;
    public String serialNumber;
    public String description;
    public String errorCode;
    public String subject;
    /**
     * These five start as empty strings rather than null, so reading them before they are set
     * never yields null.
     */
    public String country = "";
    public String province = "";
    public String email = "";
    public String subUnit = "";
    public String thumbprint = "";

    /**
     * Thirteen String parameters of one type, so the compiler cannot catch two swapped arguments.
     * Each is stored in the field of the same name.
     */
    public CertificateDetails(String certificate, String commonName, String source, String organizationalUnit,
                              String location, String issuerName, String state, String validFrom, String validTo,
                              String serialNumber, String description, String errorCode, String subject) {
        this.certificate = certificate;
        this.commonName = commonName;
        this.source = source;
        this.organizationalUnit = organizationalUnit;
        this.location = location;
        this.issuerName = issuerName;
        this.state = state;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.serialNumber = serialNumber;
        this.description = description;
        this.errorCode = errorCode;
        this.subject = subject;
    }

    /**
     * The getters read the public fields directly, so a value assigned to a field after
     * construction is what the getter returns.
     */
    public String getCertificate() {
        return certificate;
    }

    public String getCommonName() {
        return commonName;
    }

    public String getSource() {
        return source;
    }

    public String getOrganizationalUnit() {
        return organizationalUnit;
    }

    public String getLocation() {
        return location;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public String getState() {
        return state;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getDescription() {
        return description;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getSubject() {
        return subject;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getEmail() {
        return email;
    }

    public String getSubUnit() {
        return subUnit;
    }

    public String getThumbprint() {
        return thumbprint;
    }
}
