/*
 * Holds one interaction response as a protobuf message with three fields: a track code string, an
 * interaction type number and a data string. It is filled either through a builder or by the
 * stream constructor, which reads tags until the input ends. writeTo serializes it and leaves out
 * fields at their defaults. The string fields switch between String and UTF-8 ByteString as
 * getters and serializers are called, and each call caches its converted form back in the field.
 */
package ir.zennovik.engine.intr;

import com.google.android.datatransport.runtime.a_2;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import app.text2.InteractionMessageParser;
import app.text2.InteractionProto;
import app.text2.InteractionResponseBuilder;

import java.io.IOException;

public final class InteractionResponse extends GeneratedMessageV3 implements MessageOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Holds a String or a ByteString, swapped lazily. It is volatile so that a swap made on one
     * thread is visible to others.
     */
    private volatile Object trackCode;
    /**
     * Raw InteractionType number; values unknown to the enum are kept as they are.
     */
    private int type;
    private volatile Object data;
    /**
     * Holds -1 until isInitialized runs, then 1.
     */
    private byte memoizedIsInitialized = -1;

    public static final InteractionResponse defaultInstance;
    public static final InteractionMessageParser parser;

    public InteractionResponse(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Sets the defaults, empty strings and type 0, used by the default instance and as the state
     * before parsing.
     */
    private InteractionResponse() {
        this.trackCode = "";
        this.type = 0;
        this.data = "";
    }

    public Message getDefaultInstanceForType() {
        return defaultInstance;
    }

    public Message.Builder newBuilderForType() {
        return defaultInstance.toBuilder();
    }

    /**
     * Creates a builder with a parent and gives it the same defaults as the private constructor.
     */
    public Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        InteractionResponseBuilder builder = new InteractionResponseBuilder(parent);
        builder.trackCode = "";
        builder.type = 0;
        builder.data = "";
        return builder;
    }

    /**
     * Loops until tag 0 marks the end of input. Tags 10, 16 and 26 are fields 1 to 3, and the low
     * three bits give the wire type: 2 for the length-delimited strings and 0 for the varint type.
     * A repeated field overwrites the earlier value.
     */
    public InteractionResponse(CodedInputStream input) {
        this();
        boolean done = false;

        try {
            while(done == false) {
                try {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.trackCode = input.F();
                            break;
                        case 16:
                            this.type = input.p();
                            break;
                        case 26:
                            this.data = input.F();
                            break;
                        // Unknown tags are skipped and their data dropped. A false result from
                        // skipField, as for an end-group tag, stops the loop.
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Keeps what was parsed so far on the exception.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                }
            }

        } catch (IOException e) {
            // the constructor declares no checked exceptions, so parse errors are rethrown unchecked
            throw sneakyThrow(e);
        } finally {
            // Runs whether parsing finished or threw.
            this.makeExtensionsImmutable();
        }
    }

    /**
     * These raw accessors hand out or replace the stored object or number with no String
     * conversion. They do not reset the cached size or hash.
     */
    public static Object rawTrackCode(InteractionResponse response) {
        return response.trackCode;
    }

    public static void setRawTrackCode(InteractionResponse response, Object trackCode) {
        response.trackCode = trackCode;
    }

    public static int typeValueOf(InteractionResponse response) {
        return response.type;
    }

    public static void setTypeValue(InteractionResponse response, int type) {
        response.type = type;
    }

    public static Object rawData(InteractionResponse response) {
        return response.data;
    }

    public static void setRawData(InteractionResponse response, Object data) {
        response.data = data;
    }

    /**
     * With no required fields, this caches 1 and always yields true.
     */
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        } else if (initialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Emits fields 1 to 3 in order, skipping empty strings and a type equal to VIEW's number,
     * which is treated as the default. Each string is encoded to UTF-8 once, and the ByteString
     * stays in the field.
     */
    public void writeTo(CodedOutputStream output) {
        Object value = this.trackCode;
        ByteString bytes;
        if (value instanceof String) {
            bytes = ByteString.copyFromUtf8((String)value);
            this.trackCode = bytes;
            value = bytes;
        }

        if (!((ByteString)value).isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, this.trackCode);
        }

        if (this.type != InteractionType.VIEW.getNumber()) {
            output.t(2, this.type);
        }

        value = this.data;
        if (value instanceof String) {
            bytes = ByteString.copyFromUtf8((String)value);
            this.data = bytes;
            value = bytes;
        }

        if (!((ByteString)value).isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, this.data);
        }

    }

    /**
     * Mirrors the omissions in writeTo so that the count equals the bytes written, and caches the
     * result in memoizedSize. Example: with only data set to "xyz", the size is 1 tag byte, 1
     * length byte and 3 data bytes, 5 in all.
     */
    public int getSerializedSize() {
        int memoized = this.memoizedSize;
        if (memoized != -1) {
            return memoized;
        } else {
            int size = 0;
            Object value = this.trackCode;
            ByteString bytes;
            if (value instanceof String) {
                bytes = ByteString.copyFromUtf8((String)value);
                this.trackCode = bytes;
                value = bytes;
            }

            if (!((ByteString)value).isEmpty()) {
                size = 0 + GeneratedMessageV3.computeStringSize(1, this.trackCode);
            }

            if (this.type != InteractionType.VIEW.getNumber()) {
                size += CodedOutputStream.a0(2, this.type);
            }

            value = this.data;
            if (value instanceof String) {
                bytes = ByteString.copyFromUtf8((String)value);
                this.data = bytes;
                value = bytes;
            }

            if (!((ByteString)value).isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, this.data);
            }

            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Compares through the getters, so a String and an equal ByteString count as the same.
     * Arguments that are not an InteractionResponse are handed to the superclass.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof InteractionResponse)) {
            return super.equals(obj);
        } else {
            InteractionResponse other = (InteractionResponse)obj;
            boolean result = true;
            result = result && this.getTrackCode().equals(other.getTrackCode());
            result = result && this.type == other.type;
            result = result && this.getData().equals(other.getData());
            return result;
        }
    }

    /**
     * A cached value of 0 counts as empty, so a hash that really is 0 is recomputed each time.
     * Strings are hashed by their decoded text through the getters.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = a_2.c(InteractionProto.responseDescriptor, 779, 37, 1, 53);
            hash = a_2.b(((this.getTrackCode().hashCode() + hash) * 37 + 2) * 53, this.type, 37, 3, 53);
            hash = (this.getData().hashCode() + hash) * 29;
            hash = this.unknownFields.hashCode() + hash;
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * Returns an empty builder for the default instance; otherwise the builder is filled by
     * merging in this message.
     */
    public InteractionResponseBuilder toBuilder() {
        InteractionResponseBuilder builder = new InteractionResponseBuilder();
        if (this != defaultInstance) {
            builder.mergeFromResponse(this);
        }
        return builder;
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = InteractionProto.responseAccessorTable;
        table.ensureFieldAccessorsInitialized(InteractionResponse.class, InteractionResponseBuilder.class);
        return table;
    }

    /**
     * On a ByteString, the first call decodes it as UTF-8 and caches the String in the field;
     * getData works the same way.
     */
    public String getTrackCode() {
        Object value = this.trackCode;
        if (value instanceof String) {
            return (String)value;
        } else {
            ByteString bytes = (ByteString)value;
            String text = bytes.toStringUtf8();
            this.trackCode = text;
            return text;
        }
    }

    public int getTypeValue() {
        return this.type;
    }

    public Parser getParserForType() {
        return parser;
    }

    public String getData() {
        Object value = this.data;
        if (value instanceof String) {
            return (String)value;
        } else {
            ByteString bytes = (ByteString)value;
            String text = bytes.toStringUtf8();
            this.data = text;
            return text;
        }
    }

    public final UnknownFieldSet getUnknownFields() {
        return UnknownFieldSet.b;
    }

    /**
     * Rethrows any Throwable without declaring it, through an unchecked cast to the generic type.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // The default instance, with every field at its default.
        defaultInstance = new InteractionResponse();
        parser = new InteractionMessageParser(1);
    }

}
