/*
 * Read access shared by the MiniBackAuthRequest message and its builder. Apart from the reflective
 * accessors restated from MessageOrBuilder, which look fields up by descriptor and report
 * initialization errors, its only own field is a single long offer id.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface MiniBackAuthRequestOrBuilder extends MessageOrBuilder {
    List<String> findInitializationErrors();

    @Override
    Message getDefaultInstanceForType();

    @Override
    Descriptors.Descriptor getDescriptorForType();

    @Override
    Object getField(Descriptors.FieldDescriptor fieldDescriptor);

    String getInitializationErrorString();

    /**
     * The only accessor specific to this message; every other member here is the generic view
     * restated from MessageOrBuilder.
     */
    long getOfferId();

    Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneofDescriptor);

    Object getRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index);

    int getRepeatedFieldCount(Descriptors.FieldDescriptor fieldDescriptor);

    @Override
    UnknownFieldSet getUnknownFields();

    @Override
    boolean hasField(Descriptors.FieldDescriptor fieldDescriptor);

    boolean hasOneof(Descriptors.OneofDescriptor oneofDescriptor);

    @Override
    boolean isInitialized();

    @Override
    Map<Descriptors.FieldDescriptor, Object> getAllFields();
}
