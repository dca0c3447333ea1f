/*
 * Holds the protobuf descriptors for three mini-app messages (a log message, a click request and a
 * report), built once in the static initializer. The file descriptor is built from descriptorData
 * with the standard Empty descriptor as its one dependency. Each message descriptor is then
 * fetched by its top-level index and paired with a FieldAccessorTable of camel-case field names.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.Descriptors;
import com.google.protobuf.EmptyProto;
import com.google.protobuf.GeneratedMessageV3;

public final class ZennovikCrmMiniAppLogService {
  private ZennovikCrmMiniAppLogService() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * The upcast selects the lite overload, which registers nothing; calling without the cast would
   * recurse into this method.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  static final Descriptors.Descriptor
    internal_static_ir_zennovik_crm_intr_LogMessage_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_ir_zennovik_crm_intr_LogMessage_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_ir_zennovik_crm_intr_MiniAppClickedRequest_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_ir_zennovik_crm_intr_MiniAppClickedRequest_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_ir_zennovik_crm_intr_MiniAppReport_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
    internal_static_ir_zennovik_crm_intr_MiniAppReport_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
      descriptor;
  // Builds the file descriptor, then the descriptors and accessor tables of its messages.
  static {
    String[] descriptorData = {
      ""
    };
    // EmptyProto's descriptor is passed as a dependency, so it is initialized before this file is
    // built and its types can be resolved when descriptorData refers to them.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          EmptyProto.getDescriptor(),
        });
    // The indices 0, 1 and 2 below must match the order of the three top-level messages in the
    // built descriptor.
    internal_static_ir_zennovik_crm_intr_LogMessage_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_ir_zennovik_crm_intr_LogMessage_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_ir_zennovik_crm_intr_LogMessage_descriptor,
        new String[] { "Level", "Message", "MiniAppName", "Data", });
    internal_static_ir_zennovik_crm_intr_MiniAppClickedRequest_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_ir_zennovik_crm_intr_MiniAppClickedRequest_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_ir_zennovik_crm_intr_MiniAppClickedRequest_descriptor,
        new String[] { "MiniAppName", "IsSuccessful", });
    internal_static_ir_zennovik_crm_intr_MiniAppReport_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Four names for MiniAppReport, in field order; "Type" at position 3 maps to its fourth field.
    internal_static_ir_zennovik_crm_intr_MiniAppReport_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_ir_zennovik_crm_intr_MiniAppReport_descriptor,
        new String[] { "MiniAppName", "Version", "Content", "Type", });
  }

}
