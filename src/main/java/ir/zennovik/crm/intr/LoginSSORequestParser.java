/*
 * Protobuf parser that builds a LoginSSORequest by merging wire input into a fresh builder. On
 * every failure path it throws InvalidProtocolBufferException with the partially built message
 * attached, so callers can recover whatever fields were read before the error.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

public final class LoginSSORequestParser
    extends AbstractParser {
      @Override
      public final Object parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        LoginSSORequest.Builder builder = LoginSSORequest.newBuilder();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          e.setUnfinishedMessage(builder.buildPartial());
          throw e;
        } catch (UninitializedMessageException e) {
          // A missing required field is converted rather than rethrown, so callers deal with one
          // checked exception type.
          InvalidProtocolBufferException wrapped = e.asInvalidProtocolBufferException();
          wrapped.setUnfinishedMessage(builder.buildPartial());
          throw wrapped;
        } catch (IOException e) {
          // Plain I/O errors are wrapped for the same reason.
          InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
          wrapped.setUnfinishedMessage(builder.buildPartial());
          throw wrapped;
        }
        // buildPartial skips the required-field check; AbstractParser's parseFrom methods perform
        // that check after this returns.
        return builder.buildPartial();
      }
    }
