/*
 * Read-only view of a response that answers a single yes/no question through
 * getIsUnderConstruction. Besides that typed getter, it redeclares the reflective MessageOrBuilder
 * accessors, so the same field can also be read by descriptor through getField or hasField.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface CheckUnderConstructionResponseOrBuilder extends MessageOrBuilder {

  /**
   * <pre>
   * مربوط به CheckUnderConstruction
   * </pre>
   *
   * @return The isUnderConstruction.
   */
  boolean getIsUnderConstruction();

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
   * Returns the field currently set in the given oneof, or null when none of its fields is set.
   */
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
