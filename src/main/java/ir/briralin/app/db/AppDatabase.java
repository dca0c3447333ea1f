/*
 * Room database at schema version 1 with two entity tables, exposing four DAO getters whose
 * implementations Room generates for this abstract class.
 */
package ir.briralin.app.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.dao.HistoryDao;
import app.dao.KeyValueDao;
import app.dao.MiniAppDao;
import app.dao.WordDao;
import app.entities.CatalogEntity;
import app.storage.StoredMiniApp;

@Database(entities = {CatalogEntity.class, StoredMiniApp.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract KeyValueDao getKeyValueDao();

    public abstract HistoryDao getHistoryDao();

    public abstract WordDao getWordDao();

    public abstract MiniAppDao miniAppDao();

}
