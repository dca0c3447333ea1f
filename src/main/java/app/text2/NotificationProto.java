/*
 * Builds the notification file descriptor once, in the static initializer. It then exposes the
 * notification and connection message descriptors together with their reflection accessor tables.
 */
package app.text2;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public abstract class NotificationProto {
    public static Descriptors.FileDescriptor fileDescriptor;

    public static final Descriptors.Descriptor notificationDescriptor;

    public static final GeneratedMessageV3.FieldAccessorTable notificationAccessorTable;

    public static final Descriptors.Descriptor connectionDescriptor;

    public static final GeneratedMessageV3.FieldAccessorTable connectionAccessorTable;

    static {
        String[] descriptorData = {"",
                ""};
        NotificationDescriptorAssigner assigner = new NotificationDescriptorAssigner();
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        // Valid only after the build above, whose assigner callback sets fileDescriptor. Type 0 is
        // the notification and type 1 is the connection.
        notificationDescriptor = fileDescriptor.getMessageTypes().get(0);
        // Accessor names are matched to the descriptor's fields by position, so their order must
        // follow the field order.
        String[] notificationFieldNames = {"Type", "Title", "Data"};
        notificationAccessorTable = new GeneratedMessageV3.FieldAccessorTable(notificationDescriptor, notificationFieldNames);
        connectionDescriptor = fileDescriptor.getMessageTypes().get(1);
        String[] connectionFieldNames = {"UserKey", "RequestType", "Notification"};
        connectionAccessorTable = new GeneratedMessageV3.FieldAccessorTable(connectionDescriptor, connectionFieldNames);
    }
}
