/*
 * Holds the protobuf descriptors for the EKYC token and data-inquiry messages and exposes them
 * through getDescriptor(). The static initializer builds the file descriptor from descriptorData
 * once, when the class loads. It then fills every static field by looking up message types by
 * position: top-level types by index 0 to 3, and nested types through getNestedTypes(). Each
 * descriptor is paired with a FieldAccessorTable of camel-case field names, which the protobuf
 * runtime later binds to accessor methods of the message and builder classes. The lookups call
 * getDescriptor(), so the assignment to descriptor must stay first in the block.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class ZennovikCrmEKYCService {
  /**
   * Private so the class is never instantiated; all of its state and behavior is static.
   */
  private ZennovikCrmEKYCService() {}
  /**
   * No extensions are declared for these messages, so registering into the lite registry adds
   * nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Lets callers holding a full ExtensionRegistry use this class the same way as with the lite
   * registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The upcast selects the ExtensionRegistryLite overload. Without it, this call would resolve
    // back to this same method and recurse until the stack overflows.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * These descriptor and accessor-table pairs cover each message and nested type. All are final
   * and assigned once in the static initializer below, so they are set before code in other
   * classes can read them.
   */
  static final Descriptors.Descriptor
    internal_static_ir_zennovik_crm_intr_EKYCTokenRequest_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_ir_zennovik_crm_intr_EKYCTokenRequest_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_ir_zennovik_crm_intr_EKYCTokenRequest_AdditionalDataEntry_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_ir_zennovik_crm_intr_EKYCTokenRequest_AdditionalDataEntry_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_ir_zennovik_crm_intr_EKYCTokenResponse_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_ir_zennovik_crm_intr_EKYCTokenResponse_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_ir_zennovik_crm_intr_EKYCTokenResponse_AdditionalDataEntry_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_ir_zennovik_crm_intr_EKYCTokenResponse_AdditionalDataEntry_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryRequest_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryRequest_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryRequest_AdditionalDataEntry_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryRequest_AdditionalDataEntry_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_AdditionalDataEntry_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_AdditionalDataEntry_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_Result_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_Result_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_Result_AuthSupplementaryResult_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_Result_AuthSupplementaryResult_fieldAccessorTable;

  /**
   * Returns the file descriptor built during class initialization. Callers from other classes
   * trigger that initialization first, so they see the descriptor assigned rather than null.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final because it is assigned inside the static block; nothing else writes it.
   */
  private static Descriptors.FileDescriptor
      descriptor;
  // Builds the file descriptor, then the descriptors and accessor tables of its messages.
  static {
    // Input to internalBuildGeneratedFileFrom. The message order in the descriptor built from this
    // data fixes the indices used by every get(n) below.
    String[] descriptorData = {
      ""
    };
    // The empty dependency array means no other file's descriptors are supplied while this one is
    // built.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Index 0 of the top-level message types. If the message order changes, these indices must
    // change with it, or a descriptor will be paired with another message's field names.
    internal_static_ir_zennovik_crm_intr_EKYCTokenRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names must follow the descriptor's field order. For example, "Scope" at position 1 maps
    // to the second declared field, and "AdditionalData" at position 4 maps to the fifth.
    internal_static_ir_zennovik_crm_intr_EKYCTokenRequest_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_ir_zennovik_crm_intr_EKYCTokenRequest_descriptor,
        new String[] { "CallbackUrl", "Scope", "MiniAppName", "CardSerialNo", "AdditionalData", });
    // The first nested type of EKYCTokenRequest, a two-field type whose accessor names are Key and
    // Value.
    internal_static_ir_zennovik_crm_intr_EKYCTokenRequest_AdditionalDataEntry_descriptor =
      internal_static_ir_zennovik_crm_intr_EKYCTokenRequest_descriptor.getNestedTypes().get(0);
    internal_static_ir_zennovik_crm_intr_EKYCTokenRequest_AdditionalDataEntry_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_ir_zennovik_crm_intr_EKYCTokenRequest_AdditionalDataEntry_descriptor,
        new String[] { "Key", "Value", });
    // Index 1 of the top-level types. Its six names line up one-for-one with the response's fields
    // in declaration order.
    internal_static_ir_zennovik_crm_intr_EKYCTokenResponse_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_ir_zennovik_crm_intr_EKYCTokenResponse_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_ir_zennovik_crm_intr_EKYCTokenResponse_descriptor,
        new String[] { "TokenValue", "TokenSignature", "ServerAddress", "BearerToken", "AdditionalData", "OrderId", });
    internal_static_ir_zennovik_crm_intr_EKYCTokenResponse_AdditionalDataEntry_descriptor =
      internal_static_ir_zennovik_crm_intr_EKYCTokenResponse_descriptor.getNestedTypes().get(0);
    internal_static_ir_zennovik_crm_intr_EKYCTokenResponse_AdditionalDataEntry_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_ir_zennovik_crm_intr_EKYCTokenResponse_AdditionalDataEntry_descriptor,
        new String[] { "Key", "Value", });
    // Index 2 is the data-inquiry request; like the token messages, it keeps its Key/Value type at
    // nested index 0.
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryRequest_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryRequest_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_ir_zennovik_crm_intr_EKYCDataInquiryRequest_descriptor,
        new String[] { "AuthenticationData", "InquiryType", "MiniAppName", "AdditionalData", });
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryRequest_AdditionalDataEntry_descriptor =
      internal_static_ir_zennovik_crm_intr_EKYCDataInquiryRequest_descriptor.getNestedTypes().get(0);
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryRequest_AdditionalDataEntry_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_ir_zennovik_crm_intr_EKYCDataInquiryRequest_AdditionalDataEntry_descriptor,
        new String[] { "Key", "Value", });
    // Index 3 is the data-inquiry response, which has two nested types: the Key/Value type at
    // nested index 0 and Result at nested index 1.
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_descriptor,
        new String[] { "ResponseCode", "ResponseMessage", "Exception", "Result", "AdditionalData", "DataToSign",
          "ESignature", });
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_AdditionalDataEntry_descriptor =
      internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_descriptor.getNestedTypes().get(0);
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_AdditionalDataEntry_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_AdditionalDataEntry_descriptor,
        new String[] { "Key", "Value", });
    // Nested index 1 is used here, not 0, because Result is declared second inside the response.
    // Swapping the indices would pair Result's fifteen names with a two-field type.
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_Result_descriptor =
      internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_descriptor.getNestedTypes().get(1);
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_Result_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_Result_descriptor,
        new String[] { "DataType", "InsertDateTime", "Data", "CallerCode", "OrderId", "TokenStatus",
          "AcceptanceStatus", "AuthenticationErrorCode", "AuthenticationErrorMessage", "RequestDateTime",
          "ResponseDateTime", "AuthSupplementaryResult", "CitizenNationalCode", "ErrorCodes", "ErrorMessages", });
    // This type sits one level deeper, as the first nested type of Result. It is reached through
    // the Result descriptor resolved just above, so this lookup must stay after it.
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_Result_AuthSupplementaryResult_descriptor =
      internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_Result_descriptor.getNestedTypes().get(0);
    internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_Result_AuthSupplementaryResult_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_ir_zennovik_crm_intr_EKYCDataInquiryResponse_Result_AuthSupplementaryResult_descriptor,
        new String[] { "FaceVerificationScore", "FaceVerificationThreshold", "SpeechVerificationScore",
          "SpeechVerificationThreshold", "ChallengedText", "TemplateQuality", "FaceLivenessScore", "ErrorCode",
          "ErrorMessage", });
  }
}
