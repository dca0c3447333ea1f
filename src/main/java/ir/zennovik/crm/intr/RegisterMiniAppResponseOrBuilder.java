/*
 * Exposes read access to a response that carries a mini-app id and the mini-app's name. The name
 * can be read as a String or as a ByteString. The remaining methods re-declare MessageOrBuilder's
 * reflection and validation calls, some with raw types.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface RegisterMiniAppResponseOrBuilder extends
        MessageOrBuilder {

    /**
     * <pre>
     *小程序id
     * </pre>
     */
    long getMiniAppId();

    /**
     * <pre>
     *小程序名字
     * </pre>
     */
    String getMiniAppName();

    /**
     * <pre>
     *小程序名字
     * </pre>
     */
    ByteString
    getMiniAppNameBytes();

    List findInitializationErrors();

    /**
     * This is declared with a raw Map, so keys and values reach callers untyped and need casts.
     */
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
