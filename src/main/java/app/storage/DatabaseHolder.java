/*
 * The getter is synchronized, so two threads cannot both see null and build two databases; every
 * caller shares the one instance.
 */
package app.storage;

import androidx.room.Room;

import ir.briralin.app.db.AppDatabase;
import ir.zennovik.appsansdk.Zennovik;

/**
 * The host database, opened once on first use with the SDK's application context.
 */
public final class DatabaseHolder {
    public static AppDatabase instance;

    public static synchronized AppDatabase get() {
        if (instance == null) {
            // The application context outlives any single activity, so the database never keeps an
            // activity alive.
            instance = Room.databaseBuilder(Zennovik.getInstance().getContext().getApplicationContext(), AppDatabase.class, "briralin-db").build();
        }
        return instance;
    }
}
