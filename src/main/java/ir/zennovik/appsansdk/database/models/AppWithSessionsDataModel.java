/*
 * Room relation result that pairs one apps row with every sessions row whose app_name equals its
 * app_name.
 */
package ir.zennovik.appsansdk.database.models;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class AppWithSessionsDataModel {

    @Embedded
    public AppDataModel app;

    @Relation(
            parentColumn = "app_name",
            entityColumn = "app_name"
    )
    public List<SessionDataModel> sessions;
}
