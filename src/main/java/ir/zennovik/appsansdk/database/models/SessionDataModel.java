/*
 * Room entity for the sessions table, keyed by session id and linked to an apps row through
 * app_name. Deleting the parent app row deletes its sessions through the cascade, and app_name is
 * indexed for that link.
 */
package ir.zennovik.appsansdk.database.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;

@Entity(
        tableName = "sessions",
        foreignKeys = @ForeignKey(
                entity = AppDataModel.class,
                parentColumns = "app_name",
                childColumns = "app_name",
                onDelete = ForeignKey.CASCADE
        ),
        indices = {@Index("app_name")}
)
public class SessionDataModel {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "session_id")
    public String sessionId;

    public String code;

    @ColumnInfo(name = "app_name")
    public String appName;

    public SessionDataModel() {

    }

    // The code comes in as a separate argument. The session's app must be non-null, because its
    // app name becomes this row's foreign key.
    public static SessionDataModel from(String code, ZennovikSession session) {
        SessionDataModel model = new SessionDataModel();
        model.code = code;
        model.sessionId = session.getSessionId();
        model.appName = session.getApp().getAppName();
        return model;
    }
}
