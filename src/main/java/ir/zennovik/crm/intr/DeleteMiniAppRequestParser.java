/*
 * Parses a DeleteMiniAppRequest from a CodedInputStream by merging the input into a fresh builder
 * and returning its partial build. On each failure path, the partial message built so far is
 * passed to the exception's j before the exception is thrown. Any Throwable then leaves m
 * unchanged through rethrow$.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

public final class DeleteMiniAppRequestParser extends AbstractParser {
    @Override
    public final Object m(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        try {
            DeleteMiniAppRequest.Builder builder = DeleteMiniAppRequest.newBuilder();
            try {
                if (false) {
                    throw (InvalidProtocolBufferException) null;
                }
                // mergeFrom consumes the stream and uses extensionRegistry to resolve extension
                // fields.
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                e.j(builder.buildPartial());
                throw e;
            } catch (UninitializedMessageException e) {
                // An uninitialized-message failure is replaced by the
                // InvalidProtocolBufferException that e.a() returns, so callers see a single
                // exception type.
                InvalidProtocolBufferException invalid = e.a();
                invalid.j(builder.buildPartial());
                throw invalid;
            } catch (IOException e) {
                // Other I/O errors are wrapped so that they also surface as
                // InvalidProtocolBufferException.
                InvalidProtocolBufferException invalid = new InvalidProtocolBufferException(e);
                invalid.j(builder.buildPartial());
                throw invalid;
            }
            // buildPartial skips the initialization check, so the message is returned even if it
            // has missing required fields.
            return builder.buildPartial();
        } catch (Throwable undeclared$) {
            // rethrow$ throws the original Throwable, checked or not, without wrapping it.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
