/*
 * Computes a SHA-1 hash on top of BlockDigest: processBlock packs each four-byte group into the
 * next schedule word, and every sixteenth word runs transform, which mixes the block into the
 * chaining words h0 to h4. At the end padAndFinish calls appendLength to put the 64-bit bit count
 * in words 14 and 15, then transform once more; digest passes the chaining words out and calls
 * reset. The chaining words are zero until reset gives them their starting values.
 */
package app.crypto.digest;

import app.tasks.UrlBuilder;

public final class Sha1Digest extends BlockDigest {

    public int h0;
    public int h1;
    public int h2;
    public int h3;
    public int h4;

    /**
     * Words of the current block filled so far; reaching 16 runs transform, which sets it back to
     * 0.
     */
    public int wordIndex;

    /**
     * Words 0 to 15 hold the block; 16 to 79 are rebuilt from them on every transform.
     */
    public int[] schedule = new int[80];

    @Override
    public final String algorithmName() {
        return "SHA-1";
    }

    @Override
    public final int digestLength() {
        return 20;
    }

    @Override
    public final void transform() {
        int i;
        int limit;
        int a;
        int b;
        int c;
        int d;
        int e;
        // Each new word is the XOR of the words 3, 8, 14 and 16 places back, rotated left by one.
        for (i = 16; i < 80; ++i) {
            limit = this.schedule[i - 3] ^ this.schedule[i - 8] ^ this.schedule[i - 14] ^ this.schedule[i - 16];

            // Rotate left by 1
            this.schedule[i] = (limit << 1 | limit >>> 31);
        }

        a = this.h0;
        b = this.h1;

        c = this.h2;

        d = this.h3;

        e = this.h4;

        i = 0;

        // First of four groups of 20 steps (4 passes of 5). Instead of shifting variables, each
        // step stores its result in the register passed last to combine and rotates another left
        // by 30, so after five steps the roles line up again; this group picks each bit from c or
        // d according to b.
        for (limit = 0; limit < 4; ++limit) {
            e = UrlBuilder.combine((b & c | ~b & d) + (a << 5 | a >>> 27), this.schedule[i++], 1518500249, e);

            b = b << 30 | b >>> 2;

            d = UrlBuilder.combine((a & b | ~a & c) + (e << 5 | e >>> 27), this.schedule[i++], 1518500249, d);

            // Rotate left 30
            a = a << 30 | a >>> 2;

            c = UrlBuilder.combine((e & a | ~e & b) + (d << 5 | d >>> 27), this.schedule[i++], 1518500249, c);

            e = e << 30 | e >>> 2;

            b = UrlBuilder.combine((d & e | ~d & a) + (c << 5 | c >>> 27), this.schedule[i++], 1518500249, b);

            d = d << 30 | d >>> 2;

            a = UrlBuilder.combine((c & d | ~c & e) + (b << 5 | b >>> 27), this.schedule[i++], 1518500249, a);

            c = c << 30 | c >>> 2;
        }

        // Second and fourth groups use the XOR of three registers.
        for (limit = 0; limit < 4; ++limit) {
            e = UrlBuilder.combine((a << 5 | a >>> 27) + (b ^ c ^ d), this.schedule[i++], 1859775393, e);

            b = b << 30 | b >>> 2;

            d = UrlBuilder.combine((e << 5 | e >>> 27) + (a ^ b ^ c), this.schedule[i++], 1859775393, d);

            a = a << 30 | a >>> 2;

            c = UrlBuilder.combine((d << 5 | d >>> 27) + (e ^ a ^ b), this.schedule[i++], 1859775393, c);

            e = e << 30 | e >>> 2;

            b = UrlBuilder.combine((c << 5 | c >>> 27) + (d ^ e ^ a), this.schedule[i++], 1859775393, b);

            d = d << 30 | d >>> 2;

            a = UrlBuilder.combine((b << 5 | b >>> 27) + (c ^ d ^ e), this.schedule[i++], 1859775393, a);

            c = c << 30 | c >>> 2;
        }

        // Third group takes the majority bit of three registers.
        for (limit = 0; limit < 4; ++limit) {
            e = UrlBuilder.combine(((c | d) & b | c & d) + (a << 5 | a >>> 27), this.schedule[i++], -1894007588, e);

            b = b << 30 | b >>> 2;

            d = UrlBuilder.combine(((b | c) & a | b & c) + (e << 5 | e >>> 27), this.schedule[i++], -1894007588, d);

            a = a << 30 | a >>> 2;

            c = UrlBuilder.combine(((a | b) & e | a & b) + (d << 5 | d >>> 27), this.schedule[i++], -1894007588, c);

            e = e << 30 | e >>> 2;

            b = UrlBuilder.combine(((e | a) & d | e & a) + (c << 5 | c >>> 27), this.schedule[i++], -1894007588, b);

            d = d << 30 | d >>> 2;

            a = UrlBuilder.combine(((d | e) & c | d & e) + (b << 5 | b >>> 27), this.schedule[i++], -1894007588, a);

            c = c << 30 | c >>> 2;
        }

        for (limit = 0; limit <= 3; ++limit) {
            e = UrlBuilder.combine((a << 5 | a >>> 27) + (b ^ c ^ d), this.schedule[i++], -899497514, e);

            b = b << 30 | b >>> 2;

            d = UrlBuilder.combine((e << 5 | e >>> 27) + (a ^ b ^ c), this.schedule[i++], -899497514, d);

            a = a << 30 | a >>> 2;

            c = UrlBuilder.combine((d << 5 | d >>> 27) + (e ^ a ^ b), this.schedule[i++], -899497514, c);

            e = e << 30 | e >>> 2;

            b = UrlBuilder.combine((c << 5 | c >>> 27) + (d ^ e ^ a), this.schedule[i++], -899497514, b);

            d = d << 30 | d >>> 2;

            a = UrlBuilder.combine((b << 5 | b >>> 27) + (c ^ d ^ e), this.schedule[i++], -899497514, a);

            c = c << 30 | c >>> 2;
        }

        this.h0 += a;
        this.h1 += b;
        this.h2 += c;
        this.h3 += d;
        this.h4 += e;

        this.wordIndex = 0;

        // Only block words are cleared; padding and appendLength rely on unwritten words being
        // zero.
        for (i = 0; i < 16; ++i) {
            this.schedule[i] = 0;
        }

    }

    @Override
    public final void appendLength(long bitLength) {
        // The length needs words 14 and 15; if padding reached word 15, this block is finished
        // first and the length goes into the fresh, cleared one.
        if (this.wordIndex > 14) {
            this.transform();
        }

        this.schedule[14] = (int) (bitLength >>> 32);

        this.schedule[15] = (int) bitLength;
    }

    @Override
    public final void processBlock(int offset, byte[] block) {
        // Packs big-endian; the first byte needs no mask since shifting by 24 drops its sign bits,
        // so byte 0x80 gives 0x80000000.
        this.schedule[this.wordIndex] = (block[offset] << 24 | ((block[offset + 1] & 255) << 16) |
                ((block[offset + 2] & 255) << 8) | (block[offset + 3] & 255));

        if (++this.wordIndex == 16) {
            this.transform();
        }
    }

    @Override
    public final void reset() {
        super.reset();

        this.h0 = 1732584193;
        this.h1 = -271733879;
        this.h2 = -1732584194;
        this.h3 = 271733878;
        this.h4 = -1009589776;
        this.wordIndex = 0;

        for (int i = 0; i != this.schedule.length; ++i) {
            this.schedule[i] = 0;
        }

    }

    @Override
    public final int digest(byte[] output) {
        this.padAndFinish();

        // Offsets step by 4 from 0 to 16, spanning the 20 bytes digestLength reports.
        com.facebook.imagepipeline.nativecode.b_2.h(this.h0, 0, output);
        com.facebook.imagepipeline.nativecode.b_2.h(this.h1, 4, output);
        com.facebook.imagepipeline.nativecode.b_2.h(this.h2, 8, output);
        com.facebook.imagepipeline.nativecode.b_2.h(this.h3, 12, output);
        com.facebook.imagepipeline.nativecode.b_2.h(this.h4, 16, output);

        // Lets the same instance hash a new message straight away.
        this.reset();

        return 20;
    }
}
