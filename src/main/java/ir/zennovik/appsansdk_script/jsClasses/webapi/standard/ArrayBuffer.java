/*
 * Wraps a fixed-size heap ByteBuffer whose capacity, set once at construction, is the reported
 * byte length.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.standard;

import java.nio.ByteBuffer;

public class ArrayBuffer {

    private ByteBuffer buffer;

    public ArrayBuffer(int byteLength) {
        buffer = ByteBuffer.allocate(byteLength);
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getByteLength() {
        return buffer.capacity();
    }

}
