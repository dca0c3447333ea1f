/*
 * Room maps each public field to a column; fields without @ColumnInfo use their own names as
 * column names. offer_id is the primary key, so a second row for the same offer conflicts with the
 * first unless the insert replaces it.
 */
package app.storage;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A downloaded mini-app as stored in the host database (table MiniAppEntity): the index.xml
 * content of one offer and the version it was downloaded for.
 */
@Entity(tableName = "MiniAppEntity")
public class StoredMiniApp {
    @ColumnInfo(name = "mini_app_name")
    public String miniAppName;
    @PrimaryKey
    @ColumnInfo(name = "offer_id")
    public long offerId;
    public String title;
    @ColumnInfo(name = "image_url")
    public String imageUrl;
    public String content;
    public String version;
    public String status;
    public String configs;
}
