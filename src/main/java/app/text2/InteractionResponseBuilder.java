/*
 * Builder for InteractionResponse, holding track code, type and data. Values are set directly,
 * merged from another response, or parsed from a stream. A stream parse builds a whole
 * InteractionResponse and then merges it through mergeFromResponse. buildPartial copies the three
 * fields into a new message, and reflection goes through InteractionProto's response accessor
 * table.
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

import ir.zennovik.engine.intr.InteractionResponse;

public final class InteractionResponseBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
    /**
     * The text fields are typed as Object and start as empty strings. A merge stores the source's
     * raw value in them.
     */
    public Object trackCode;

    /**
     * Enum number of the response type. A source value of 0 is never merged in.
     */
    public int type;

    public Object data;

    @Override
    public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
        super.addRepeatedField(fieldDescriptor, obj);
        return this;
    }

    /**
     * Returns the result of buildPartial when it reports itself initialized. Otherwise it throws
     * the library's uninitialized-message exception.
     */
    @Override
    public final Message build() {
        InteractionResponse interactionResponse = buildPartial();
        if (interactionResponse.isInitialized()) {
            return interactionResponse;
        }
        throw AbstractMessage.Builder.newUninitializedMessageException(interactionResponse);
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return InteractionResponse.defaultInstance;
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
        return (InteractionResponseBuilder) super.clone();
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the shared table's accessors to the response and builder classes on first use. The
        // library's reflective field setters depend on this table.
        GeneratedMessageV3.FieldAccessorTable table = InteractionProto.responseAccessorTable;
        table.ensureFieldAccessorsInitialized(InteractionResponse.class, InteractionResponseBuilder.class);
        return table;
    }

    @Override
    public final boolean isInitialized() {
        // Always true, because the builder has no required-field check of its own.
        return true;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(Message message) {
        // Responses take the field-by-field path. Any other message falls back to the superclass's
        // generic merge.
        if (message instanceof InteractionResponse interactionResponse) {
            mergeFromResponse(interactionResponse);
        } else {
            super.mergeFrom(message);
        }
        return this;
    }

    /**
     * Starts with empty track code and data and type 0.
     */
    public InteractionResponseBuilder() {
        super();
        trackCode = "";
        type = 0;
        data = "";
        InteractionResponse generatedMessage = InteractionResponse.defaultInstance;
    }

    /**
     * Attached to a parent builder. The text fields start empty and type keeps Java's default of
     * 0.
     */
    public InteractionResponseBuilder(GeneratedMessageV3.BuilderParent builderParent) {
        super(builderParent);
        trackCode = "";
        data = "";
    }

    @Override
    public final InteractionResponse buildPartial() {
        // The three values are copied through InteractionResponse's static setters, and then
        // onBuilt is called.
        InteractionResponse interactionResponse = new InteractionResponse(this);
        InteractionResponse.setTrackCode(interactionResponse, trackCode);
        InteractionResponse.setType(interactionResponse, type);
        InteractionResponse.setData(interactionResponse, data);
        onBuilt();
        return interactionResponse;
    }

    /**
     * Copies a field only when the source's value is non-empty or non-zero. Example: if the source
     * has type 0 and data "x", only data changes, to "x".
     */
    public final void mergeFromResponse(InteractionResponse interactionResponse) {
        // Returns early by identity for the shared default instance, without calling onChanged.
        if (interactionResponse == InteractionResponse.defaultInstance) {
            return;
        }
        if (!interactionResponse.getTrackCode().isEmpty()) {
            trackCode = InteractionResponse.rawTrackCode(interactionResponse);
            onChanged();
        }
        if (InteractionResponse.rawType(interactionResponse) != 0) {
            type = interactionResponse.getTypeValue();
            onChanged();
        }
        if (!interactionResponse.getData().isEmpty()) {
            data = InteractionResponse.rawData(interactionResponse);
            onChanged();
        }
        // Runs even when no field was copied.
        onChanged();
    }

    /**
     * The extension registry is accepted but not used when parsing the response.
     */
    public final void mergeFromStream(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
        InteractionResponse parsedResponse = null;
        try {
            try {
                InteractionResponse.parser.getClass();
                parsedResponse = new InteractionResponse(stream);
            } catch (InvalidProtocolBufferException exception) {
                // Whatever was read before the failure is still merged below
                parsedResponse = (InteractionResponse) exception.getUnfinishedMessage();
                // Throws the wrapped IOException if the parse failure holds one, and otherwise the
                // parse exception itself.
                throw exception.unwrapIOException();
            }
        } finally {
            // Null when no partial message is available. Nothing is merged then, but the exception
            // still propagates.
            if (parsedResponse != null) {
                mergeFromResponse(parsedResponse);
            }
        }
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return InteractionProto.responseDescriptor;
    }

}
