/*
 * Reads one protobuf message from a stream. The message type is chosen by an index fixed when the
 * parser is built, so a single parser class can serve four different message classes.
 */
package app.text2;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import ir.zennovik.engine.intr.InteractionRequest;
import ir.zennovik.engine.intr.InteractionResponse;
import ir.zennovik.engine.intr.Notification;
import ir.zennovik.engine.intr.NotificationConnection;

public final class InteractionMessageParser extends AbstractParser<Object> {
    public final int parserIndex;

    public InteractionMessageParser(int index) {
        super();
        parserIndex = index;
    }

    // One parser class serves all four message types; the index picks which one is read
    @Override
    public final Object parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
        switch (parserIndex) {
            case 0 -> {
                return new InteractionRequest(stream);
            }
            case 1 -> {
                return new InteractionResponse(stream);
            }
            case 2 -> {
                return new Notification(stream);
            }
        }
        // Reached for every index other than 0, 1 and 2, so both 3 and -1 read a
        // NotificationConnection. Only this type is also given the extension registry.
        return new NotificationConnection(stream, lite);
    }
}
