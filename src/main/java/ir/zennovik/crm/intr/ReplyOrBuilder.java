/*
 * Exposes read access to a reply on a comment. It gives the reply's own id, the username, a
 * numeric date and a separate DateFa string, the reply text, the up-vote and down-vote counts, and
 * the parent comment id. Each string field has both a String getter and a ByteString getter.
 * MessageOrBuilder's reflection and validation calls are re-declared with raw collection types.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface ReplyOrBuilder
        extends
        MessageOrBuilder {

    long getId();

    String getUsername();

    ByteString
    getUsernameBytes();

    long getDate();

    String getDateFa();

    ByteString
    getDateFaBytes();

    String getReplyText();

    ByteString
    getReplyTextBytes();

    int getUpVotes();

    int getDownVotes();

    /**
     * Has the same name and type as the parent id in ReplyRequestOrBuilder.
     */
    long getParentCommentId();

    List findInitializationErrors();

    @Override
    Map getAllFields();

    @Override
    Message getDefaultInstanceForType();

    @Override
    Descriptors.Descriptor getDescriptorForType();

    @Override
    Object getField(Descriptors.FieldDescriptor field);

    String getInitializationErrorString();

    Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneof);

    Object getRepeatedField(Descriptors.FieldDescriptor field, int index);

    int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

    @Override
    UnknownFieldSet getUnknownFields();

    @Override
    boolean hasField(Descriptors.FieldDescriptor field);

    boolean hasOneof(Descriptors.OneofDescriptor oneof);

    @Override
    boolean isInitialized();
}
