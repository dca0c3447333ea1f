/*
 * Builder for InteractionRequest, holding the seven request fields as plain mutable fields. Values
 * arrive in one of three ways: set directly, merged from another request, or parsed from a stream.
 * Stream parsing builds a full InteractionRequest and merges it through the same field-by-field
 * path as a message merge. buildPartial copies the fields into a new message, and build adds an
 * initialization check on top of that. Reflection-based access goes through the shared accessor
 * table in InteractionProto.
 */
package app.text2;

import java.io.IOException;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import ir.zennovik.engine.intr.InteractionRequest;

public final class InteractionRequestBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
    /**
     * The text fields are typed as Object and start as empty strings. A merge replaces them with
     * the source message's raw stored value.
     */
    public Object miniAppName;

    /**
     * Enum number of the request type. A merge skips a source value of 0, so a merge can never
     * reset a value already set.
     */
    public int type;

    public Object requestKey;

    public Object trackCode;

    public Object data;

    /**
     * Stored as a plain int and, like type, copied during a merge only when the source value is
     * non-zero.
     */
    public int environment;

    public Object qualifier;

    @Override
    public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
        super.addRepeatedField(fieldDescriptor, obj);
        return this;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return InteractionRequest.defaultInstance;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
        mergeFromStream(stream, lite);
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
        super.setField(fieldDescriptor, obj);
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder clone() {
        return (InteractionRequestBuilder) super.clone();
    }

    /**
     * Binds the shared table's field accessors to the request and builder classes before returning
     * it. The library's reflective setField and addRepeatedField go through this table.
     */
    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = InteractionProto.requestAccessorTable;
        table.ensureFieldAccessorsInitialized(InteractionRequest.class, InteractionRequestBuilder.class);
        return table;
    }

    /**
     * Always true, so the builder itself never reports missing required fields.
     */
    @Override
    public final boolean isInitialized() {
        return true;
    }

    /**
     * A request is merged field by field by mergeFromRequest. Any other message type is left to
     * the superclass's generic merge.
     */
    @Override
    public final AbstractMessage.Builder mergeFrom(Message message) {
        if (message instanceof InteractionRequest interactionRequest) {
            mergeFromRequest(interactionRequest);
        } else {
            super.mergeFrom(message);
        }
        return this;
    }

    /**
     * Every field starts at its empty default: "" for the five text fields and 0 for type and
     * environment.
     */
    public InteractionRequestBuilder() {
        super();
        miniAppName = "";
        type = 0;
        requestKey = "";
        trackCode = "";
        data = "";
        environment = 0;
        qualifier = "";
        InteractionRequest generatedMessage = InteractionRequest.defaultInstance;
    }

    /**
     * Variant attached to a parent builder. The text fields start empty and the two ints keep
     * Java's default of 0, the same starting state as the no-argument constructor.
     */
    public InteractionRequestBuilder(GeneratedMessageV3.BuilderParent builderParent) {
        super(builderParent);
        requestKey = "";
        trackCode = "";
        data = "";
        qualifier = "";
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return InteractionProto.requestDescriptor;
    }

    /**
     * Builds through buildPartial and returns the message if it reports itself initialized.
     * Otherwise it throws the library's uninitialized-message exception for that message.
     */
    @Override
    public final InteractionRequest build() {
        InteractionRequest interactionRequest = buildPartial();
        if (interactionRequest.isInitialized()) {
            return interactionRequest;
        }
        throw AbstractMessage.Builder.newUninitializedMessageException(interactionRequest);
    }

    @Override
    public final InteractionRequest buildPartial() {
        // The builder is passed into the message's constructor, and then all seven values are
        // copied through InteractionRequest's static setters before onBuilt is called.
        InteractionRequest interactionRequest = new InteractionRequest(this);
        InteractionRequest.setMiniAppName(interactionRequest, miniAppName);
        InteractionRequest.setType(interactionRequest, type);
        InteractionRequest.setRequestKey(interactionRequest, requestKey);
        InteractionRequest.setTrackCode(interactionRequest, trackCode);
        InteractionRequest.setData(interactionRequest, data);
        InteractionRequest.setEnvironment(interactionRequest, environment);
        InteractionRequest.setQualifier(interactionRequest, qualifier);
        onBuilt();
        return interactionRequest;
    }

    /**
     * Copies only the source fields that are non-empty or non-zero, so default values in the
     * source never overwrite values set here. Example: with trackCode "T1" here and a source with
     * trackCode "" and type 2, type becomes 2 while trackCode stays "T1".
     */
    public final void mergeFromRequest(InteractionRequest interactionRequest) {
        // Identity check against the shared default instance: when it matches, the method returns
        // without copying anything and without calling onChanged.
        if (interactionRequest == InteractionRequest.defaultInstance) {
            return;
        }
        if (!interactionRequest.getMiniAppName().isEmpty()) {
            miniAppName = InteractionRequest.rawMiniAppName(interactionRequest);
            onChanged();
        }
        if (InteractionRequest.rawType(interactionRequest) != 0) {
            type = interactionRequest.getTypeValue();
            onChanged();
        }
        if (!interactionRequest.getRequestKey().isEmpty()) {
            requestKey = InteractionRequest.rawRequestKey(interactionRequest);
            onChanged();
        }
        if (!interactionRequest.getTrackCode().isEmpty()) {
            trackCode = InteractionRequest.rawTrackCode(interactionRequest);
            onChanged();
        }
        if (!interactionRequest.getData().isEmpty()) {
            data = InteractionRequest.rawData(interactionRequest);
            onChanged();
        }
        if (InteractionRequest.rawEnvironment(interactionRequest) != 0) {
            environment = interactionRequest.getEnvironment();
            onChanged();
        }
        if (!interactionRequest.getQualifier().isEmpty()) {
            qualifier = InteractionRequest.rawQualifier(interactionRequest);
            onChanged();
        }
        // Called even when no field was copied, so every non-default source counts as a change.
        onChanged();
    }

    /**
     * Parses a whole request from the stream and merges it into this builder. The extension
     * registry is not passed on to the parse.
     */
    public final void mergeFromStream(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
        InteractionRequest parsedRequest = null;
        try {
            try {
                InteractionRequest.parser.getClass();
                parsedRequest = new InteractionRequest(stream);
            } catch (InvalidProtocolBufferException exception) {
                // Whatever was read before the failure is still merged below
                parsedRequest = (InteractionRequest) exception.getUnfinishedMessage();
                // Throws the IOException wrapped inside the parse failure if there is one, and
                // otherwise the parse exception itself.
                throw exception.unwrapIOException();
            }
        } finally {
            // Stays null when no message was obtained, for example when the unfinished message is
            // null. In that case nothing is merged and the exception still propagates.
            if (parsedRequest != null) {
                mergeFromRequest(parsedRequest);
            }
        }
    }
}
