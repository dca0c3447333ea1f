/*
 * Pairs a Room insertion adapter, built once in the constructor, with a DELETE query, so a full
 * reload is clear() followed by inserts through insertAdapter.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.EntityInsertionAdapter;
import androidx.room.Query;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entities.CatalogEntity;

/**
 * The stored home catalogs: clear() empties the table, insertAdapter writes rows (replacing by id).
 */
@Dao
public abstract class KeyValueDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<CatalogEntity> insertAdapter;

    public KeyValueDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<CatalogEntity>(database) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE makes a row with an existing id overwrite the old row instead
                // of failing; order is back-quoted because it is an SQL keyword.
                return "INSERT OR REPLACE INTO `CatalogEntity` (`id`,`title`,`imageUrl`,`color`,`order`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CatalogEntity entity) {
                // Binding indexes 1 to 5 follow the column list in createQuery, so reordering one
                // without the other writes values into the wrong columns.
                statement.bindLong(1, entity.id);
                // A null string field is bound with bindNull, because bindString does not take
                // null.
                if (entity.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.title);
                }
                if (entity.imageUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.imageUrl);
                }
                if (entity.color == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.color);
                }
                // id and order are bound as integers without a null check.
                statement.bindLong(5, entity.order);
            }
        };
    }

    @Query("DELETE FROM CatalogEntity")
    public abstract void clear();
}
