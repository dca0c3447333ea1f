/*
 * Protobuf builder for the Notification message. It holds a type number, title and data until
 * buildPartial copies them into a new Notification. Merging from another Notification, from a
 * generic Message or from a coded stream all ends in mergeNotification. That method overwrites
 * only the fields the source sets to a non-default value. Unknown fields handed to this builder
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

public final class NotificationBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {

    /**
     * Raw type number; 0 is the default and is never copied by a merge.
     */
    public int typeValue;

    /**
     * Kept as Object and passed to the raw setters unchanged, so the builder does no conversion on
     * title or data.
     */
    public Object title;
    public Object data;

    public NotificationBuilder() {
        super();
        this.typeValue = 0;
        this.title = "";
        this.data = "";

        // Reading this static field forces the Notification class to be initialized before the
        // builder is used.
        Notification notification = Notification.defaultInstance;
    }

    @Override
    public final GeneratedMessageV3.Builder addRepeatedField(final Descriptors.FieldDescriptor fieldDescriptor, final Object obj) {
        super.addRepeatedField(fieldDescriptor, obj);
        return this;
    }

    @Override
    public final Message build() {
        // Unlike buildPartial, this throws when the result reports itself uninitialized.
        Notification buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
    }

    @Override
    public final Notification buildPartial() {
        Notification notification = new Notification(this);
        Notification.setType(notification, this.typeValue);
        Notification.setTitleRaw(notification, this.title);
        Notification.setDataRaw(notification, this.data);
        // onBuilt tells the protobuf base that this builder has produced a message.
        onBuilt();
        return notification;
    }

    /**
     * The default instance is skipped by identity. Otherwise a non-zero type, non-empty title or
     * non-empty data replaces the current value, so merging title "B" with empty data into title
     * "A", data "x" gives "B", "x".
     */
    public final void mergeNotification(final Notification notification) {
        if (notification == Notification.defaultInstance) {
            return;
        }
        if (Notification.getType(notification) != 0) {
            this.typeValue = notification.getTypeValue();
            onChanged();
        }
        if (!notification.getTitle().isEmpty()) {
            this.title = Notification.getTitleRaw(notification);
            onChanged();
        }
        if (!notification.getData().isEmpty()) {
            this.data = Notification.getDataRaw(notification);
            onChanged();
        }
        // Marks the builder changed even when no field was copied.
        onChanged();
    }

    /**
     * The type stays 0 from the field default, matching the no-argument constructor.
     */
    public NotificationBuilder(final GeneratedMessageV3.BuilderParent builderParent) {
        super(builderParent);
        this.title = "";
        this.data = "";
    }

    @Override
    public final GeneratedMessageV3.Builder clone() {
        return (NotificationBuilder) super.clone();
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(final Message message) {
        // Notification sources take the field-wise path; any other message goes to the base
        // class's reflective merge.
        if (message instanceof Notification) {
            mergeNotification((Notification) message);
        }
        else {
            super.mergeFrom(message);
        }
        return this;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return Notification.defaultInstance;
    }

    /**
     * Parses a whole Notification from the stream and merges it. On a parse error the partly read
     * message is merged in the finally block before the underlying IOException is rethrown
     * unchecked.
     */
    public final void mergeFromStream(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) {
        Notification notification = null;
        try {
            try {
                notification = new Notification(codedInputStream);
            } catch (final InvalidProtocolBufferException ex) {
                notification = (Notification) ex.getUnfinishedMessage();
                // sneakyThrow never returns; the throw in front only marks that this path ends.
                throw sneakyThrow(ex.unwrapIOException());
            }
        } finally {
            if (notification != null) {
                mergeNotification(notification);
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
        return NotificationProto.notificationDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        final GeneratedMessageV3.FieldAccessorTable notificationAccessorTable = NotificationProto.notificationAccessorTable;
        // Accessor setup must be complete before the table serves reflective field access, so it
        // is ensured on every request.
        notificationAccessorTable.ensureFieldAccessorsInitialized(Notification.class, NotificationBuilder.class);
        return notificationAccessorTable;
    }

    @Override
    public final boolean isInitialized() {
        // Always true; the check in build relies on the built message instead.
        return true;
    }

    @Override
    public final GeneratedMessageV3.Builder setUnknownFields(final UnknownFieldSet unknownFieldSet) {
        // The given fields are dropped and the builder is returned unchanged.
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder mergeUnknownFields(final UnknownFieldSet unknownFieldSet) {
        // Like setUnknownFields, the given fields are discarded.
        return this;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the checked exception leaves without any
        // throws clause at the call site.
        throw (T) thrown;
    }
}
