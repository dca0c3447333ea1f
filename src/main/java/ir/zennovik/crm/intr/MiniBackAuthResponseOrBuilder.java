/*
 * Read access shared by the MiniBackAuthResponse message and its builder. It declares one string
 * field, a token, readable as a String or as a ByteString. It also restates the reflective
 * accessors inherited from MessageOrBuilder, which look fields up by descriptor, check oneofs and
 * report initialization errors.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface MiniBackAuthResponseOrBuilder extends MessageOrBuilder {
    List<String> findInitializationErrors();

    @Override
    Message getDefaultInstanceForType();

    @Override
    Descriptors.Descriptor getDescriptorForType();

    @Override
    Object getField(Descriptors.FieldDescriptor fieldDescriptor);

    String getInitializationErrorString();

    Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneofDescriptor);

    Object getRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index);

    int getRepeatedFieldCount(Descriptors.FieldDescriptor fieldDescriptor);

    /**
     * Paired with getTokenBytes: both read the same token field, one as text and one as raw bytes.
     */
    String getToken();

    ByteString getTokenBytes();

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
