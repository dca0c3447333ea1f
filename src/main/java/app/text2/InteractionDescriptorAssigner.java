/*
 * Receives the file descriptor built by the protobuf runtime and stores it in InteractionProto's
 * static field, where that class's static initializer reads it.
 */
package app.text2;

import com.google.protobuf.Descriptors;

public final class InteractionDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    public InteractionDescriptorAssigner() {
    }

    @Override
    public final void assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
        InteractionProto.fileDescriptor = fileDescriptor;
    }
}
