/*
 * Pairs each key length's bit size, held as decimal text, with a byte code read through
 * getKeyCode; allSizes returns both.
 */
package app.security;

/**
 * Enum for key lengths.
 * 
 */
public enum KeyLength {
    L_1024("1024", (byte) 6),
    L_2048("2048", (byte) 7);

    public final String keySize;
    public final byte keyCode;

    KeyLength(String keySize, byte keyCode) {
        this.keySize = keySize;
        this.keyCode = keyCode;
    }

    public static KeyLength[] allSizes() {
        return new KeyLength[]{L_1024, L_2048};
    }

    public byte getKeyCode() {
        return keyCode;
    }

}
