package ir.zennovik.crm.intr;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

/**
 * Read-only view shared by the Comment message and its builder, including the replies nested in
 * it.
 */
public interface CommentOrBuilder extends MessageOrBuilder {

  /**
   * <pre>
   * مربوط به Comment
   * </pre>
   *
   * @return The id.
   */
  long getId();

  /**
   * @return The parentCommentId.
   */
  long getParentCommentId();

  /**
   * @return The miniAppId.
   */
  long getMiniAppId();

  /**
   * <pre>
   * rate
   * </pre>
   *
   * @return The rate.
   */
  int getRate();

  /**
   * <pre>
   * اسم برنامه
   * </pre>
   *
   * @return The miniAppName.
   */
  String getMiniAppName();
  /**
   * <pre>
   * اسم برنامه
   * </pre>
   *
   * @return The bytes for miniAppName.
   */
  com.google.protobuf.ByteString
      getMiniAppNameBytes();

  /**
   * @return The date.
   */
  long getDate();

  /**
   * @return The dateFa.
   */
  String getDateFa();
  /**
   * @return The bytes for dateFa.
   */
  com.google.protobuf.ByteString
      getDateFaBytes();

  /**
   * @return The username.
   */
  String getUsername();
  /**
   * @return The bytes for username.
   */
  com.google.protobuf.ByteString
      getUsernameBytes();

  /**
   * <pre>
   * نظرات
   * </pre>
   */
  java.util.List<Reply> 
      getRepliesList();
  /**
   * <pre>
   * نظرات
   * </pre>
   */
  Reply getReplies(int index);
  /**
   * <pre>
   * نظرات
   * </pre>
   */
  int getRepliesCount();
  /**
   * <pre>
   * نظرات
   * </pre>
   */
  java.util.List<? extends ReplyOrBuilder> 
      getRepliesOrBuilderList();
  /**
   * <pre>
   * نظرات
   * </pre>
   */
  ReplyOrBuilder getRepliesOrBuilder(
      int index);

  /**
   * <pre>
   * امتیاز مطلوبیت
   * </pre>
   *
   * @return The upVotes.
   */
  int getUpVotes();

  /**
   * <pre>
   * امتیاز نامطلوبیت
   * </pre>
   *
   * @return The downVotes.
   */
  int getDownVotes();

  /**
   * <pre>
   * متن
   * </pre>
   *
   * @return The comment.
   */
  String getComment();
  /**
   * <pre>
   * متن
   * </pre>
   *
   * @return The bytes for comment.
   */
  com.google.protobuf.ByteString
      getCommentBytes();

  /**
   * The reflective members that follow restate MessageOrBuilder so generic code can walk a comment
   * and its replies.
   */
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
