package ir.zennovik.appsansdk.database;

import androidx.room.RoomDatabase;

import ir.zennovik.appsansdk.database.dao.ComponentDao;

/**
 * Room database that exposes only the component table access.
 */
public abstract class ComponentDataBase extends RoomDatabase {
    public abstract ComponentDao componentDao();
}
