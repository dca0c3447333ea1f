/*
 * Read-only view of an EKYC data inquiry request. It offers protobuf reflection queries plus typed
 * getters for a string-to-string additional data map, an int authentication value, an inquiry type
 * and a mini app name.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface EKYCDataInquiryRequestOrBuilder extends MessageOrBuilder {
    /**
     * containsAdditionalData tests a key. getAdditionalDataOrDefault returns defaultValue and
     * getAdditionalDataOrThrow fails when the key is absent; when the key is present, both return
     * the same value.
     */
    boolean containsAdditionalData(String key);

    List findInitializationErrors();

    /**
     * Deprecated; getAdditionalDataMap has the same return type.
     */
    @Deprecated
    Map<String, String> getAdditionalData();

    int getAdditionalDataCount();

    Map<String, String> getAdditionalDataMap();

    String getAdditionalDataOrDefault(String key, String defaultValue);

    String getAdditionalDataOrThrow(String key);

    @Override
    Map getAllFields();

    int getAuthenticationData();

    @Override
    Message getDefaultInstanceForType();

    @Override
    Descriptors.Descriptor getDescriptorForType();

    @Override
    Object getField(Descriptors.FieldDescriptor fieldDescriptor);

    String getInitializationErrorString();

    InquiryType getInquiryType();

    /**
     * Gives the raw number behind getInquiryType.
     */
    int getInquiryTypeValue();

    /**
     * The name is exposed both as a String and as its ByteString form.
     */
    String getMiniAppName();

    ByteString getMiniAppNameBytes();

    Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneofDescriptor);

    Object getRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index);

    int getRepeatedFieldCount(Descriptors.FieldDescriptor fieldDescriptor);

    @Override
    UnknownFieldSet getUnknownFields();

    @Override
    boolean hasField(Descriptors.FieldDescriptor fieldDescriptor);

    boolean hasOneof(Descriptors.OneofDescriptor oneofDescriptor);

    @Override
    boolean isInitialized();
}
