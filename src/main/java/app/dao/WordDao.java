package app.dao;

import androidx.room.Dao;

/**
 * A DAO of the host database that AppDatabase exposes; no caller queries it yet.
 */
@Dao
public abstract class WordDao {
}
