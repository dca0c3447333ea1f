/*
 * Exposes read access to a request that pairs one offer id with an introduce code. The code can be
 * read as a String or as its ByteString bytes. The remaining methods re-declare MessageOrBuilder's
 * reflection and validation calls, with raw List and Map return types where the library uses
 * generics.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface RegisterMiniAppRequestOrBuilder extends
        MessageOrBuilder {

    /**
     * A single 64-bit id, unlike the repeated ids in RegisterMiniAppBatchRequestOrBuilder.
     */
    long getOfferId();

    /**
     * <pre>
     *介绍码
     * </pre>
     */
    String getIntroduceCode();

    /**
     * <pre>
     *介绍码
     * </pre>
     */
    ByteString
    getIntroduceCodeBytes();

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
