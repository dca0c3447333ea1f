/*
 * Declares a Room database at schema version 1 whose only table is ComponentDataModel, reached
 * through ComponentDao.
 */
package ir.zennovik.appsansdk.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ir.zennovik.appsansdk.database.dao.ComponentDao;
import ir.zennovik.appsansdk.database.models.ComponentDataModel;

@Database(entities = {ComponentDataModel.class}, version = 1)
public abstract class ComponentDataBase extends RoomDatabase {
    public abstract ComponentDao componentDao();
}
