/*
 * Provides the database behind DataBase, covering the apps and sessions tables. The framework gets
 * its SQLite helper from createOpenHelper and its change tracker from createInvalidationTracker.
 * appDao and sessionDao each return one lazily built implementation bound to this instance.
 * getRequiredTypeConverters tells the framework which converters each DAO needs.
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

import ir.zennovik.appsansdk.database.dao.AppDao
import ir.zennovik.appsansdk.database.dao.AppDao_Impl
import ir.zennovik.appsansdk.database.dao.SessionDao
import ir.zennovik.appsansdk.database.dao.SessionDao_Impl

public class DataBase_Impl : DataBase() {
  /**
   * Created only on the first appDao() call, so code that never reads apps never builds this DAO.
   */
  private val _appDao: Lazy<AppDao> = lazy {
    AppDao_Impl(this)
  }

  private val _sessionDao: Lazy<SessionDao> = lazy {
    SessionDao_Impl(this)
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap()
    val _viewTables: MutableMap<String, Set<String>> = HashMap()
    // Both tables are registered with no shadow tables or views, so a write to either one notifies
    // that table's observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "apps", "sessions")
  }

  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.getOpenHelper().getWritableDatabase()
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `apps`")
      // Both deletes share one transaction. If the second throws, endTransaction also undoes the
      // first, so apps is never emptied while sessions keeps its rows.
      _db.execSQL("DELETE FROM `sessions`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // The file is compacted only when this call was not nested inside a caller's transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback = OpenCallback(config, DatabaseCallback(this, 1), "e617337397c94e861657da28cfab5941",
        "37de684cb47e7f64ebf90d75811049c5")
    val _sqliteConfig = OpenHelperConfig(config.context, config.name, _openCallback, false, false)
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<Any>, Any>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<Any>> {
    val _autoMigrationSpecsSet: MutableSet<Class<Any>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(AppDao::class.java, AppDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SessionDao::class.java, SessionDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun appDao(): AppDao {
    return _appDao.value
  }

  public override fun sessionDao(): SessionDao {
    return _sessionDao.value
  }
}
