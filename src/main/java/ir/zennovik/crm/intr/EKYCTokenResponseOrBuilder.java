/*
 * Read-only view of an EKYC token response. It offers protobuf reflection queries plus getters for
 * an additional data string map and the string fields bearer token, order id, server address,
 * token signature and token value.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface EKYCTokenResponseOrBuilder extends MessageOrBuilder {
    /**
     * containsAdditionalData tests a key. The OrDefault and OrThrow getters return the same value
     * when the key is present and differ only when it is absent.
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
     * Each string field has a matching Bytes getter for its ByteString form.
     */
    String getBearerToken();

    ByteString getBearerTokenBytes();

    @Override
    Message getDefaultInstanceForType();

    @Override
    Descriptors.Descriptor getDescriptorForType();

    @Override
    Object getField(Descriptors.FieldDescriptor fieldDescriptor);

    String getInitializationErrorString();

    Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneofDescriptor);

    String getOrderId();

    ByteString getOrderIdBytes();

    Object getRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index);

    int getRepeatedFieldCount(Descriptors.FieldDescriptor fieldDescriptor);

    String getServerAddress();

    ByteString getServerAddressBytes();

    String getTokenSignature();

    ByteString getTokenSignatureBytes();

    String getTokenValue();

    ByteString getTokenValueBytes();

    @Override
    UnknownFieldSet getUnknownFields();

    @Override
    boolean hasField(Descriptors.FieldDescriptor fieldDescriptor);

    boolean hasOneof(Descriptors.OneofDescriptor oneofDescriptor);

    @Override
    boolean isInitialized();
}
