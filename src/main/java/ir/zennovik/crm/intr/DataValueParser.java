/*
 * Decodes a DataValue by merging the stream into a fresh builder. On any failure the thrown
 * exception carries the part read so far as an unfinished message; on success buildPartial returns
 * it without checking required fields.
 */
package ir.zennovik.crm.intr;

public final class DataValueParser extends com.google.protobuf.AbstractParser<DataValue> {
  @java.lang.Override
  public final DataValue parsePartialFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    DataValue.Builder builder = DataValue.newBuilder();
    try {
      builder.mergeFrom(input, extensionRegistry);
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(builder.buildPartial());
    } catch (com.google.protobuf.UninitializedMessageException e) {
      // Missing required fields are rethrown as a parse error, so callers handle a single
      // exception type.
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
    } catch (java.io.IOException e) {
      throw new com.google.protobuf.InvalidProtocolBufferException(e)
          .setUnfinishedMessage(builder.buildPartial());
    }
    return builder.buildPartial();
  }

}
