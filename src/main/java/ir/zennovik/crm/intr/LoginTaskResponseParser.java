/*
 * Decodes a LoginTaskResponse by merging the stream into a new builder. Each failure path attaches
 * the partly read message to the thrown exception, and a successful parse returns the result
 * without checking required fields.
 */
package ir.zennovik.crm.intr;

public final class LoginTaskResponseParser extends com.google.protobuf.AbstractParser<LoginTaskResponse> {
  @java.lang.Override
  public final LoginTaskResponse parsePartialFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    LoginTaskResponse.Builder builder = LoginTaskResponse.newBuilder();
    try {
      builder.mergeFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(builder.buildPartial());
    } catch (com.google.protobuf.UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
    } catch (java.io.IOException e) {
      // Other I/O failures, such as a broken stream, are wrapped so that the method only throws
      // InvalidProtocolBufferException.
      throw new com.google.protobuf.InvalidProtocolBufferException(e)
          .setUnfinishedMessage(builder.buildPartial());
    }
    return builder.buildPartial();
  }

}
