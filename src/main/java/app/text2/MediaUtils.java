/*
 * Static helpers plus six abstract hooks for subclasses. The helpers cover appending list elements
 * and comma-separated question-mark placeholders, hex output, WAV header probing and chunk
 * skipping, and closing file descriptors and streams. They also cover width conversion between
 * short and byte arrays, stream copying, array comparison, biometric error text and drawable
 * tinting. The helpers share no state and can be called in any order, and no method here reads or
 * writes the static field. The two WAV helpers peek a chunk header through the caller's buffer
 * before acting on the input.
 */
package app.text2;

import media.MediaLog;
import media.ParsableBuffer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.media3.common.ParserException;

import io.grpc.MethodDescriptor;
import app.tasks.UrlBuilder;

import callback.Callback;

import extractor.ExtractorInput;

import functions.UnaryFunction;

import wav.ChunkHeader;

import futures.Element2;
import futures.Layout;
import futures.Node;

import exif.DataReader;
import exif.FileDescriptorUtil;

import graphics.DrawableTinting;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public abstract class MediaUtils implements Callback {

    /**
     * Public and volatile, so a descriptor written here by one thread is seen by reads on other
     * threads.
     */
    public static volatile MethodDescriptor instance;

    /**
     * A given function takes priority, and its result must be a CharSequence. Otherwise null and
     * CharSequence values are appended as they are, a null giving the letters null as
     * StringBuilder does. A Character goes in as a single char and anything else through
     * String.valueOf, so 42 without a function appends "42".
     */
    public static void appendElement(StringBuilder sb, Object obj, UnaryFunction unaryFunction) throws IOException {
        if (unaryFunction != null) {
            sb.append((CharSequence) unaryFunction.invoke(obj));
        } else if (obj == null || (obj instanceof CharSequence)) {
            sb.append((CharSequence) obj);
        } else if (obj instanceof Character) {
            sb.append(((Character) obj).charValue());
        } else {
            sb.append(String.valueOf(obj));
        }
    }

    /**
     * Writes count question marks joined by commas with no trailing comma: count 3 gives ?,?,? and
     * a count of 0 or less writes nothing.
     */
    public static final void appendPlaceholders(int count, StringBuilder sb) {
        for (int i = 0; i < count; i++) {
            sb.append("?");
            if (i < count - 1) {
                sb.append(",");
            }
        }
    }

    /**
     * Each byte becomes exactly two lowercase hex digits, hence the capacity of twice the input
     * length. The format treats a Byte as unsigned, so {-1, 10} gives ff0a.
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02x", new Object[]{Byte.valueOf(bytes[i])}));
        }
        return sb.toString();
    }

    /**
     * Only the two accepted chunk ids lead on to reading four more bytes as one int and comparing
     * them with the expected form type. Any other id returns false without logging, while a wrong
     * form type is logged before returning false.
     */
    public static boolean checkFileType(ExtractorInput extractorInput) {
        ParsableBuffer parsableBuffer = new ParsableBuffer(8);
        int chunkId = ChunkHeader.peek(extractorInput, parsableBuffer).id;
        if (chunkId == 1380533830 || chunkId == 1380333108) {
            extractorInput.peekFully(0, 4, false, parsableBuffer.data);
            // Rewinds the buffer so readInt takes the four bytes just peeked into its start.
            parsableBuffer.setPosition(0);
            int formType = parsableBuffer.readInt();
            if (formType == 1463899717) {
                return true;
            }
            MediaLog.warn("WavHeaderReader", "Unsupported form type: " + formType);
            return false;
        }
        return false;
    }

    /**
     * A failure to close is logged and swallowed, so callers never get an exception from here.
     */
    public static void closeFileDescriptor(FileDescriptor fileDescriptor) {
        try {
            FileDescriptorUtil.close(fileDescriptor);
        } catch (Exception ignored) {
            Log.e("ExifInterfaceUtils", "Error closing fd.");
        }
    }

    /**
     * Null is ignored; runtime exceptions from close propagate, while checked ones are dropped
     * silently.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Narrows each value to its low 8 bits, so 200 becomes -56 and 256 becomes 0. This is the
     * inverse of toShortArray for values 0 to 255.
     */
    public static byte[] toByteArray(short[] shorts) {
        byte[] bytes = new byte[shorts.length];
        for (int i = 0; i < shorts.length; i++) {
            bytes[i] = (byte) shorts[i];
        }
        return bytes;
    }

    /**
     * Masking with 255 reads each byte as unsigned, so -56 becomes 200 and every result lies in 0
     * to 255.
     */
    public static short[] toShortArray(byte[] bytes) {
        short[] shorts = new short[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            shorts[i] = (short) (bytes[i] & 255);
        }
        return shorts;
    }

    /**
     * The result shape comes from the first row. An empty outer array throws, a shorter later row
     * throws an index error, and a longer one is cut to the first row's length.
     */
    public static byte[][] toByteArray2D(short[][] shorts) {
        int length = shorts.length;
        int length2 = shorts[0].length;
        byte[][] bytes = new byte[length][length2];
        for (int i = 0; i < shorts.length; i++) {
            for (int j = 0; j < shorts[0].length; j++) {
                bytes[i][j] = (byte) shorts[i][j];
            }
        }
        return bytes;
    }

    /**
     * Same shape rule as toByteArray2D, with each byte masked into 0 to 255.
     */
    public static short[][] toShortArray2D(byte[][] bytes) {
        int length = bytes.length;
        int length2 = bytes[0].length;
        short[][] shorts = new short[length][length2];
        for (int i = 0; i < bytes.length; i++) {
            for (int j = 0; j < bytes[0].length; j++) {
                shorts[i][j] = (short) (bytes[i][j] & 255);
            }
        }
        return shorts;
    }

    /**
     * Dimensions come from shorts[0] and shorts[0][0], so every plane and row must match them or
     * the copy throws or truncates.
     */
    public static byte[][][] toByteArray3D(short[][][] shorts) {
        int length = shorts.length;
        short[][] first = shorts[0];
        int length2 = first.length;
        int length3 = first[0].length;
        byte[][][] bytes = new byte[length][length2][length3];
        for (int i = 0; i < shorts.length; i++) {
            for (int j = 0; j < shorts[0].length; j++) {
                for (int k = 0; k < shorts[0][0].length; k++) {
                    bytes[i][j][k] = (byte) shorts[i][j][k];
                }
            }
        }
        return bytes;
    }

    /**
     * Inverse of toByteArray3D under the same shape rule; every byte maps into 0 to 255.
     */
    public static short[][][] toShortArray3D(byte[][][] bytes) {
        int length = bytes.length;
        byte[][] first = bytes[0];
        int length2 = first.length;
        int length3 = first[0].length;
        short[][][] shorts = new short[length][length2][length3];
        for (int i = 0; i < bytes.length; i++) {
            for (int j = 0; j < bytes[0].length; j++) {
                for (int k = 0; k < bytes[0][0].length; k++) {
                    shorts[i][j][k] = (short) (bytes[i][j][k] & 255);
                }
            }
        }
        return shorts;
    }

    /**
     * An int array is widened into a new long array, and a long array is returned itself rather
     * than copied. Any other value, null included, yields null.
     */
    public static long[] toLongArray(Serializable serializable) {
        if (serializable instanceof int[]) {
            int[] ints = (int[]) serializable;
            long[] longs = new long[ints.length];
            for (int i = 0; i < ints.length; i++) {
                longs[i] = ints[i];
            }
            return longs;
        }
        if (serializable instanceof long[]) {
            return (long[]) serializable;
        }
        return null;
    }

    /**
     * Copies in 8192-byte chunks until read returns -1; neither stream is closed or flushed here.
     */
    public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[8192];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }

    /**
     * Copies exactly count bytes in chunks of at most 8192, and every read must return the full
     * chunk asked for. Count 10000 reads 8192 then 1808, and any short read throws even if more
     * data remains.
     */
    public static void copyBytes(DataReader dataReader, OutputStream outputStream, int count) throws IOException {
        byte[] buffer = new byte[8192];
        while (count > 0) {
            int min = Math.min(count, 8192);
            int read = dataReader.read(buffer, 0, min);
            if (read == min) {
                count -= read;
                outputStream.write(buffer, 0, read);
            } else {
                throw new IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.");
            }
        }
    }

    // Compares every element without an early exit.
    public static boolean arraysEqual(short[] first, short[] second) {
        // Differing lengths return false at once, so only equal-length arrays reach the loop; a
        // null array throws.
        if (first.length != second.length) {
            return false;
        }
        boolean equal = true;
        for (int index = first.length - 1; index >= 0; index--) {
            equal &= first[index] == second[index];
        }
        return equal;
    }

    /**
     * Outer lengths must match, and each row pair then goes through arraysEqual, so rows may
     * differ in length from one another.
     */
    public static boolean arraysEqual2D(short[][] first, short[][] second) {
        if (first.length != second.length) {
            return false;
        }
        boolean equal = true;
        for (int index = first.length - 1; index >= 0; index--) {
            equal &= arraysEqual(first[index], second[index]);
        }
        return equal;
    }

    /**
     * Peeks headers one chunk at a time until one has the wanted id, then returns that header.
     * Each other chunk is logged and skipped whole, header included.
     */
    public static ChunkHeader skipToChunk(int chunkId, ExtractorInput extractorInput, ParsableBuffer parsableBuffer) throws ParserException {
        ChunkHeader chunkHeader = ChunkHeader.peek(extractorInput, parsableBuffer);
        while (true) {
            int id = chunkHeader.id;
            if (id != chunkId) {
                UrlBuilder.logValue("Ignoring unknown WAV chunk: ", id, "WavHeaderReader");
                // Chunks with an odd size carry one padding byte.
                long skip = chunkHeader.size + 8;
                // The 8 covers the chunk header: size 4 skips 12 bytes and size 5 skips 14.
                if (chunkHeader.size % 2 != 0) {
                    skip = 9 + chunkHeader.size;
                }
                // skipFully takes an int, so a skip above Integer.MAX_VALUE is rejected here
                // rather than truncated by the cast.
                if (skip > 2147483647L) {
                    throw ParserException.createForUnsupportedContainerFeature("Chunk is too large (~2GB+) to skip; id: " + chunkHeader.id);
                }
                extractorInput.skipFully((int) skip);
                chunkHeader = ChunkHeader.peek(extractorInput, parsableBuffer);
            } else {
                return chunkHeader;
            }
        }
    }

    /**
     * Maps an error code to a string resource. A null context gives an empty string, codes 7 and 9
     * share one message, and any code not listed is logged and answered with a general fallback
     * string.
     */
    public static String getBiometricErrorMessage(Context context, int code) {
        if (context == null) return "";

        switch (code) {
            case 1:
                return context.getString(2132017416);
            case 7:
            case 9:
                return context.getString(2132017418);
            case 10:
                return context.getString(2132017420);
            case 11:
                return context.getString(2132017419);
            case 12:
                return context.getString(2132017417);
        }

        Log.e("BiometricUtils", "Unknown error code: " + code);
        return context.getString(2132017332);
    }

    /**
     * Delegates to DrawableTinting with the drawable and color unchanged.
     */
    public static void setTint(Drawable drawable, int color) {
        DrawableTinting.setTint(drawable, color);
    }

    /**
     * The six abstract methods below have no body here; each concrete subclass supplies them, and
     * no method in this class calls them.
     */
    public abstract boolean casListeners(Layout attributes, Node node1, Node node2);

    public abstract boolean casWaiters(Layout attributes, Element2 element1, Element2 element2);

    public abstract boolean casValue(Layout attributes, Object obj1, Object obj2);

    public abstract void applyTransform(Matrix matrix, Rect rect, int width, int height, float f1, float f2, float f3, float f4);

    public abstract void putThread(Element2 element, Thread thread);

    public abstract void putNext(Element2 element1, Element2 element2);

}
