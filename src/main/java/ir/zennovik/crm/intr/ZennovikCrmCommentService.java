/*
 * Holds protobuf descriptor metadata for three comment-related message types, built once in the
 * static initializer. The file descriptor is built from serialized data and depends on the
 * empty-message proto and on ZennovikCrmSharedMessages, whose descriptor must therefore be
 * available first. Each message descriptor is fetched by its position in declaration order and
 * wrapped in a field accessor table listing its camel-cased field names. Those tables let
 * reflective field access resolve generated getters and setters by name.
 */
package ir.zennovik.crm.intr;

public final class ZennovikCrmCommentService {

    /**
     * No extensions are declared, so registration is a no-op.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * ExtensionRegistry extends ExtensionRegistryLite, so this overload only delegates.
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
        internal_static_ir_zennovik_crm_intr_GetCommentsRequest_descriptor;
    static final
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_ir_zennovik_crm_intr_GetCommentsRequest_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
        internal_static_ir_zennovik_crm_intr_GetCommentsResponse_descriptor;
    static final
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_ir_zennovik_crm_intr_GetCommentsResponse_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
        internal_static_ir_zennovik_crm_intr_GetUserCommentsRequest_descriptor;
    static final
        com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_ir_zennovik_crm_intr_GetUserCommentsRequest_fieldAccessorTable;

    static {
        String[] descriptorData = {""};
        descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new com.google.protobuf.Descriptors.FileDescriptor[]{
                        com.google.protobuf.EmptyProto.getDescriptor(),
                        ZennovikCrmSharedMessages.getDescriptor(),
                });
        // Position 0 is GetCommentsRequest; these indices depend on message order, so reordering
        // messages would mismatch every table below.
        internal_static_ir_zennovik_crm_intr_GetCommentsRequest_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Three fields in declaration order; each name must match a generated accessor suffix, or
        // building reflective access fails.
        internal_static_ir_zennovik_crm_intr_GetCommentsRequest_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_ir_zennovik_crm_intr_GetCommentsRequest_descriptor,
                        new String[]{"LastId", "MiniAppName", "MiniAppId",});
        internal_static_ir_zennovik_crm_intr_GetCommentsResponse_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // A single field; the comment type itself is presumably defined in the shared messages
        // dependency.
        internal_static_ir_zennovik_crm_intr_GetCommentsResponse_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_ir_zennovik_crm_intr_GetCommentsResponse_descriptor,
                        new String[]{"Comments",});
        // Position 2, the last of the three message types.
        internal_static_ir_zennovik_crm_intr_GetUserCommentsRequest_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_ir_zennovik_crm_intr_GetUserCommentsRequest_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_ir_zennovik_crm_intr_GetUserCommentsRequest_descriptor,
                        new String[]{"MiniAppName", "MiniAppId",});
        // The result is discarded; the call only ensures ZennovikCrmSharedMessages has finished
        // its static initialization once these tables exist.
        ZennovikCrmSharedMessages.getDescriptor();
    }

    /**
     * Private constructor, since the class has only static members.
     */
    private ZennovikCrmCommentService() {
    }
}
