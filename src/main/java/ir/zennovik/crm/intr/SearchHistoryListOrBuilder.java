/*
 * Exposes read access to a repeated list of SearchHistory entries, each of which holds a query
 * string. The entries can be read as a list, by index or by count, or typed as
 * SearchHistoryOrBuilder. MessageOrBuilder's reflection and validation calls are re-declared,
 * several with raw List and Map return types.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface SearchHistoryListOrBuilder
        extends
        MessageOrBuilder {

    java.util.List<SearchHistory>
    getSearchHistoryList();

    /**
     * Valid indexes run from 0 to getSearchHistoryCount() minus 1.
     */
    SearchHistory getSearchHistory(int index);

    int getSearchHistoryCount();

    /**
     * Returns the entries typed as SearchHistoryOrBuilder instead of SearchHistory.
     */
    java.util.List<? extends SearchHistoryOrBuilder>
    getSearchHistoryOrBuilderList();

    SearchHistoryOrBuilder getSearchHistoryOrBuilder(
            int index);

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
