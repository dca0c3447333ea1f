/*
 * Exposes read access to a repeated list of role strings. Callers can read the whole list, the
 * count, or one role by index as a String or as a ByteString. MessageOrBuilder's reflection and
 * validation calls are re-declared with raw types.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface RoleListOrBuilder extends
        MessageOrBuilder {

    List<String>
    getRolesList();

    int getRolesCount();

    /**
     * The index must be from 0 to getRolesCount() minus 1; getRolesBytes takes the same range.
     */
    String getRoles(int index);

    ByteString
    getRolesBytes(int index);

    List findInitializationErrors();

    @Override
    Map getAllFields();

    @Override
    Message getDefaultInstanceForType();

    @Override
    Descriptors.Descriptor getDescriptorForType();

    @Override
    Object getField(Descriptors.FieldDescriptor field);

    String getInitializationErrorString();

    Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneof);

    Object getRepeatedField(Descriptors.FieldDescriptor field, int index);

    int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

    @Override
    UnknownFieldSet getUnknownFields();

    @Override
    boolean hasField(Descriptors.FieldDescriptor field);

    boolean hasOneof(Descriptors.OneofDescriptor oneof);

    @Override
    boolean isInitialized();
}
