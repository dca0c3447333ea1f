/*
 * Exposes read access to a message that holds a repeated list of Offer entries. Callers can read
 * the whole list, one entry by index, or the count, or get the same entries typed as
 * OfferOrBuilder. The remaining methods re-declare MessageOrBuilder's reflection and validation
 * calls, several of them with raw List and Map return types.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface OfferListOrBuilder extends
        MessageOrBuilder {

    java.util.List<Offer>
    getOfferList();

    /**
     * The index must lie from 0 to getOfferCount() minus 1.
     */
    Offer getOffer(int index);

    int getOfferCount();

    java.util.List<? extends OfferOrBuilder>
    getOfferOrBuilderList();

    OfferOrBuilder getOfferOrBuilder(
            int index);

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
