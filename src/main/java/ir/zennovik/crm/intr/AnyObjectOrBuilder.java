/*
 * Read accessors for a protobuf message that pairs a type name with an opaque byte payload. The
 * type name can be read as a Java string or as bytes, and the value is returned only as a
 * ByteString, so the caller must decide how to decode it. The rest restates MessageOrBuilder's
 * reflective accessors, with raw List and Map return types for initialization errors and all
 * fields.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface AnyObjectOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return The protoType.
   */
  java.lang.String getProtoType();
  /**
   * @return The bytes for protoType.
   */
  com.google.protobuf.ByteString
      getProtoTypeBytes();

  /**
   * @return The value.
   */
  com.google.protobuf.ByteString getValue();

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
