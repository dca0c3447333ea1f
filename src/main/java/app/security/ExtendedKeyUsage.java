/*
 * Pairs each extended key usage with a display name and an identifier string, both stored by the
 * constructor and readable through getters or the public fields.
 */
package app.security;

/**
 * Extended key usage types for certificates.
 * 
 */
public enum ExtendedKeyUsage {
    Client_Authentication("Client_Authentication", ""),
    Email_Protection("Email_Protection", ""),
    SSH_Client("SSH_Client", ""),
    MS_SmartCard_Logon("MS_SmartCard_Logon", ""),
    MS_Document_Signing("MS_Document_Signing", ""),
    PDF_Signing("PDF_Signing", "");

    public String usageName;
    public String usageOid;

    ExtendedKeyUsage(String usageName, String usageOid) {
        this.usageName = usageName;
        this.usageOid = usageOid;
    }

    /**
     * Builds a new array on every call, so a caller that reorders or overwrites entries leaves the
     * enum constants and other callers' arrays unchanged.
     */
    public static ExtendedKeyUsage[] allUsages() {
        return new ExtendedKeyUsage[]{
                Client_Authentication, Email_Protection, SSH_Client, MS_SmartCard_Logon, MS_Document_Signing,
                PDF_Signing};
    }
    
    public String getUsageName() {
        return usageName;
    }

    public String getUsageOid() {
        return usageOid;
    }

}
