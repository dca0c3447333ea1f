/*
 * Receives the file descriptor built by the protobuf runtime and stores it in NotificationProto's
 * static field for its initializer to read.
 */
package app.text2;

import com.google.protobuf.Descriptors;

public final class NotificationDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    public NotificationDescriptorAssigner() {
    }

    @Override
    public final void assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
        NotificationProto.fileDescriptor = fileDescriptor;
    }
}
