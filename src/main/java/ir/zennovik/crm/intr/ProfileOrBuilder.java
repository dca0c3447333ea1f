/*
 * Exposes read access to five text fields of a profile: username, first name, last name, mobile
 * and email. Each field comes as a pair, with a String getter and a ByteString getter for its
 * encoded bytes, which is the usual protobuf pattern for string fields. The rest re-declare the
 * generic MessageOrBuilder reflection and validation methods, using raw List and Map types.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface ProfileOrBuilder extends
        MessageOrBuilder {

    String getUsername();

    ByteString
    getUsernameBytes();

    String getFirstName();

    ByteString
    getFirstNameBytes();

    String getLastName();

    ByteString
    getLastNameBytes();

    String getMobile();

    ByteString
    getMobileBytes();

    String getEmail();

    ByteString
    getEmailBytes();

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
