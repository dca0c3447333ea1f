/*
 * Read access shared by the MiniAppVersion message and its builder. It declares four string fields
 * (checksum, type, url token and version), each with a String getter and a ByteString getter. It
 * also restates the reflective accessors it inherits from MessageOrBuilder, such as field lookup
 * by descriptor, oneof checks and initialization errors.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface MiniAppVersionOrBuilder extends MessageOrBuilder {
    List<String> findInitializationErrors();

    /**
     * Paired with getChecksumBytes, and likewise type, url token and version each with their Bytes
     * getter: one returns the field as text, the other as raw bytes.
     */
    String getChecksum();

    ByteString getChecksumBytes();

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

    String getType();

    ByteString getTypeBytes();

    @Override
    UnknownFieldSet getUnknownFields();

    String getUrlToken();

    ByteString getUrlTokenBytes();

    String getVersion();

    ByteString getVersionBytes();

    @Override
    boolean hasField(Descriptors.FieldDescriptor fieldDescriptor);

    boolean hasOneof(Descriptors.OneofDescriptor oneofDescriptor);

    @Override
    boolean isInitialized();

    @Override
    Map<Descriptors.FieldDescriptor, Object> getAllFields();
}
