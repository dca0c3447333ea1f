/*
 * Reads one MiniAppSearchRequest from a protobuf input stream by merging it into a fresh builder.
 * Bad wire data, missing required fields and I/O errors all surface as
 * InvalidProtocolBufferException. Each such exception carries the part of the message read before
 * the failure.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

public final class MiniAppSearchRequestParser extends AbstractParser<MiniAppSearchRequest> {
    @Override
    public final MiniAppSearchRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        MiniAppSearchRequest.Builder builder = MiniAppSearchRequest.newBuilder();
        try {
            builder.mergeFrom(input, extensionRegistry);
            // buildPartial skips the required-field check, so a message that is not fully
            // initialized can be returned; AbstractParser's checked parse methods apply that check
            // on top of this one.
            return builder.buildPartial();
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e2) {
            throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e3) {
            throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
        }
    }
}
