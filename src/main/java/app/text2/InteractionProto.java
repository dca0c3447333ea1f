/*
 * Builds the interaction file descriptor once, in the static initializer. It then exposes the
 * request and response message descriptors together with their reflection accessor tables.
 */
package app.text2;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public abstract class InteractionProto {
    public static Descriptors.FileDescriptor fileDescriptor;

    public static final Descriptors.Descriptor requestDescriptor;

    public static final GeneratedMessageV3.FieldAccessorTable requestAccessorTable;

    public static final Descriptors.Descriptor responseDescriptor;

    public static final GeneratedMessageV3.FieldAccessorTable responseAccessorTable;

    static {
        String[] descriptorData = {"",
                ""};
        InteractionDescriptorAssigner assigner = new InteractionDescriptorAssigner();
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        // Valid only after the call above, because during that build the assigner callback sets
        // fileDescriptor. Type 0 is the request and type 1 is the response.
        requestDescriptor = fileDescriptor.getMessageTypes().get(0);
        // Accessor names are matched to the descriptor's fields by position, so their order must
        // follow the field order.
        String[] requestFieldNames = {"MiniAppName", "Type", "RequestKey", "TrackCode", "Data", "Environment", "Qualifier"};
        requestAccessorTable = new GeneratedMessageV3.FieldAccessorTable(requestDescriptor, requestFieldNames);
        responseDescriptor = fileDescriptor.getMessageTypes().get(1);
        String[] responseFieldNames = {"TrackCode", "Type", "Data"};
        responseAccessorTable = new GeneratedMessageV3.FieldAccessorTable(responseDescriptor, responseFieldNames);
    }
}
