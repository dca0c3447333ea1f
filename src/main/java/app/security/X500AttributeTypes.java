/*
 * Collects X.500 attribute type identifiers as public constants on top of spongycastle's BCStyle,
 * for naming parts of a distinguished name such as country, organization, common name and serial
 * number. Each constant is parsed from its dotted string when the class loads, so a string the
 * ASN1ObjectIdentifier constructor rejects makes class initialization fail.
 */
package app.security;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.x500.style.BCStyle;

/**
 * Subclassing BCStyle also makes its own static identifiers reachable through this class name.
 */
public class X500AttributeTypes extends BCStyle {
    /**
     * The 2.5.4 arc holds the standard X.520 attribute types; the final number picks one, such as
     * 6 for country or 3 for common name.
     */
    public static final ASN1ObjectIdentifier countryName = new ASN1ObjectIdentifier("2.5.4.6");
    public static final ASN1ObjectIdentifier organizationName = new ASN1ObjectIdentifier("2.5.4.10");
    public static final ASN1ObjectIdentifier commonName = new ASN1ObjectIdentifier("2.5.4.3");
    public static final ASN1ObjectIdentifier serialNumber = new ASN1ObjectIdentifier("2.5.4.5");
    public static final ASN1ObjectIdentifier surname = new ASN1ObjectIdentifier("2.5.4.4");
    public static final ASN1ObjectIdentifier givenName = new ASN1ObjectIdentifier("2.5.4.42");
    public static final ASN1ObjectIdentifier stateOrProvince = new ASN1ObjectIdentifier("2.5.4.8");
    public static final ASN1ObjectIdentifier localityName = new ASN1ObjectIdentifier("2.5.4.7");
    public static final ASN1ObjectIdentifier extraOid1 = new ASN1ObjectIdentifier("");
    public static final ASN1ObjectIdentifier extraOid2 = new ASN1ObjectIdentifier("");
    public static final ASN1ObjectIdentifier extraOid3 = new ASN1ObjectIdentifier("");
    public static final ASN1ObjectIdentifier extraOid4 = new ASN1ObjectIdentifier("");
    public static final ASN1ObjectIdentifier telephoneNumber = new ASN1ObjectIdentifier("2.5.4.20");
    public static final ASN1ObjectIdentifier title = new ASN1ObjectIdentifier("2.5.4.12");
    public static final ASN1ObjectIdentifier organizationIdentifier = new ASN1ObjectIdentifier("2.5.4.97");
    public static final ASN1ObjectIdentifier organizationalUnitName = new ASN1ObjectIdentifier("2.5.4.11");
}
