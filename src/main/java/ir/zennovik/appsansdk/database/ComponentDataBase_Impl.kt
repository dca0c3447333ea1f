/*
 * Provides the database behind ComponentDataBase, which holds a single table, components. The
 * framework calls createOpenHelper to get the SQLite helper and createInvalidationTracker to learn
 * which tables to watch. componentDao returns one shared ComponentDao_Impl bound to this instance.
 */
package ir.zennovik.appsansdk.database

import app.dbhelper.OpenCallback
import app.db.OpenHelperConfig
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import app.db.SupportSQLiteDatabase
import app.db.SupportSQLiteOpenHelper
import app.db.migration.Migration
import app.callbacks.DatabaseCallback

import ir.zennovik.appsansdk.database.dao.ComponentDao
import ir.zennovik.appsansdk.database.dao.ComponentDao_Impl

public class ComponentDataBase_Impl : ComponentDataBase() {
    /**
     * Built on the first componentDao() call and reused after that; Kotlin's default lazy mode
     * synchronizes this build, so concurrent first callers share one instance.
     */
    private val _componentDao: Lazy<ComponentDao> = lazy {
        ComponentDao_Impl(this)
    }

    override fun clearAllTables() {
        // Must run off the main thread. The delete runs inside a transaction, so if it throws,
        // endTransaction rolls it back and the rows stay.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.getOpenHelper().getWritableDatabase()
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `components`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs after endTransaction so the checkpoint sees the committed delete, and closing
            // the returned cursor releases it. VACUUM is skipped while an enclosing caller
            // transaction is still open, because SQLite rejects VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = HashMap()
        val _viewTables: MutableMap<String, Set<String>> = HashMap()
        // There are no shadow tables or views, so observers are notified only for components.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "components")
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback = OpenCallback(config, DatabaseCallback(this, 1), "813e6b73c3d17ad85556758bc9838378",
                                "a9164e6b5415ea0570ed22aacf744a51")
        val _sqliteConfig = OpenHelperConfig(config.context, config.name, _openCallback, false, false)
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<Any>, Any>):
            List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<Any>> {
        val _autoMigrationSpecsSet: MutableSet<Class<Any>> = HashSet()
        return _autoMigrationSpecsSet
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(ComponentDao::class.java, ComponentDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun componentDao(): ComponentDao = _componentDao.value
}
