/*
 * Decodes Base32 text in the standard A–Z, 2–7 alphabet into bytes. The static block builds a
 * single shared instance: the alphabet, a mask of 31, 5 bits per character, and a map from each
 * character to its index. decode tidies the input, looks up each character, and packs the 5-bit
 * groups into bytes through a running bit buffer.
 */
package app.base32;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;

import org.jboss.aerogear.security.otp.api.Base32.DecodingException;

public final class Base32 {
    public int mask;
    public int bitsPerChar;
    public HashMap valueMap;
    public char[] alphabet;
    public static final Base32 DEFAULT;


    static {
        new SecureRandom();
        Base32 base32 = new Base32();
        char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".toCharArray();
        base32.alphabet = chars;
        // With 32 symbols the mask is 31 and numberOfTrailingZeros(32) is 5, so each character
        // carries exactly 5 bits.
        base32.mask = base32.alphabet.length - 1;
        base32.bitsPerChar = Integer.numberOfTrailingZeros(chars.length);
        base32.valueMap = new HashMap();

        for (int i = 0; i < base32.alphabet.length; ++i) {
            HashMap map = base32.valueMap;
            char key = base32.alphabet[i];
            int index = i;
            map.put(key, index);
        }

        DEFAULT = base32;
    }


    public static byte[] decode(String str) throws DecodingException {
        Base32 base32 = DEFAULT;
        // Dashes and spaces anywhere, surrounding whitespace and a trailing run of '=' padding are
        // removed, and upper-casing with Locale.US lets lowercase input decode.
        String cleaned = str.trim().replaceAll("-", "").replaceAll(" ", "").replaceFirst("[=]*$", "").toUpperCase(Locale.US);
        if (cleaned.length() == 0) {
            return new byte[0];
        } else {
            int bitsPerChar = base32.bitsPerChar;
            // Only whole bytes are kept: "MY" gives 10 bits, so the array holds 10/8 = 1 byte and
            // the 2 leftover bits are dropped.
            byte[] result = new byte[cleaned.length() * bitsPerChar / 8];
            char[] chars = cleaned.toCharArray();
            int buffer = 0;
            int bitsLeft = 0;
            int next = 0;
            for (char nextChar : chars) {
                HashMap valueMap = base32.valueMap;
                if (!valueMap.containsKey(nextChar)) {
                    throw new DecodingException("Illegal character: " + nextChar);
                }
                // Older bits shift out of the top of the int, but those bits were already written
                // out, and the byte cast below keeps only the low 8 bits. Trace for "MY": M=12
                // gives buffer 12; Y=24 gives 12<<5|24 = 408.
                buffer = buffer << bitsPerChar | ((Integer) valueMap.get(nextChar)).intValue() & base32.mask;
                bitsLeft += bitsPerChar;
                if (bitsLeft >= 8) {
                    // With 10 bits pending, 408>>2 = 102, which becomes the single output byte,
                    // and 2 bits stay pending.
                    result[next] = (byte) (buffer >> (bitsLeft - 8));
                    bitsLeft -= 8;
                    next++;
                }
            }

            return result;
        }
    }
}
