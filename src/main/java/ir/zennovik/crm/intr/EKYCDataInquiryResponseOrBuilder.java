/*
 * Read-only view of an EKYC data inquiry response. It offers protobuf reflection queries, an
 * additional data string map, and string fields for the response code, response message, exception
 * text, data to sign and e-signature. It also exposes a repeated list of
 * EKYCDataInquiryResponse.Result entries.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface EKYCDataInquiryResponseOrBuilder extends MessageOrBuilder {
    boolean containsAdditionalData(String key);

    List findInitializationErrors();

    /**
     * Deprecated; getAdditionalDataMap has the same return type.
     */
    @Deprecated
    Map<String, String> getAdditionalData();

    int getAdditionalDataCount();

    Map<String, String> getAdditionalDataMap();

    /**
     * When the key is absent, the OrDefault getter returns defaultValue and the OrThrow getter
     * fails; otherwise both return the stored value.
     */
    String getAdditionalDataOrDefault(String key, String defaultValue);

    String getAdditionalDataOrThrow(String key);

    @Override
    Map getAllFields();

    /**
     * Each string field also has a Bytes getter that returns its ByteString form.
     */
    String getDataToSign();

    ByteString getDataToSignBytes();

    @Override
    Message getDefaultInstanceForType();

    @Override
    Descriptors.Descriptor getDescriptorForType();

    String getESignature();

    ByteString getESignatureBytes();

    String getException();

    ByteString getExceptionBytes();

    @Override
    Object getField(Descriptors.FieldDescriptor fieldDescriptor);

    String getInitializationErrorString();

    Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneofDescriptor);

    Object getRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index);

    int getRepeatedFieldCount(Descriptors.FieldDescriptor fieldDescriptor);

    String getResponseCode();

    ByteString getResponseCodeBytes();

    String getResponseMessage();

    ByteString getResponseMessageBytes();

    /**
     * Results can be read by index or as a whole list, and index must be below getResultCount. The
     * OrBuilder variants return ResultOrBuilder views, which may be builders rather than built
     * messages.
     */
    EKYCDataInquiryResponse.Result getResult(int index);

    int getResultCount();

    List<EKYCDataInquiryResponse.Result> getResultList();

    EKYCDataInquiryResponse.ResultOrBuilder getResultOrBuilder(int index);

    List<? extends EKYCDataInquiryResponse.ResultOrBuilder> getResultOrBuilderList();

    @Override
    UnknownFieldSet getUnknownFields();

    @Override
    boolean hasField(Descriptors.FieldDescriptor fieldDescriptor);

    boolean hasOneof(Descriptors.OneofDescriptor oneofDescriptor);

    @Override
    boolean isInitialized();
}
