package app.security;

import java.util.Arrays;

/**
 * Class covering several basic byte manipulation methods.
 *
 */
public final class Asn1Util {

    /** The array of characters for hex strings */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF"
            .toCharArray();

    /**
     * Determines whether the tag at index <tt>pos</tt> within the array
     * equals <tt>tag</tt>.
     *
     * @param data The array to search the tag in.
     * @param pos The current position within the array.
     * @param tag The expected tag.
     *
     * @return Position of the tag incremented by 1.
     */
    public static int expectTag(final byte[] data, final int pos,
                                final int tag) {
        // A result equal to pos means the tag did not match. In the message the byte is
        // sign-extended, so 0x82 is shown as ffffff82.
        final int result = skipTag(data, pos, tag);
        if (result == pos) {
            throw new RuntimeException("Expected tag "
                    + Integer.toHexString(tag) + " but had "
                    + Integer.toHexString(data[pos]));
        }
        return result;
    }

    /**
     * Determines whether the tag at index <tt>pos</tt> within the array
     * equals <tt>tag</tt>.
     *
     * @param data The array to search the tag in.
     * @param pos The current position within the array.
     * @param tag The expected tag.
     *
     * @return Position of the tag incremented by 1 if it matches,
     * <tt>pos</tt> otherwise.
     */
    public static int skipTag(final byte[] data, final int pos, final int tag) {
        // The byte is sign-extended before the comparison, so a tag of 0x80 or above passed as a
        // positive int never matches.
        if (data[pos] == tag) {
            return pos + 1;
        }
        return pos;
    }

    /**
     * @param data The array to search the tag in.
     * @param pos The current position within the array.
     * @param tag The expected tag.
     *
     * @return Position of the tag incremented by 1 if it matches,
     * <tt>pos</tt> otherwise.
     */
    public static int skipIfByte(final byte[] data, final int pos, final byte tag) {
        if (data[pos] == tag) {
            return pos + 1;
        }
        return pos;
    }

    /**
     * @param data The array to search the tag in.
     * @param pos The current position within the array.
     * @param tag The expected tag.
     *
     * @return Position of the byte incremented by 2 if it matches,
     * by 1 otherwise.
     */
    public static int skipMatchingByte(final byte[] data, final int pos, final byte tag) {
        // Always moves at least 1: from pos + 1 on a mismatch, or pos + 2 on a match.
        return skipIfByte(data, pos, tag) + 1;
    }

    /**
     * @param data The array to search the tag in.
     * @param pos The current position within the array.
     * @param tag The expected tag.
     *
     * @return Position of the byte.
     */
    public static int seekByte(final byte[] data, final int pos, final byte tag) {
        int position = pos;
        // Has no end bound. If the tag is never found, the loop runs past the array and throws
        // ArrayIndexOutOfBoundsException.
        while (data[position] != tag) {
            position = skipTlv(data, position);
        }
        return position;
    }

    /**
     * Reads the bytes that encode the length of the TLV.
     *
     * @param data The array to read the length from.
     * @param pos The first byte of the TLV object.
     *
     * @return The length of the following LV part.
     */
    public static int readLength(final byte[] data, final int pos) {
        int length = 0;
        // Handles short form and the 0x81 and 0x82 long forms only. Example: 82 01 2C gives 300
        // and 81 90 gives 144.
        if (data[pos] == (byte) 0x82) {
            length = ((data[pos + 1] & 0x00FF) << 8)
                    | (data[pos + 2] & 0x00FF);
        } else if (data[pos] == (byte) 0x81) {
            length = data[pos + 1] & 0x00FF;
        } else {
            length = data[pos] & 0x00FF;
        }
        // The cast to short makes two-byte lengths of 0x8000 and above negative.
        return (short) length;
    }

    /**
     * Reads a single byte.
     *
     * @param data The array to read the byte from.
     * @param pos The position within the array.
     *
     * @return The unsigned byte.
     */
    public static int readUnsignedByte(final byte[] data, final int pos) {
        return data[pos] & 0xFF;
    }

    /**
     * Reads the TLV starting at position <tt>pos</tt>.
     * The entire TLV is stored in a new array.
     *
     * @param tlv The data with a TLV.
     * @param pos The index of the first tag within the array.
     *
     * @return The TLV as the new array.
     */
    public static byte[] readTlvBytes(final byte[] tlv, final int pos) {
        // The header size is derived from the value length, which assumes the minimal length
        // encoding. A length below 0x80 gives a header of tag plus 1 byte. A length from 0x80 to
        // 0xFF gives tag + 81 + 1 byte. A larger length gives tag + 82 + 2 bytes.
        int length = readLength(tlv, pos + 1);
        final int lenLength;
        if (length < 0x80) {
            lenLength = 2;
        } else if (length > 0x7F && length < 0x100) {
            lenLength = 3;
        } else if (length > 0xFF) {
            lenLength = 4;
        } else {
            lenLength = 0;
        }
        length += lenLength;

        // The copy includes the tag and the length bytes. Example: 04 81 90 copies 3 + 144 = 147
        // bytes.
        final byte[] copy = Arrays.copyOfRange(tlv, pos, length + pos);
        return copy;
    }

    /**
     * Reads a short value from two bytes.
     *
     * @param data The byte array to read from.
     * @param pos The index within the array.
     *
     * @return The read out short value.
     */
    public static final short readShort(final byte[] data, final int pos) {
        // Big-endian and signed: FF FE gives -2.
        return (short) ((data[pos] << 8) + (data[pos + 1] & 0xFF));
    }

    /**
     * @param data The byte array to read from.
     * @param pos The index within the array.
     * @param tag The expected tag.
     *
     * @return The position after the optional tag, incremented by 1.
     */
    public static int skipPastByte(final byte[] data, final int pos, final byte tag) {
        return skipIfByte(data, pos, tag) + 1;
    }

    public static int seekShort(final byte[] data, final int pos, final short tag) {
        int position = pos;
        // The value read is a signed short, so a tag of 0x8000 or above must be passed as its
        // negative short value. Like seekByte, this throws if the tag is never found.
        while (readShort(data, position) != tag) {
            position = skipTlv(data, position);
        }
        return position;
    }

    /**
     * Increments the byte arrays. Overflows are ignored.
     *
     * @param data The arrays to increment.
     * @param pos The position to start at.
     * @param len The length of the arrays to go through.
     */
    public static void incrementBytes(final byte[] data, final int pos,
                                      final int len) {
        if (len < 1) {
            return;
        }
        // Big-endian increment: the carry runs from the last byte towards pos. -1 is the byte
        // 0xFF, so 00 FF becomes 01 00, and all-FF wraps to all zeros.
        final int last = pos + len - 1;
        for (int i = last; i >= pos; i--) {
            if (data[i] == -1) {
                data[i] = 0;
            } else {
                data[i]++;
                break;
            }
        }
    }

    /**
     * Converts a byte array to the according hex string.
     *
     * @param bytes The byte array to convert to a hex string.
     *
     * @return The hex string.
     */
    public static String toHex(final byte[] bytes) {
        final char[] result = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            final int v = bytes[i] & 0xFF;
            // The high nibble comes first, with uppercase digits: 0x3A gives "3A".
            result[i * 2] = HEX_DIGITS[v >>> 4];
            result[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(result);
    }

    /**
     * Reads the value bytes of the TLV starting at position <tt>pos</tt>.
     * The value is stored in a new array.
     *
     * @param tlv The data with a TLV.
     * @param pos The index of the first tag within the array.
     *
     * @return The value as the new array.
     */
    public static byte[] readValueBytes(final byte[] tlv, final int pos) {
        int length = readLength(tlv, pos + 1);
        final int lenLength;
        if (length < 0x80) {
            lenLength = 2;
        } else if (length > 0x7F && length < 0x100) {
            lenLength = 3;
        } else if (length > 0xFF) {
            lenLength = 4;
        } else {
            lenLength = 0;
        }

        // Returns only the value bytes, skipping the same header that readTlvBytes counts.
        final byte[] copy = Arrays.copyOfRange(tlv, pos + lenLength, length
                + lenLength + pos);
        return copy;
    }

    /**
     * Reads the bytes that encode the length of the value of the TLV.
     *
     * @param data The array to read the length from.
     * @param pos The first byte of the TLV object.
     *
     * @return The length of the value part.
     */
    public static int readValueLength(final byte[] data, final int pos) {
        return readLength(data, pos + 1);
    }

    /**
     * Reads a single byte.
     *
     * @param data The array to read the length from.
     * @param pos The position within the array.
     *
     * @return The unsigned byte.
     */
    public static int readByteUnsigned(final byte[] data, final int pos) {
        return data[pos] & 0xFF;
    }

    /**
     * Skips a complete TLV structure in the given array.
     *
     * @param data The array to skip the tag in.
     * @param pos The current position within the array.
     *
     * @return Position of the tag incremented by T + n bytes.
     */
    public static int skipTlv(final byte[] data, final int pos) {
        // lenLength counts only the extra length bytes after the first one. Example: 30 82 01 2C
        // returns pos + 2 + 300 + 2.
        int length = readLength(data, pos + 1);
        final int lenLength;
        if (length < 0x80) {
            lenLength = 0;
        } else if (length > 0x7F && length < 0x100) {
            lenLength = 1;
        } else if (length > 0xFF) {
            lenLength = 2;
        } else {
            lenLength = 0;
        }
        length += lenLength;

        return pos + 2 + length;
    }

    /**
     * Peeks at a single byte.
     *
     * @param data The array to read the length from.
     * @param pos The position within the array.
     *
     * @return The unsigned byte.
     */
    public static int peekUnsignedByte(final byte[] data, final int pos) {
        return data[pos] & 0xFF;
    }

    /**
     * Reads the hex string starting at position <tt>pos</tt>.
     *
     * @param data The byte array to read the hex string from.
     * @param pos The position to start at.
     *
     * @return The hex string.
     */
    public static String readHexString(final byte[] data, final int pos) {
        final int length = readLength(data, pos + 1);
        // The value starts after the tag and the length bytes (1, 2 or 3 of them).
        final int start = pos + (data[pos + 1] == (byte) 0x82 ? 4
                : data[pos + 1] == (byte) 0x81 ? 3 : 2);
        return toHex(Arrays.copyOfRange(data, start, start + length));
    }

    /**
     * Skips two bytes.
     *
     * @param pos The position from where to skip.
     *
     * @return The position incremented by 2.
     */
    public static int skipTwoBytes(final byte[] data, final int pos) {
        // The data argument is not read; only pos is advanced.
        return pos + 2;
    }

    /**
     * Skips one byte.
     *
     * @param pos The position from where to skip.
     *
     * @return The position incremented by 1.
     */
    public static int skipOneByte(final byte[] data, final int pos) {
        return pos + 1;
    }
}
