/*
 * Read-only view of an EKYC token request. It offers protobuf reflection queries plus typed
 * getters for an additional data string map and the string fields callback URL, card serial
 * number, mini app name and scope.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface EKYCTokenRequestOrBuilder extends MessageOrBuilder {
    /**
     * containsAdditionalData tests whether a key is present. getAdditionalDataOrDefault returns
     * defaultValue and getAdditionalDataOrThrow fails when the key is absent.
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

    /**
     * Each string field is paired with a Bytes getter for its ByteString form.
     */
    String getCallbackUrl();

    ByteString getCallbackUrlBytes();

    String getCardSerialNo();

    ByteString getCardSerialNoBytes();

    @Override
    Message getDefaultInstanceForType();

    @Override
    Descriptors.Descriptor getDescriptorForType();

    @Override
    Object getField(Descriptors.FieldDescriptor fieldDescriptor);

    String getInitializationErrorString();

    String getMiniAppName();

    ByteString getMiniAppNameBytes();

    Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneofDescriptor);

    Object getRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index);

    int getRepeatedFieldCount(Descriptors.FieldDescriptor fieldDescriptor);

    String getScope();

    ByteString getScopeBytes();

    @Override
    UnknownFieldSet getUnknownFields();

    @Override
    boolean hasField(Descriptors.FieldDescriptor fieldDescriptor);

    boolean hasOneof(Descriptors.OneofDescriptor oneofDescriptor);

    @Override
    boolean isInitialized();
}
