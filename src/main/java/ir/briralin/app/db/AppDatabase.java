package ir.briralin.app.db;

import androidx.room.RoomDatabase;

import dao.HistoryDao;
import dao.KeyValueDao;
import dao.WordDao;

/**
 * Room generates the implementation; each abstract getter exposes one DAO.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract KeyValueDao getKeyValueDao();

    public abstract HistoryDao getHistoryDao();

    public abstract WordDao getWordDao();

}
