/*
 * Collects input into a four-byte buffer and hands each full group to processBlock, straight from
 * the caller's array when no bytes are pending, while byteCount tracks bytes seen. padAndFinish
 * ends a message with a 0x80 byte and zeros up to the group boundary, then calls the subclass's
 * appendLength and transform.
 */
package app.crypto.digest;

import app.crypto.Digest;

public abstract class BlockDigest implements Digest {
    public final byte[] buffer = new byte[4];
    public int bufferLength = 0;
    public long byteCount;

    @Override
    public final void update(int length, byte[] input) {

        int offset;
        // A negative length is treated as zero, so nothing is read or counted.
        int lengthMod4 = Math.max(0, length);

        int amountToWrite;

        if (this.bufferLength != 0) {
            for (offset = 0; offset < lengthMod4; ++offset) {
                this.buffer[this.bufferLength++] = input[offset];

                if (this.bufferLength == 4) {
                    this.processBlock(0, this.buffer);
                    this.bufferLength = 0;
                    ++offset;
                    break;
                }
            }
        } else {
            offset = 0;
        }

        amountToWrite = lengthMod4 - offset;
        // Rounds down to whole groups: 11 remaining bytes give 8 processed directly and 3
        // buffered.
        amountToWrite = amountToWrite & ~3;

        int limit = offset + amountToWrite;

        for (; offset < limit; offset += 4) {
            this.processBlock(offset, input);
        }

        while (offset < lengthMod4) {
            this.buffer[this.bufferLength++] = input[offset++];
        }

        this.byteCount += lengthMod4;
    }

    public final void padAndFinish() {
        // Taken before padding because writeByte also adds to byteCount; 5 bytes give 40 bits.
        long bitLength = this.byteCount << 3;

        writeByte((byte) 128);

        // After 5 bytes one is buffered; 0x80 makes two, two zeros complete the group, and
        // writeByte's flush ends the loop.
        while (this.bufferLength != 0) {
            writeByte((byte) 0);
        }

        appendLength(bitLength);

        transform();
    }

    public abstract void transform();

    public abstract void appendLength(long bitLength);

    public abstract void processBlock(int offset, byte[] block);

    public final void writeByte(byte b) {
        this.buffer[this.bufferLength++] = b;

        if (this.bufferLength == this.buffer.length) {
            this.processBlock(0, this.buffer);
            this.bufferLength = 0;
        }

        this.byteCount += 1L;
    }

    public void reset() {
        this.byteCount = 0L;
        this.bufferLength = 0;

        for (int i = 0; i < this.buffer.length; ++i) {
            this.buffer[i] = 0;
        }
    }
}
