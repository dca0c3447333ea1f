/*
 * Declares a Room database at schema version 1 holding the AppDataModel and SessionDataModel
 * tables; appDao and sessionDao give access to them, and AppDao's combined queries read both.
 */
package ir.zennovik.appsansdk.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ir.zennovik.appsansdk.database.dao.AppDao;
import ir.zennovik.appsansdk.database.dao.SessionDao;
import ir.zennovik.appsansdk.database.models.AppDataModel;
import ir.zennovik.appsansdk.database.models.SessionDataModel;

@Database(entities = {AppDataModel.class, SessionDataModel.class}, version = 1)
public abstract class DataBase extends RoomDatabase {
    public abstract AppDao appDao();

    public abstract SessionDao sessionDao();
}
