/*
 * Holds a protobuf message made of a UTF-8 user key, a request-type enum number and an optional
 * nested Notification, as fields 1 to 3, with the wire format written by hand. The stream
 * constructor parses the fields and merges repeated nested messages. writeTo and getSerializedSize
 * skip empty or default fields and delegate the nested message to its own serialization.
 * getNotification and getRequestType turn stored state into non-null results: the default
 * Notification when none is set, and UNRECOGNIZED for numbers with no case.
 * DialogLifeCycleListener is the builder type.
 */
package ir.zennovik.engine.intr;

import com.google.android.datatransport.runtime.a_2;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import proto.DialogLifeCycleListener;
import proto.DialogDismissListener;
import app.text2.InteractionMessageParser;
import app.text2.NotificationProto;

import java.io.IOException;

public final class NotificationConnection extends GeneratedMessageV3 implements MessageOrBuilder {
   
    private static final long serialVersionUID = 0L;
    /**
     * Sets none of the fields itself, so userKey_ stays null, requestType_ 0 and notification_
     * null until the static setters fill them.
     */
    public NotificationConnection(GeneratedMessageV3.Builder builder) {
      super(builder);
    }

    /**
     * Empty key and request number 0, which getRequestType reports as CONNECT; notification_ stays
     * null, meaning absent.
     */
    private NotificationConnection() {
      this.userKey_ = "";
      this.requestType_ = 0;
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Returns a builder tied to the parent with the same empty values and no nested message.
        DialogLifeCycleListener builder = new DialogLifeCycleListener(parent);
        builder.userKey_ = "";
        builder.requestType_ = 0;
        builder.notification_ = null;
        return builder;
    }

    /**
     * Reads until tag 0 or an end-group tag. Tag 10 is field 1 and 26 is field 3, both
     * length-delimited, and 16 is field 2 as a varint; unknown fields are skipped and dropped. The
     * extension registry is passed on to the nested parse.
     */
    public NotificationConnection(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      this();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                if (tag == 0) {
                    done = true;
                }
                else if (tag == 10) {
                    this.userKey_ = input.readStringRequireUtf8();
                }
                else if (tag == 16) {
                    this.requestType_ = input.readEnum();
                }
                else if (tag == 26) {
                    // When field 3 appears more than once, the earlier Notification becomes a
                    // builder and the new one is merged into it through mergeFrom, rather than
                    // replacing it.
                    DialogDismissListener subBuilder = null;
                    if (this.notification_ != null) {
                        subBuilder = notification_.toBuilder();
                    }
                    this.notification_ = (Notification)input.readMessage(Notification.parser, extensionRegistry);
                    if (subBuilder != null) {
                        subBuilder.mergeFrom(notification_);
                        // buildPartial builds without checking initialization, so a partly filled
                        // nested message is kept.
                        this.notification_ = subBuilder.buildPartial();
                    }
                }
                else if (!input.skipField(tag)) {
                    done = true;
                }
            }
        }
        catch (InvalidProtocolBufferException e) {
            // Attaches the partly parsed message to the exception so callers can inspect it.
            throw rethrow(e.setUnfinishedMessage(this));
        }
        catch (IOException e) {
            throw rethrow((new InvalidProtocolBufferException(e)).setUnfinishedMessage(this));
        }
        finally {
            // Runs whether parsing succeeds or fails.
            this.makeExtensionsImmutable();
        }
    }

    @Override
    public final UnknownFieldSet getUnknownFields() { 
        return UnknownFieldSet.getDefaultInstance();
    }

    @Override
    public final FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the shared table to this class and its builder on first use.
        GeneratedMessageV3.FieldAccessorTable table = NotificationProto.connectionAccessorTable;
        table.ensureFieldAccessorsInitialized(NotificationConnection.class, DialogLifeCycleListener.class);
        return table;
    }

    /**
     * Holds a String or a ByteString, converted lazily in either direction and cached.
     */
    private volatile Object userKey_;
    public final String getUserKey() {
        Object obj = userKey_;
        if (obj instanceof String) {
            return (String) obj;
        } else {
            ByteString bytes = (ByteString)obj;
            String s = bytes.toStringUtf8();
            userKey_ = s;
            return s;
        }
    }

    private int requestType_;
    /**
     * Raw enum number, kept even when it names no constant; getRequestType does the mapping.
     */
    public final int getRequestTypeValue() {
        return requestType_;
    }

    private Notification notification_;
    /**
     * True only when a nested message was parsed or set, even if that message equals the default
     * instance.
     */
    public final boolean hasNotification() {
        return notification_ != null;
    }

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
        Object obj = userKey_;
        ByteString bytes;
        if (obj instanceof String) {
            String s = (String)obj;
            bytes = ByteString.copyFromUtf8(s);
            userKey_ = bytes;
        } else {
            bytes = (ByteString)obj;
        }

        // An empty key is left out.
        if (!bytes.isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, this.userKey_);
        }
        // The request type is omitted when it equals CONNECT's number.
        if (requestType_ != ConnectionRequestType.CONNECT.getNumber()) {
            output.writeEnum(2, requestType_);
        }
        // Written as length-delimited field 3 with its own size prefix; notification_ is non-null
        // here, so getNotification returns it.
        if (notification_ != null) {
          output.writeMessage(3, getNotification());
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not computed, and the first sum is cached. Example: key "u1", requestType_ 1
        // and no notification give 4 bytes for tag, length and key plus 2 for tag and varint, 6 in
        // all.
        final int mz = memoizedSize;
        if (mz != -1) {
            return mz;
        }
        else {
            int size = 0;
            Object obj = userKey_;
            ByteString bytes;
            if (obj instanceof String) {
                String s = (String) obj;
                bytes = ByteString.copyFromUtf8(s);
                userKey_ = bytes;
            } else {
                bytes = (ByteString) obj;
            }

            if (!bytes.isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, userKey_);
            }
            if (requestType_ != ConnectionRequestType.CONNECT.getNumber()) {
                size += CodedOutputStream.computeEnumSize(2, requestType_);
            }
            if (notification_ != null) {
                // Includes the tag, the length prefix and the nested message's own serialized
                // size.
                size += CodedOutputStream.computeMessageSize(3, getNotification());
            }
            memoizedSize = size;
            return size;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NotificationConnection)) {
            return super.equals(obj);
        } else {
            NotificationConnection other = (NotificationConnection) obj;
            // Presence is compared before contents, so a message whose notification_ is null and
            // one holding Notification.defaultInstance are unequal, although getNotification
            // returns equal values for both.
            boolean result = getUserKey().equals(other.getUserKey());
            result = result && requestType_ == other.requestType_;
            result = result && hasNotification() == other.hasNotification();
            if (hasNotification()) {
                result = result && getNotification().equals(other.getNotification());
            }
            return result;
        }
    }

    @Override
    public final int hashCode() {
      // 0 means not yet computed, so a hash that works out to 0 is computed again each call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = a_2.c(NotificationProto.connectionDescriptor, 779, 37, 1, 53);
      hash = ((getUserKey().hashCode() + hash) * 37 + 2) * 53 + requestType_;
      if (hasNotification()) {
        // The nested message is mixed in only when present.
        hash = hashing.HashMath.combine(hash, 37, 3, 53);
        hash = getNotification().hashCode() + hash;
      }
      hash = hash * 29 + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }


    @Override
    public final Message.Builder newBuilderForType() {
        return defaultInstance.toBuilder();
    }

    // Direct field access for the builder.
    public static Object getUserKeyRaw(NotificationConnection instance) { 
        return instance.userKey_;
    }
    
    public static void setUserKeyRaw(NotificationConnection instance, Object value) {
        instance.userKey_ = value;
    }
    
    public static int getRequestTypeRaw(NotificationConnection instance) {
        return instance.requestType_;
    }
    
    public static void setRequestTypeRaw(NotificationConnection instance, int value) {
        instance.requestType_ = value;
    }
    
    public static void setNotificationRaw(NotificationConnection instance, Notification value) {
        instance.notification_ = value;
    }
    
    /**
     * Never returns null: an absent nested message reads as the shared default Notification, so
     * only hasNotification tells absence apart.
     */
    public final Notification getNotification() {
        Notification result;
        if (notification_ == null) {
            result = Notification.defaultInstance;
        } else {
            result = notification_;
        }
        return result;
    }
    
    /**
     * Maps 0, 1 and 2 to CONNECT, HANDSHAKE and NOTIFICATION.
     */
    public final ConnectionRequestType getRequestType() {
        ConnectionRequestType result;
        switch (requestType_) {
            case 0:
                result = ConnectionRequestType.CONNECT;
                break;
            case 1:
                result = ConnectionRequestType.HANDSHAKE;
                break;
            case 2:
                result = ConnectionRequestType.NOTIFICATION;
                break;
            // A number with no case, such as 7, falls through here; getRequestType then returns
            // UNRECOGNIZED while getRequestTypeValue still returns 7.
            default:
                result = null;
                break;
        }
        return result == null ? ConnectionRequestType.UNRECOGNIZED : result;
    }
    
    @Override
    public final Message getDefaultInstanceForType() {
        return defaultInstance;
    }
    
    /**
     * Shared empty message; toBuilder compares against it by identity.
     */
    public static final NotificationConnection defaultInstance = new NotificationConnection();

    @Override
    public final Parser getParserForType() {
        return parser;
    }

    public static final InteractionMessageParser parser = new InteractionMessageParser(3);

    @Override
    public final DialogLifeCycleListener toBuilder() {
        DialogLifeCycleListener builder = new DialogLifeCycleListener();
        // Merging the default instance would add nothing, so it is skipped.
        if (this != defaultInstance) {
            builder.mergeFrom(this);
        }
        return builder;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast throws the exception as it is; no value is ever returned, and the
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
