/*
 * Read-only view of a profile change request that holds a first and a last name, each readable as
 * a String or as its UTF-8 ByteString. It also redeclares the reflective MessageOrBuilder
 * accessors, so callers can inspect the same message generically through its descriptor as well as
 * through the typed getters.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface ChangeProfileRequestOrBuilder extends MessageOrBuilder {

  /**
   * <pre>
   * مربوط به ChangeProfile
   * </pre>
   *
   * @return The firstName.
   */
  String getFirstName();
  /**
   * <pre>
   * مربوط به ChangeProfile
   * </pre>
   *
   * @return The bytes for firstName.
   */
  com.google.protobuf.ByteString
      getFirstNameBytes();

  /**
   * @return The lastName.
   */
  String getLastName();
  /**
   * @return The bytes for lastName.
   */
  com.google.protobuf.ByteString
      getLastNameBytes();

  /**
   * Returns the names of required fields that are still unset, the same set that
   * getInitializationErrorString joins into one message.
   */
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
