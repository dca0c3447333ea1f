/*
 * Immutable key made of a codec name and its secure and tunneling flags. Equality is by value, so
 * the key works in hash-based collections.
 */
package app.media;

import android.text.TextUtils;

import app.tasks.UrlBuilder;

public final class CodecKey {
    public final String name;
    public final boolean secure;
    public final boolean tunneling;

    public CodecKey(boolean secure, boolean tunneling, String name) {
        this.name = name;
        this.secure = secure;
        this.tunneling = tunneling;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != CodecKey.class) {
            return false;
        }
        CodecKey other = (CodecKey) obj;
        // TextUtils.equals treats two null names as equal, so a nameless key still matches another
        // nameless key with the same flags.
        if (TextUtils.equals(this.name, other.name) && this.secure == other.secure && this.tunneling == other.tunneling) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. The name's share
        // comes from UrlBuilder.combineHash, seeded with 31 and 31.
        return ((UrlBuilder.combineHash(31, 31, this.name) + (this.secure ? 1231 : 1237)) * 31) + (this.tunneling ? 1231 : 1237);
    }
}
