package app.security;

import asn1.ObjectId;
import x500.NameStyle;

public class X500AttributeTypes extends NameStyle {
    public static final ObjectId countryName = new ObjectId("2.5.4.6");
    public static final ObjectId organizationName = new ObjectId("2.5.4.10");
    public static final ObjectId commonName = new ObjectId("2.5.4.3");
    public static final ObjectId serialNumber = new ObjectId("2.5.4.5");
    public static final ObjectId surname = new ObjectId("2.5.4.4");
    public static final ObjectId givenName = new ObjectId("2.5.4.42");
    public static final ObjectId stateOrProvince = new ObjectId("2.5.4.8");
    public static final ObjectId localityName = new ObjectId("2.5.4.7");
    public static final ObjectId extraOid1 = new ObjectId("");
    public static final ObjectId extraOid2 = new ObjectId("");
    public static final ObjectId extraOid3 = new ObjectId("");
    public static final ObjectId extraOid4 = new ObjectId("");
    public static final ObjectId telephoneNumber = new ObjectId("2.5.4.20");
    public static final ObjectId title = new ObjectId("2.5.4.12");
    public static final ObjectId organizationIdentifier = new ObjectId("2.5.4.97");
    public static final ObjectId organizationalUnitName = new ObjectId("2.5.4.11");
}
