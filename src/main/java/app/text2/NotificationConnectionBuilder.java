/*
 * Protobuf builder for the NotificationConnection message, which carries a key, a request type
 * number and an optional nested Notification. buildPartial copies the three fields into a new
 * message, and the generic, message and stream merges all funnel into mergeConnection. Scalars are
 * overwritten only by non-default values. A nested notification is combined field by field with
 * any already held, through a temporary NotificationBuilder. Unknown fields handed to this builder
 * are discarded.
 */
package app.text2;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import ir.zennovik.engine.intr.Notification;
import ir.zennovik.engine.intr.NotificationConnection;

public final class NotificationConnectionBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {

    /**
     * Passed to setUserKeyRaw untouched, so it holds whatever form the raw accessor returned.
     */
    public Object key;
    /**
     * Request type number passed to setRequestTypeRaw; 0 is the default and is not merged.
     */
    public int statusValue;
    /**
     * Null means no nested notification, and buildPartial passes null through as it is.
     */
    public Notification notification;

    public NotificationConnectionBuilder() {
        super();
        this.key = "";
        this.statusValue = 0;
        this.notification = null;

        // Reading the static field ensures NotificationConnection is initialized before the
        // builder is used.
        final NotificationConnection notificationConnection = NotificationConnection.defaultInstance;
    }

    @Override
    public final GeneratedMessageV3.Builder addRepeatedField(final Descriptors.FieldDescriptor fieldDescriptor, final Object obj) {
        super.addRepeatedField(fieldDescriptor, obj);
        return this;
    }

    @Override
    public final Message build() {
        // Throws only when the built message reports itself uninitialized.
        NotificationConnection buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
    }

    @Override
    public final NotificationConnection buildPartial() {
        final NotificationConnection notificationConnection = new NotificationConnection(this);
        NotificationConnection.setUserKeyRaw(notificationConnection, this.key);
        NotificationConnection.setRequestTypeRaw(notificationConnection, this.statusValue);
        NotificationConnection.setNotificationRaw(notificationConnection, this.notification);
        // Tells the protobuf base that a message was produced.
        onBuilt();
        return notificationConnection;
    }

    public final void mergeConnection(final NotificationConnection notificationConnection) {
        // The default instance carries nothing to merge and is skipped by identity.
        if (notificationConnection == NotificationConnection.defaultInstance) {
            return;
        }
        // An empty key in the source leaves the current key in place.
        if (!notificationConnection.getUserKey().isEmpty()) {
            this.key = NotificationConnection.getUserKeyRaw(notificationConnection);
            onChanged();
        }
        // A zero type in the source keeps the current one.
        if (NotificationConnection.getRequestTypeRaw(notificationConnection) != 0) {
            this.statusValue = notificationConnection.getRequestTypeValue();
            onChanged();
        }
        // When a nested message is already held, both go through a fresh builder, current first
        // and incoming second, so incoming non-default fields win. Held title "A", data "x" merged
        // with title "B" and empty data gives "B", "x".
        if (notificationConnection.hasNotification()) {
            final Notification notification = notificationConnection.getNotification();
            final Notification notification2 = this.notification;
            if (notification2 != null) {
                // Starting from the default instance leaves both source messages unmodified.
                final NotificationBuilder builder = Notification.defaultInstance.toBuilder();
                builder.mergeNotification(notification2);
                builder.mergeNotification(notification);
                this.notification = builder.buildPartial();
            }
            else {
                // With nothing held, the incoming message is stored by reference.
                this.notification = notification;
            }
            onChanged();
        }
        // Marks the builder changed even when no field was copied.
        onChanged();
    }

    /**
     * statusValue and notification keep their field defaults, 0 and null, as in the no-argument
     * constructor.
     */
    public NotificationConnectionBuilder(final GeneratedMessageV3.BuilderParent builderParent) {
        super(builderParent);
        this.key = "";
    }

    @Override
    public final GeneratedMessageV3.Builder clone() {
        return (NotificationConnectionBuilder) super.clone();
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(final Message message) {
        // Connection messages merge field by field; others use the base class's reflective merge.
        if (message instanceof NotificationConnection) {
            mergeConnection((NotificationConnection) message);
        }
        else {
            super.mergeFrom(message);
        }
        return this;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return NotificationConnection.defaultInstance;
    }

    /**
     * Unlike the Notification builder, this passes the extension registry to the parsing
     * constructor. A partial message from a parse error is merged before the IOException is
     * rethrown unchecked.
     */
    public final void mergeFromStream(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) {
        NotificationConnection notificationConnection = null;
        try {
            try {
                notificationConnection = new NotificationConnection(codedInputStream, extensionRegistryLite);
            } catch (final InvalidProtocolBufferException ex) {
                notificationConnection = (NotificationConnection) ex.getUnfinishedMessage();
                // sneakyThrow never returns; the throw only marks that this path ends.
                throw sneakyThrow(ex.unwrapIOException());
            }
        } finally {
            if (notificationConnection != null) {
                mergeConnection(notificationConnection);
            }
        }
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) {
        mergeFromStream(codedInputStream, extensionRegistryLite);
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder setField(final Descriptors.FieldDescriptor fieldDescriptor, final Object obj) {
        super.setField(fieldDescriptor, obj);
        return this;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return NotificationProto.connectionDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        final GeneratedMessageV3.FieldAccessorTable connectionAccessorTable = NotificationProto.connectionAccessorTable;
        // Accessors are set up before reflective field access uses the table.
        connectionAccessorTable.ensureFieldAccessorsInitialized(NotificationConnection.class, NotificationConnectionBuilder.class);
        return connectionAccessorTable;
    }

    @Override
    public final boolean isInitialized() {
        // Always true; build relies on the built message's own check.
        return true;
    }

    @Override
    public final GeneratedMessageV3.Builder setUnknownFields(final UnknownFieldSet unknownFieldSet) {
        // Discards the given fields and returns the builder unchanged.
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder mergeUnknownFields(final UnknownFieldSet unknownFieldSet) {
        // Also discards the given fields.
        return this;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The unchecked, erased cast lets a checked exception escape without a throws clause.
        throw (T) thrown;
    }
}
