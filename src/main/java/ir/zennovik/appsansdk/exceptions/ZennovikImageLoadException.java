/*
 * Checked exception whose getMessage always returns one fixed text.
 */
package ir.zennovik.appsansdk.exceptions;

public class ZennovikImageLoadException extends Exception {

    @Override
    public String getMessage() {
        return "Error Loading Image.";
    }
}
