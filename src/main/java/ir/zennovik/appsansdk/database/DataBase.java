package ir.zennovik.appsansdk.database;

import androidx.room.RoomDatabase;

import ir.zennovik.appsansdk.database.dao.AppDao;
import ir.zennovik.appsansdk.database.dao.SessionDao;

/**
 * Room database that holds apps and sessions together, so app queries can load related sessions.
 */
public abstract class DataBase extends RoomDatabase {
    public abstract AppDao appDao();

    public abstract SessionDao sessionDao();
}
