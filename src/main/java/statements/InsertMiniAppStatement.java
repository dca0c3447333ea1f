/*
 * Gives Room a reusable compiled insert for MiniAppEntity. SharedSQLiteStatement hands out one
 * statement at a time, so each acquire must be matched by a release.
 */
package statements;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Inserts one downloaded mini-app, replacing the row of the same offer; the caller binds the eight
 * values in column order.
 */
public final class InsertMiniAppStatement extends SharedSQLiteStatement {
    public InsertMiniAppStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        // OR REPLACE deletes any row that clashes on a unique or primary key before the new row is
        // inserted.
        return "INSERT OR REPLACE INTO `MiniAppEntity` (`mini_app_name`,`offer_id`,`title`,`image_url`,`content`,`version`,`status`,`configs`) VALUES (?,?,?,?,?,?,?,?)";
    }
}
