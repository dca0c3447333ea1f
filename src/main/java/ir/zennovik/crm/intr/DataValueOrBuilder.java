package ir.zennovik.crm.intr;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface DataValueOrBuilder extends
    // @@protoc_insertion_point(interface_extends:ir.zennovik.crm.intr.DataValue)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>.ir.zennovik.crm.intr.NullValue null_value;</code>
   * @return Whether the nullValue field is set.
   */
  boolean hasNullValue();
  /**
   * <code>.ir.zennovik.crm.intr.NullValue null_value;</code>
   * @return The enum numeric value on the wire for nullValue.
   */
  int getNullValueValue();
  /**
   * <code>.ir.zennovik.crm.intr.NullValue null_value;</code>
   * @return The nullValue.
   */
  NullValue getNullValue();

  /**
   * <code>float float_value;</code>
   * @return Whether the floatValue field is set.
   */
  boolean hasFloatValue();
  /**
   * <code>float float_value;</code>
   * @return The floatValue.
   */
  float getFloatValue();

  /**
   * <code>double double_value;</code>
   * @return Whether the doubleValue field is set.
   */
  boolean hasDoubleValue();
  /**
   * <code>double double_value;</code>
   * @return The doubleValue.
   */
  double getDoubleValue();

  /**
   * <code>int32 int32_value;</code>
   * @return Whether the int32Value field is set.
   */
  boolean hasInt32Value();
  /**
   * <code>int32 int32_value;</code>
   * @return The int32Value.
   */
  int getInt32Value();

  /**
   * <code>int64 int64_value;</code>
   * @return Whether the int64Value field is set.
   */
  boolean hasInt64Value();
  /**
   * <code>int64 int64_value;</code>
   * @return The int64Value.
   */
  long getInt64Value();

  /**
   * <code>string string_value;</code>
   * @return Whether the stringValue field is set.
   */
  boolean hasStringValue();
  /**
   * <code>string string_value;</code>
   * @return The stringValue.
   */
  java.lang.String getStringValue();
  /**
   * <code>string string_value;</code>
   * @return The bytes for stringValue.
   */
  com.google.protobuf.ByteString
      getStringValueBytes();

  /**
   * <code>bool bool_value;</code>
   * @return Whether the boolValue field is set.
   */
  boolean hasBoolValue();
  /**
   * <code>bool bool_value;</code>
   * @return The boolValue.
   */
  boolean getBoolValue();

  /**
   * <code>bytes bytes_value;</code>
   * @return Whether the bytesValue field is set.
   */
  boolean hasBytesValue();
  /**
   * <code>bytes bytes_value;</code>
   * @return The bytesValue.
   */
  com.google.protobuf.ByteString getBytesValue();

  /**
   * <code>.ir.zennovik.crm.intr.DataStruct data_struct;</code>
   * @return Whether the dataStruct field is set.
   */
  boolean hasDataStruct();
  /**
   * <code>.ir.zennovik.crm.intr.DataStruct data_struct;</code>
   * @return The dataStruct.
   */
  DataStruct getDataStruct();
  /**
   * <code>.ir.zennovik.crm.intr.DataStruct data_struct;</code>
   */
  DataStructOrBuilder getDataStructOrBuilder();

  /**
   * <code>.ir.zennovik.crm.intr.ListValue list_value;</code>
   * @return Whether the listValue field is set.
   */
  boolean hasListValue();
  /**
   * <code>.ir.zennovik.crm.intr.ListValue list_value;</code>
   * @return The listValue.
   */
  ListValue getListValue();
  /**
   * <code>.ir.zennovik.crm.intr.ListValue list_value;</code>
   */
  ListValueOrBuilder getListValueOrBuilder();

  /**
   * At most one of the value fields is set at a time; this returns which one, or the not-set case
   * when none is.
   */
  public ir.zennovik.crm.intr.DataValue.ValueCase getValueCase();

  /**
   * Required-field errors, as for DataStruct.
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

  /**
   * For the value oneof, this returns the field that getValueCase reports, or null.
   */
  Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneof);

  /**
   * The index must lie in [0, getRepeatedFieldCount(field)).
   */
  Object getRepeatedField(Descriptors.FieldDescriptor field, int index);

  int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

  @Override
  UnknownFieldSet getUnknownFields();

  @Override
  boolean hasField(Descriptors.FieldDescriptor field);

  /**
   * True only when one field of the given oneof is set.
   */
  boolean hasOneof(Descriptors.OneofDescriptor oneof);

  @Override
  boolean isInitialized();
}
