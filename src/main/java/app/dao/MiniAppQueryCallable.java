/*
 * Runs an already bound query and copies only the first row into a StoredMiniApp; any further rows
 * are ignored. The query is released on every outcome, so it must not be used again after call
 * returns or throws.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;

import app.storage.StoredMiniApp;

import java.util.concurrent.Callable;

/**
 * Runs a query on the stored mini-apps and returns the first row; an empty result throws
 * EmptyResultSetException, which the launch path takes as "not downloaded yet".
 */
public final class MiniAppQueryCallable implements Callable<StoredMiniApp> {
    public final MiniAppDao dao;
    public final int kind;
    public final RoomSQLiteQuery query;

    public MiniAppQueryCallable(MiniAppDao dao, int kind, RoomSQLiteQuery query) {
        this.dao = dao;
        this.kind = kind;
        this.query = query;
    }

    @Override
    public StoredMiniApp call() {
        Cursor cursor = dao.database.query(query);
        try {
            // An empty cursor throws before any StoredMiniApp is created; the message includes the
            // SQL text.
            if (!cursor.moveToFirst()) {
                throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
            }
            StoredMiniApp app = new StoredMiniApp();
            // Columns are found by name, so the query may select them in any order, but all eight
            // must be present or getColumnIndexOrThrow throws IllegalArgumentException.
            app.miniAppName = cursor.getString(cursor.getColumnIndexOrThrow("mini_app_name"));
            app.offerId = cursor.getLong(cursor.getColumnIndexOrThrow("offer_id"));
            app.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            app.imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("image_url"));
            app.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
            app.version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
            app.status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
            app.configs = cursor.getString(cursor.getColumnIndexOrThrow("configs"));
            return app;
        } finally {
            // Close and release run on success, on the empty-result throw and on any read error.
            cursor.close();
            query.release();
        }
    }
}
