/*
 * Holds one interaction request as a protobuf message with seven fields: five strings and two enum
 * numbers. A message is built either through a builder or by the stream constructor, which reads
 * tagged fields until the input ends. writeTo and getSerializedSize then emit only the fields
 * whose values differ from their defaults. Each string field holds either a String or its UTF-8
 * ByteString and switches lazily: serialization caches the bytes, and the getters cache the
 * decoded text. The static raw accessors read and replace fields without that conversion, and
 * equals and hashCode go through the getters.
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
import app.text2.InteractionRequestBuilder;

import java.io.IOException;

public final class InteractionRequest extends GeneratedMessageV3 implements MessageOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Declared as Object because it holds either a String or a ByteString. It is volatile so that
     * a representation swapped in on one thread is seen whole on another. The other string fields
     * work the same way.
     */
    private volatile Object miniAppName;
    /**
     * Enum number of the request type, kept as a raw int so that numbers unknown to RequestType
     * survive a parse and a rewrite unchanged.
     */
    private int type;
    private volatile Object requestKey;
    private volatile Object trackCode;
    private volatile Object data;
    /**
     * Enum number of the environment, kept as a raw int in the same way as type.
     */
    private int environment;
    private volatile Object qualifier;
    /**
     * Holds -1 until isInitialized first runs, which then stores 1.
     */
    private byte memoizedIsInitialized = -1;

    public static final InteractionRequest defaultInstance;
    public static final InteractionMessageParser parser;

    /**
     * Only the superclass receives the builder; no field of this class is assigned here.
     */
    public InteractionRequest(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Sets every field to its proto3 default, which is an empty string or enum number 0. Both the
     * default instance and the stream constructor start from this state.
     */
    private InteractionRequest() {
        this.miniAppName = "";
        this.type = 0;
        this.requestKey = "";
        this.trackCode = "";
        this.data = "";
        this.environment = 0;
        this.qualifier = "";
    }

    public Message getDefaultInstanceForType() {
        return defaultInstance;
    }

    public Message.Builder newBuilderForType() {
        // Starts from the default instance, so the returned builder begins empty.
        return defaultInstance.toBuilder();
    }

    /**
     * Creates a builder attached to a parent and writes each default into it directly, matching
     * the private constructor.
     */
    public Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        InteractionRequestBuilder builder = new InteractionRequestBuilder(parent);
        builder.miniAppName = "";
        builder.type = 0;
        builder.requestKey = "";
        builder.trackCode = "";
        builder.data = "";
        builder.environment = 0;
        builder.qualifier = "";
        return builder;
    }

    /**
     * Reads fields until tag 0 marks the end of input. Each tag is the field number shifted left
     * by three and ORed with the wire type; for example, 58 is 7 << 3 | 2, a length-delimited
     * field 7, and 48 is 6 << 3 | 0, a varint field 6. If a field appears twice, its last value
     * wins.
     */
    public InteractionRequest(CodedInputStream input) {
        this();
        boolean done = false;

        try {
            while(true) {
                while(true) {
                    if (done) {
                        return;
                    }

                    try {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.miniAppName = input.F();
                                break;
                            case 16:
                                this.type = input.p();
                                break;
                            case 26:
                                this.requestKey = input.F();
                                break;
                            case 34:
                                this.trackCode = input.F();
                                break;
                            case 42:
                                this.data = input.F();
                                break;
                            case 48:
                                this.environment = input.p();
                                break;
                            case 58:
                                this.qualifier = input.F();
                                break;
                            // Any other tag is skipped and its data is not kept. A false result
                            // from skipField, as for an end-group tag, ends the message.
                            default:
                                if (done || !input.skipField(tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message to the exception, so callers can see
                        // what was read before the failure.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        // Wraps other I/O errors so that every parse failure surfaces as
                        // InvalidProtocolBufferException.
                        throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                    }
                }
            }
        } catch (IOException e) {
            // the constructor declares no checked exceptions, so parse errors are rethrown unchecked
            throw sneakyThrow(e);
        } finally {
            // Runs whether parsing succeeded or threw.
            this.makeExtensionsImmutable();
        }
    }

    /**
     * The static raw accessors below hand out or replace a field's stored object (a String or a
     * ByteString) or raw number, with no conversion. They do not reset memoizedSize or
     * memoizedHashCode, so a size or hash computed earlier is left as it was.
     */
    public static Object rawQualifier(InteractionRequest request) {
        return request.qualifier;
    }

    public static void setRawQualifier(InteractionRequest request, Object qualifier) {
        request.qualifier = qualifier;
    }

    public static Object rawMiniAppName(InteractionRequest request) {
        return request.miniAppName;
    }

    public static void setRawMiniAppName(InteractionRequest request, Object miniAppName) {
        request.miniAppName = miniAppName;
    }

    public static int typeValueOf(InteractionRequest request) {
        return request.type;
    }

    public static void setTypeValue(InteractionRequest request, int type) {
        request.type = type;
    }

    public static Object rawRequestKey(InteractionRequest request) {
        return request.requestKey;
    }

    public static void setRawRequestKey(InteractionRequest request, Object requestKey) {
        request.requestKey = requestKey;
    }

    public static Object rawTrackCode(InteractionRequest request) {
        return request.trackCode;
    }

    public static void setRawTrackCode(InteractionRequest request, Object trackCode) {
        request.trackCode = trackCode;
    }

    public static Object rawData(InteractionRequest request) {
        return request.data;
    }

    public static void setRawData(InteractionRequest request, Object data) {
        request.data = data;
    }

    public static int environmentValueOf(InteractionRequest request) {
        return request.environment;
    }

    public static void setEnvironmentValue(InteractionRequest request, int environment) {
        request.environment = environment;
    }

    /**
     * No field is required, so the first call caches 1 and every call returns true.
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
     * Writes the fields in field-number order and leaves out any field at its default: an empty
     * string, or the enum number treated as the default. A String field is first encoded to a
     * UTF-8 ByteString, and those bytes replace the String, so later writes and size counts skip
     * the encoding.
     */
    public void writeTo(CodedOutputStream output) {
        Object value = this.miniAppName;
        ByteString bytes;
        if (value instanceof String) {
            bytes = ByteString.copyFromUtf8((String)value);
            this.miniAppName = bytes;
            value = bytes;
        }

        if (!((ByteString)value).isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, this.miniAppName);
        }

        // REQUEST_COMMAND's number is treated as the default for type, so that value is not
        // written.
        if (this.type != RequestType.REQUEST_COMMAND.getNumber()) {
            output.t(2, this.type);
        }

        value = this.requestKey;
        if (value instanceof String) {
            bytes = ByteString.copyFromUtf8((String)value);
            this.requestKey = bytes;
            value = bytes;
        }

        if (!((ByteString)value).isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, this.requestKey);
        }

        value = this.trackCode;
        if (value instanceof String) {
            bytes = ByteString.copyFromUtf8((String)value);
            this.trackCode = bytes;
            value = bytes;
        }

        if (!((ByteString)value).isEmpty()) {
            GeneratedMessageV3.writeString(output, 4, this.trackCode);
        }

        value = this.data;
        if (value instanceof String) {
            bytes = ByteString.copyFromUtf8((String)value);
            this.data = bytes;
            value = bytes;
        }

        if (!((ByteString)value).isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, this.data);
        }

        // Likewise, PRODUCTION's number is the environment default and is not written.
        if (this.environment != Environment.PRODUCTION.getNumber()) {
            output.t(6, this.environment);
        }

        value = this.qualifier;
        if (value instanceof String) {
            bytes = ByteString.copyFromUtf8((String)value);
            this.qualifier = bytes;
            value = bytes;
        }

        if (!((ByteString)value).isEmpty()) {
            GeneratedMessageV3.writeString(output, 7, this.qualifier);
        }

    }

    /**
     * Must count exactly the bytes that writeTo emits, so it applies the same omissions. Example:
     * with only miniAppName set to "ab", the size is 1 tag byte, 1 length byte and 2 data bytes, 4
     * in all. The result is cached in memoizedSize, where -1 means not yet computed.
     */
    public int getSerializedSize() {
        int memoized = this.memoizedSize;
        if (memoized != -1) {
            return memoized;
        } else {
            int size = 0;
            Object value = this.miniAppName;
            ByteString bytes;
            if (value instanceof String) {
                bytes = ByteString.copyFromUtf8((String)value);
                this.miniAppName = bytes;
                value = bytes;
            }

            if (!((ByteString)value).isEmpty()) {
                size = 0 + GeneratedMessageV3.computeStringSize(1, this.miniAppName);
            }

            if (this.type != RequestType.REQUEST_COMMAND.getNumber()) {
                size += CodedOutputStream.a0(2, this.type);
            }

            value = this.requestKey;
            if (value instanceof String) {
                bytes = ByteString.copyFromUtf8((String)value);
                this.requestKey = bytes;
                value = bytes;
            }

            if (!((ByteString)value).isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, this.requestKey);
            }

            value = this.trackCode;
            if (value instanceof String) {
                bytes = ByteString.copyFromUtf8((String)value);
                this.trackCode = bytes;
                value = bytes;
            }

            if (!((ByteString)value).isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, this.trackCode);
            }

            value = this.data;
            if (value instanceof String) {
                bytes = ByteString.copyFromUtf8((String)value);
                this.data = bytes;
                value = bytes;
            }

            if (!((ByteString)value).isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, this.data);
            }

            if (this.environment != Environment.PRODUCTION.getNumber()) {
                size += CodedOutputStream.a0(6, this.environment);
            }

            value = this.qualifier;
            if (value instanceof String) {
                bytes = ByteString.copyFromUtf8((String)value);
                this.qualifier = bytes;
                value = bytes;
            }

            if (!((ByteString)value).isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(7, this.qualifier);
            }

            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Compares decoded text through the getters, so a String on one side matches an equal
     * ByteString on the other. Enums compare as raw numbers. Objects of any other class are handed
     * to the superclass.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof InteractionRequest)) {
            return super.equals(obj);
        } else {
            InteractionRequest other = (InteractionRequest)obj;
            boolean result = true;
            result = result && this.getMiniAppName().equals(other.getMiniAppName());
            result = result && this.type == other.type;
            result = result && this.getRequestKey().equals(other.getRequestKey());
            result = result && this.getTrackCode().equals(other.getTrackCode());
            result = result && this.getData().equals(other.getData());
            result = result && this.environment == other.environment;
            result = result && this.getQualifier().equals(other.getQualifier());
            return result;
        }
    }

    /**
     * Cached in memoizedHashCode, where 0 means not yet computed, so a hash that really is 0 is
     * recomputed on every call. Each field adds its field number and its value in order, mixed
     * with the multipliers 37 and 53, and the sum ends with a multiply by 29 and the unknown
     * fields. Strings are hashed by their decoded text, as equals compares them.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = a_2.c(InteractionProto.requestDescriptor, 779, 37, 1, 53);
            hash = a_2.b(((this.getMiniAppName().hashCode() + hash) * 37 + 2) * 53, this.type, 37, 3, 53);
            hash = ((this.getRequestKey().hashCode() + hash) * 37 + 4) * 53;
            hash = ((this.getTrackCode().hashCode() + hash) * 37 + 5) * 53;
            hash = a_2.b(((this.getData().hashCode() + hash) * 37 + 6) * 53, this.environment, 37, 7, 53);
            hash = (this.getQualifier().hashCode() + hash) * 29;
            hash = this.unknownFields.hashCode() + hash;
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * For the default instance this returns an empty builder without merging; any other message
     * has its fields merged in.
     */
    public InteractionRequestBuilder toBuilder() {
        InteractionRequestBuilder builder = new InteractionRequestBuilder();
        if (this != defaultInstance) {
            builder.mergeFromRequest(this);
        }
        return builder;
    }

    /**
     * Makes sure the shared accessor table is set up for this class and its builder before
     * returning it.
     */
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = InteractionProto.requestAccessorTable;
        table.ensureFieldAccessorsInitialized(InteractionRequest.class, InteractionRequestBuilder.class);
        return table;
    }

    /**
     * On the first call, decodes a stored ByteString as UTF-8 and writes the String back, so later
     * calls return it directly. The other string getters work the same way.
     */
    public String getMiniAppName() {
        Object value = this.miniAppName;
        if (value instanceof String) {
            return (String)value;
        } else {
            ByteString bytes = (ByteString)value;
            String text = bytes.toStringUtf8();
            this.miniAppName = text;
            return text;
        }
    }

    public int getTypeValue() {
        return this.type;
    }

    public String getRequestKey() {
        Object value = this.requestKey;
        if (value instanceof String) {
            return (String)value;
        } else {
            ByteString bytes = (ByteString)value;
            String text = bytes.toStringUtf8();
            this.requestKey = text;
            return text;
        }
    }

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

    public int getEnvironmentValue() {
        return this.environment;
    }

    public String getQualifier() {
        Object value = this.qualifier;
        if (value instanceof String) {
            return (String)value;
        } else {
            ByteString bytes = (ByteString)value;
            String text = bytes.toStringUtf8();
            this.qualifier = text;
            return text;
        }
    }

    public Parser getParserForType() {
        return parser;
    }

    public final UnknownFieldSet getUnknownFields() {
        return UnknownFieldSet.b;
    }

    /**
     * The unchecked cast to T lets a checked exception leave a method that declares none. The
     * method never returns normally; its return type only lets callers write throw in front of the
     * call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Built with the private constructor, so every field holds its default.
        defaultInstance = new InteractionRequest();
        parser = new InteractionMessageParser(0);
    }
}
