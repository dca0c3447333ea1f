/*
 * Parses a VersionInfoResponse from a protobuf input stream by merging the input into a new
 * builder and returning buildPartial(), which skips the required-field check. A failed merge still
 * produces a partial message, which is passed to j on the exception. Every failure surfaces as an
 * InvalidProtocolBufferException thrown unchanged through sneakyThrow.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

public final class VersionInfoResponseParser
        extends AbstractParser {
    @Override
    public final Object m(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) {
        try {
            VersionInfoResponse.Builder builder = VersionInfoResponse.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                e.j(builder.buildPartial());
                throw e;
            } catch (UninitializedMessageException e) {
                // The replacement exception is taken from a() on the caught one, so its type
                // changes from UninitializedMessageException.
                InvalidProtocolBufferException invalid = e.a();
                invalid.j(builder.buildPartial());
                throw invalid;
            } catch (IOException e) {
                // Other I/O errors are wrapped so callers see one exception type.
                InvalidProtocolBufferException invalid = new InvalidProtocolBufferException(e);
                invalid.j(builder.buildPartial());
                throw invalid;
            }
            return builder.buildPartial();
        } catch (Throwable thrown) {
            // Checked exceptions escape m through sneakyThrow without being declared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as it is and nothing
        // is returned.
        throw (T) thrown;
    }

}
