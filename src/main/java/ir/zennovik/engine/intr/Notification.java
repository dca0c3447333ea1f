/*
 * Holds a protobuf message with an enum number and two UTF-8 strings, title and data, as fields 1
 * to 3, and implements the wire format by hand. The stream constructor parses tags into the
 * fields. writeTo and getSerializedSize emit only fields that differ from their empty or default
 * value. equals and hashCode work on the decoded values. Each string field holds either a String
 * or a ByteString and is converted lazily, caching whichever form was last needed;
 * DialogDismissListener is the builder type returned by toBuilder and newBuilderForType.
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

import proto.DialogDismissListener;
import app.text2.InteractionMessageParser;
import app.text2.NotificationProto;

import java.io.IOException;

public final class Notification extends GeneratedMessageV3 implements MessageOrBuilder {
    
    private static final long serialVersionUID = 0L;
    /**
     * Sets none of the three fields itself, so type_ stays 0 and title_ and data_ stay null until
     * the static setters fill them.
     */
    public Notification(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    /**
     * Gives each field its empty value, so the default instance and a message parsed from empty
     * input report type 0 and empty title and data.
     */
    private Notification() {
        this.type_ = 0;
        this.title_ = "";
        this.data_ = "";
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Returns a builder tied to the parent, with its fields reset to the same empty values as
        // the private constructor.
        DialogDismissListener builder = new DialogDismissListener(parent);
        builder.type_ = 0;
        builder.title_ = "";
        builder.data_ = "";
        return builder;
    }

    /**
     * Reads until tag 0 marks the end of input or skipField reports an end-group tag. Each tag is
     * the field number shifted left three bits plus the wire type: 8 is field 1 as a varint, 18 is
     * field 2 and 26 is field 3 as length-delimited. A field that repeats overwrites the earlier
     * value.
     */
    public Notification(CodedInputStream input) {
        this();
        try {
            boolean done = false;
            while(!done) {
                int tag = input.readTag();
                if (tag == 0) {
                    done = true;
                }
                else if (tag == 8) {
                    this.type_ = input.readEnum();
                }
                else if (tag == 18) {
                    this.title_ = input.readStringRequireUtf8();
                }
                else if (tag == 26) {
                    this.data_ = input.readStringRequireUtf8();
                }
                else if (!input.skipField(tag)) {
                    done = true;
                }
            }
        }
        catch(InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception, so a caller can see what was
            // read before the failure.
            throw rethrow(e.setUnfinishedMessage(this));
        }
        catch(IOException e) {
            // Other I/O errors are wrapped, so callers only have to handle
            // InvalidProtocolBufferException.
            throw rethrow((new InvalidProtocolBufferException(e)).setUnfinishedMessage(this));
        }
        finally
        {
            // Runs whether parsing succeeds or fails.
            this.makeExtensionsImmutable();
        }

    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Unknown fields are never stored, so this returns the shared empty set.
        return UnknownFieldSet.getDefaultInstance();
    }

    @Override
    public final FieldAccessorTable internalGetFieldAccessorTable() {
        // The table is shared and is bound to this class and its builder on first use; later calls
        // leave a bound table as it is.
        GeneratedMessageV3.FieldAccessorTable table = NotificationProto.notificationAccessorTable;
        table.ensureFieldAccessorsInitialized(Notification.class, DialogDismissListener.class);
        return table;
    }

    private int type_;
    /**
     * Returns the raw enum number, which may be one the enum does not name.
     */
    public final int getTypeValue() {
        return this.type_;
    }
    
    /**
     * Holds a String or a UTF-8 ByteString; volatile so a cached conversion is visible to other
     * threads.
     */
    private volatile Object title_;
    public final String getTitle() {
        Object obj = this.title_;
        if (obj instanceof String) {
            return (String)obj;
        } else {
            // A ByteString is decoded and the String stored back, so later calls skip the
            // decoding; writeTo may switch it back to bytes.
            ByteString bytes = (ByteString)obj;
            String s = bytes.toStringUtf8();
            this.title_ = s;
            return s;
        }
    }
    
    private volatile Object data_;
    public final String getData() {
        Object obj = this.data_;
        if (obj instanceof String) {
            return (String)obj;
        } else {
            ByteString bytes = (ByteString)obj;
            String s = bytes.toStringUtf8();
            this.data_ = s;
            return s;
        }
    }

    /**
     * -1 means not yet checked and 1 means true; no field is required, so the first check records
     * true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // The type is written only when it differs from TEST_VIEW's number, so that type costs no
        // bytes on the wire.
        if (this.type_ != NotificationType.TEST_VIEW.getNumber()) {
            output.writeEnum(1, this.type_);
        }

        // Encodes the title once and caches the ByteString, so the emptiness check and writeString
        // reuse the same bytes.
        Object obj = this.title_;
        ByteString bytes;
        if (obj instanceof String) {
            String s = (String)obj;
            bytes = ByteString.copyFromUtf8(s);
            this.title_ = bytes;
        } else {
            bytes = (ByteString)obj;
        }

        // An empty title is left out; a reader then keeps its empty default.
        if(!bytes.isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, this.title_);
        }

        Object obj_ = this.data_;
        ByteString bytes_;
        if (obj_ instanceof String) {
            String s = (String)obj_;
            bytes_ = ByteString.copyFromUtf8(s);
            this.data_ = bytes_;
        } else {
            bytes_ = (ByteString)obj_;
        }

        if (!bytes_.isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, this.data_);
        }

    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed, and the first sum is cached. Example: type 2 when that is not
        // TEST_VIEW's number, title "hi" and empty data give 2 bytes for the tag and varint plus 4
        // for tag, length and two bytes, 6 in all.
        int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        } else {
            int size = 0;
            size += (this.type_ != NotificationType.TEST_VIEW.getNumber() ? CodedOutputStream.computeEnumSize(1, this.type_) : 0);
            Object obj = this.title_;
            ByteString bytes;
            if (obj instanceof String) {
                String s = (String)obj;
                bytes = ByteString.copyFromUtf8(s);
                this.title_ = bytes;
            } else {
                bytes = (ByteString)obj;
            }

            if (!bytes.isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, this.title_);
            }

            Object obj_ = this.data_;
            ByteString bytes_;
            if (obj_ instanceof String) {
                String s = (String)obj_;
                bytes_ = ByteString.copyFromUtf8(s);
                this.data_ = bytes_;
            } else {
                bytes_ = (ByteString)obj_;
            }

            if (!bytes_.isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, this.data_);
            }

            this.memoizedSize = size;
            return size;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Notification)) {
            return super.equals(obj);
        } else {
            Notification other = (Notification)obj;
            // Compares decoded strings, so a title held as bytes in one message and as a String in
            // the other still matches; unknown fields are not compared.
            boolean result = this.type_ == other.type_;
            result = result && this.getTitle().equals(other.getTitle());
            result = result && this.getData().equals(other.getData());
            return result;
        }
    }

    @Override
    public final int hashCode() {
        // 0 means not yet computed, so a hash that works out to exactly 0 is computed again on
        // every call. The descriptor seeds the hash, then each field number is mixed with its
        // value in field order.
        int m = this.memoizedHashCode;
        if (m != 0) {
            return m;
        } else {
            int result = a_2.c(NotificationProto.notificationDescriptor, 779, 37, 1, 53);
            result = a_2.b(result, this.type_, 37, 2, 53);
            result = ((this.getTitle().hashCode() + result) * 37 + 3) * 53;
            result = (this.getData().hashCode() + result) * 29;
            result = this.unknownFields.hashCode() + result;
            this.memoizedHashCode = result;
            return result;
        }
    }

    @Override
    public final Message.Builder newBuilderForType() {
      // Goes through toBuilder, which for the default instance returns a fresh builder without
      // merging.
      return defaultInstance.toBuilder();
    }

    // Direct field access for the builder.
    public static int getType(Notification instance) {
		return instance.type_;
	}

	public static void setType(Notification instance, int value) {
		instance.type_ = value;
	}

	public static Object getTitleRaw(Notification instance) {
		return instance.title_;
	}

	public static void setTitleRaw(Notification instance, Object value) {
		instance.title_ = value;
	}

	public static Object getDataRaw(Notification instance) {
		return instance.data_;
	}

	public static void setDataRaw(Notification instance, Object value) {
		instance.data_ = value;
	}

    @Override
    public final Message getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Shared empty message returned by getDefaultInstanceForType; toBuilder compares against it by
     * identity.
     */
    public static final Notification defaultInstance =
        new Notification();

    @Override
    public final Parser getParserForType() {
      return parser;
    }

    public static final InteractionMessageParser
        parser = new InteractionMessageParser(2);

    @Override
    public final DialogDismissListener toBuilder() {
      DialogDismissListener builder = new DialogDismissListener();
      // Merging the default instance would add nothing, so it is skipped.
      if (this != defaultInstance) {
        builder.mergeFrom(this);
      }
      return builder;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the exception is thrown as it is; the RuntimeException return
        // type only lets callers write throw rethrow(...), and no value is ever returned.
        throw (T) thrown;
    }
}
