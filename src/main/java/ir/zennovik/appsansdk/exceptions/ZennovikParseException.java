/*
 * Checked exception; getMessage returns the same fixed text on every call.
 */
package ir.zennovik.appsansdk.exceptions;

public class ZennovikParseException extends Exception {

    @Override
    public String getMessage() {
        return "Error Parsing Xml.";
    }
}
