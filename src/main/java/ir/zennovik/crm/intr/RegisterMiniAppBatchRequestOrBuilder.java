/*
 * Exposes read access to a repeated list of 64-bit offer ids, as a boxed List, as a count and by
 * index. The index getter returns a primitive long, not the boxed Long that the list holds.
 * Reflection and validation methods from MessageOrBuilder are re-declared, some of them with raw
 * types.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface RegisterMiniAppBatchRequestOrBuilder extends
        MessageOrBuilder {

    List<Long> getOfferIdList();

    int getOfferIdCount();

    /**
     * The index ranges from 0 to getOfferIdCount() minus 1.
     */
    long getOfferId(int index);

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
