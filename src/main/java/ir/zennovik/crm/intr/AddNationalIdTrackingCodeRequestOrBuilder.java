/*
 * Read accessors for a protobuf message that carries a national ID tracking code and a username,
 * each available as a Java string or as its raw bytes. The remaining methods restate the
 * reflective MessageOrBuilder API, so callers can read fields by descriptor, inspect oneofs and
 * repeated fields, read unknown fields and check initialization without knowing the concrete
 * class.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface AddNationalIdTrackingCodeRequestOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return The nationalIdTrackingCode.
   */
  java.lang.String getNationalIdTrackingCode();
  /**
   * @return The bytes for nationalIdTrackingCode.
   */
  com.google.protobuf.ByteString
      getNationalIdTrackingCodeBytes();

  /**
   * @return The username.
   */
  java.lang.String getUsername();
  /**
   * @return The bytes for username.
   */
  com.google.protobuf.ByteString
      getUsernameBytes();

  /**
   * Declared with a raw List rather than the List of strings in MessageOrBuilder, so callers must
   * cast each element.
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
