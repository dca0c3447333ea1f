/*
 * Gives read access to a DataStruct message or its builder without saying which one is held. The
 * access covers one string-keyed map of DataValue entries plus the generic reflection accessors of
 * MessageOrBuilder, which are declared again here.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface DataStructOrBuilder extends
    // @@protoc_insertion_point(interface_extends:ir.zennovik.crm.intr.DataStruct)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>map&lt;string, .ir.zennovik.crm.intr.DataValue&gt; fields;</code>
   */
  int getFieldsCount();
  /**
   * <code>map&lt;string, .ir.zennovik.crm.intr.DataValue&gt; fields;</code>
   */
  boolean containsFields(
      java.lang.String key);
  /**
   * Use {@link #getFieldsMap()} instead.
   */
  @java.lang.Deprecated
  java.util.Map<java.lang.String, DataValue>
  getFields();
  /**
   * <code>map&lt;string, .ir.zennovik.crm.intr.DataValue&gt; fields;</code>
   */
  java.util.Map<java.lang.String, DataValue>
  getFieldsMap();
  /**
   * <code>map&lt;string, .ir.zennovik.crm.intr.DataValue&gt; fields;</code>
   */

  DataValue getFieldsOrDefault(
      java.lang.String key,
      DataValue defaultValue);
  /**
   * <code>map&lt;string, .ir.zennovik.crm.intr.DataValue&gt; fields;</code>
   */

  DataValue getFieldsOrThrow(
      java.lang.String key);

  /**
   * Lists the paths of required fields that are still unset; an empty list means the message is
   * initialized.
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
   * Returns null when no field of the given oneof is set.
   */
  Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneof);

  /**
   * The index must be below getRepeatedFieldCount for the same field.
   */
  Object getRepeatedField(Descriptors.FieldDescriptor field, int index);

  /**
   * Reflection treats map fields as repeated entry messages, so for the fields map this count
   * equals getFieldsCount.
   */
  int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

  @Override
  UnknownFieldSet getUnknownFields();

  @Override
  boolean hasField(Descriptors.FieldDescriptor field);

  boolean hasOneof(Descriptors.OneofDescriptor oneof);

  @Override
  boolean isInitialized();
}
