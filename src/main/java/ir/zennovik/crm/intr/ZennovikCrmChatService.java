/*
 * Holds protobuf descriptor metadata for two message types, ChatMessage and MessageStatus, built
 * once in the static initializer. The file descriptor is built from serialized descriptor data,
 * with the empty-message proto as its only dependency. Each message descriptor is then taken from
 * it by position and wrapped in a field accessor table. The tables are package-private so other
 * classes in this package can reach them.
 */
package ir.zennovik.crm.intr;

public final class ZennovikCrmChatService {

    /**
     * No extensions are declared, so there is nothing to register.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * ExtensionRegistry extends ExtensionRegistryLite, so this overload simply delegates.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static final com.google.protobuf.Descriptors.Descriptor
        internal_static_ir_zennovik_crm_intr_ChatMessage_descriptor;
    static final
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_ir_zennovik_crm_intr_ChatMessage_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
        internal_static_ir_zennovik_crm_intr_MessageStatus_descriptor;
    static final
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_ir_zennovik_crm_intr_MessageStatus_fieldAccessorTable;

    static {
        String[] descriptorData = {""};
        descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new com.google.protobuf.Descriptors.FileDescriptor[]{
                        com.google.protobuf.EmptyProto.getDescriptor(),
                });
        // Message types come back in declaration order, so index 0 must stay ChatMessage;
        // reordering messages would swap these lookups.
        internal_static_ir_zennovik_crm_intr_ChatMessage_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names are camel-cased field names that the accessor table uses to find generated
        // accessor methods by reflection, so each must match one.
        internal_static_ir_zennovik_crm_intr_ChatMessage_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_ir_zennovik_crm_intr_ChatMessage_descriptor,
                        new String[]{"Message", "",});
        internal_static_ir_zennovik_crm_intr_MessageStatus_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_ir_zennovik_crm_intr_MessageStatus_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_ir_zennovik_crm_intr_MessageStatus_descriptor,
                        new String[]{"Status",});
    }

    /**
     * Private constructor, since the class has only static members.
     */
    private ZennovikCrmChatService() {
    }
}
