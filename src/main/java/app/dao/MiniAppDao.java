/*
 * Holds the database and an insert statement made from it in the constructor, so both use the same
 * RoomDatabase.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.RoomDatabase;

import statements.InsertMiniAppStatement;

/**
 * Access to the stored mini-apps (table MiniAppEntity): callers run their queries on database and
 * write through insertStatement.
 */
@Dao
public abstract class MiniAppDao {
    public final RoomDatabase database;
    /**
     * Created once per DAO and reused for every insert.
     */
    public final InsertMiniAppStatement insertStatement;

    public MiniAppDao(RoomDatabase database) {
        this.database = database;
        this.insertStatement = new InsertMiniAppStatement(database);
    }
}
