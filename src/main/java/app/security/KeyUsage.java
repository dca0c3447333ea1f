/*
 * Enumerates nine key usage flags, pairing each with a display name spelled like its constant and
 * a bit index running from 0 to 8, both read back through getBit and getName.
 */
package app.security;

public enum KeyUsage
{
    Digital_Signature ("Digital_Signature", 0),
    Non_repudiation("Non_repudiation", 1),
    Key_encipherment ("Key_encipherment", 2),
    Data_encipherment ("Data_encipherment", 3),
    Key_agreement ("Key_agreement", 4),
    Key_CertSign ("Key_CertSign", 5),
    CRL_Sign ("CRL_Sign", 6),
    Encipher_Only ("Encipher_Only", 7),
    Decipher_Only ("Decipher_Only",8);
    /**
     * Bit position of this usage, counted from 0.
     */
    public final int usageBit;
    public final String usageNames;    

     // constructor
    KeyUsage(String usageNames,int usageBit)
    {
        this.usageNames = usageNames;
        this.usageBit = usageBit;
    }
   
    
    
    public   int    getBit()
    {
        return usageBit;
    }
    
    public String getName(){
        return usageNames;
    }
}
