package ir.zennovik.crm.intr;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

/**
 * Read-only view shared by the Offer message and its builder; scalar getters return the type
 * default when a field was never set.
 */
public interface OfferOrBuilder extends
        MessageOrBuilder {

    /**
     * Zero when the id was never set, so zero cannot tell an unset id from a real one.
     */
    long getId();

    /**
     * <pre>
     *标题
     * </pre>
     */
    String getTitle();

    /**
     * <pre>
     *标题
     * </pre>
     */
    ByteString
    getTitleBytes();

    /**
     * <pre>
     *摘要
     * </pre>
     */
    String getSummary();

    /**
     * <pre>
     *摘要
     * </pre>
     */
    ByteString
    getSummaryBytes();

    /**
     * <pre>
     *描述
     * </pre>
     */
    String getDescription();

    /**
     * <pre>
     *描述
     * </pre>
     */
    ByteString
    getDescriptionBytes();

    /**
     * <pre>
     *所属小程序id
     * </pre>
     */
    long getMiniAppId();

    /**
     * <pre>
     *所属小程序名称
     * </pre>
     */
    String getMiniAppName();

    /**
     * <pre>
     *所属小程序名称
     * </pre>
     */
    ByteString
    getMiniAppNameBytes();

    /**
     * <pre>
     *小程序附加信息
     * </pre>
     */
    boolean hasInfo();

    /**
     * <pre>
     *小程序附加信息
     * </pre>
     */
    MiniAppInfo getInfo();

    /**
     * <pre>
     *小程序附加信息
     * </pre>
     */
    MiniAppInfoOrBuilder getInfoOrBuilder();

    /**
     * <pre>
     *所有版本
     * </pre>
     */
    java.util.List<MiniAppVersion>
    getVersionsList();

    /**
     * <pre>
     *所有版本
     * </pre>
     */
    MiniAppVersion getVersions(int index);

    /**
     * <pre>
     *所有版本
     * </pre>
     */
    int getVersionsCount();

    /**
     * <pre>
     *所有版本
     * </pre>
     */
    java.util.List<? extends MiniAppVersionOrBuilder>
    getVersionsOrBuilderList();

    /**
     * <pre>
     *所有版本
     * </pre>
     */
    MiniAppVersionOrBuilder getVersionsOrBuilder(
            int index);

    /**
     * Each string field has a matching Bytes getter that returns the same value as a ByteString.
     */
    String getHeaderImage();

    ByteString
    getHeaderImageBytes();

    /**
     * <pre>
     *图片url地址
     * </pre>
     */
    String getImageUrl();

    /**
     * <pre>
     *图片url地址
     * </pre>
     */
    ByteString
    getImageUrlBytes();

    /**
     * Plain image strings, kept apart from the single imageUrl field above.
     */
    List<String>
    getImagesList();

    int getImagesCount();

    /**
     * Index must lie in 0 to getImagesCount() minus one.
     */
    String getImages(int index);

    ByteString
    getImagesBytes(int index);

    /**
     * <pre>
     *该offer关联的catalog
     * </pre>
     */
    java.util.List<Catalog>
    getCatalogsList();

    /**
     * <pre>
     *该offer关联的catalog
     * </pre>
     */
    Catalog getCatalogs(int index);

    /**
     * <pre>
     *该offer关联的catalog
     * </pre>
     */
    int getCatalogsCount();

    /**
     * <pre>
     *该offer关联的catalog
     * </pre>
     */
    java.util.List<? extends CatalogOrBuilder>
    getCatalogsOrBuilderList();

    /**
     * <pre>
     *该offer关联的catalog
     * </pre>
     */
    CatalogOrBuilder getCatalogsOrBuilder(
            int index);

    /**
     * <pre>
     *用户的用户组列表
     * </pre>
     */
    List<String>
    getUserGroupsList();

    /**
     * <pre>
     *用户的用户组列表
     * </pre>
     */
    int getUserGroupsCount();

    /**
     * <pre>
     *用户的用户组列表
     * </pre>
     */
    String getUserGroups(int index);

    /**
     * <pre>
     *用户的用户组列表
     * </pre>
     */
    ByteString
    getUserGroupsBytes(int index);

    /**
     * <pre>
     *offer源色
     * </pre>
     */
    String getColor();

    /**
     * <pre>
     *offer源色
     * </pre>
     */
    ByteString
    getColorBytes();

    /**
     * Carried as one string; any structure inside it is up to the caller to parse.
     */
    String getConfigs();

    ByteString
    getConfigsBytes();

    /**
     * False both when the offer is unregistered and when the field was never set.
     */
    boolean getIsRegistered();

    /**
     * Zero when unset, like the other numeric ids.
     */
    long getProductSpecId();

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
