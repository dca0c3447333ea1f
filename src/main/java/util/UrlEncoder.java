/*
 * Form-encodes with UTF-8, so spaces become plus signs. UTF-8 is always supported, so the checked
 * exception is only rethrown unchecked.
 */
package util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes a name for use in a URL (UTF-8).
 */
public final class UrlEncoder {
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
