/*
 * Implements AppDao against a RoomDatabase by building SQLite statements, binding arguments and
 * copying cursor rows into AppDataModel objects field by field. Writes go through the insertion
 * and deletion adapters inside a transaction that commits only after the adapter call returns. The
 * two combined queries read apps first and collect their distinct names. They then load the
 * matching sessions with one IN query, split into groups of at most 999 keys when large, and
 * attach the per-name session lists to each result. Each public read closes its cursor and
 * releases its statement in a finally block.
 */
package ir.zennovik.appsansdk.database.dao;

import adapters.DaoDeletionAdapter;
import adapters.DaoInsertionAdapter;

import J.c_2;
import J.f_2;
import J.l_2;

import U5.e_2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.facebook.imagepipeline.nativecode.b_2;

import ir.zennovik.appsansdk.database.models.AppDataModel;
import ir.zennovik.appsansdk.database.models.AppWithSessionsDataModel;
import ir.zennovik.appsansdk.database.models.SessionDataModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import sql.PlaceholderUtil;

import text.BuilderHelper;

@SuppressWarnings("unchecked")
public final class AppDao_Impl implements AppDao {
  /**
   * Shared by every method here; each read acquires its own statement and cursor against it, and
   * writes use its transaction calls.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAppDataModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAppDataModel;

  /**
   * Both adapters are built on the same database the queries use; insertAll and delete wrap each
   * adapter call in a transaction on it.
   */
  public AppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppDataModel = new DaoInsertionAdapter(__db, 0);
    this.__deletionAdapterOfAppDataModel = new DaoDeletionAdapter(__db, 0);
  }

  /**
   * Fills each list in the map with the sessions whose app_name equals its key; rows without a
   * matching key are dropped.
   */
  private void fetchSessionRelationships(final f_2 _map) {
    final c_2 __mapKeySet = (c_2) _map.keySet();
    final l_2 __keyMap = __mapKeySet.a;
    // With no keys there are no lists to fill, so no query is issued.
    if (__keyMap.isEmpty()) {
      return;
    }
    // large maps are fetched in chunks of 999 keys
    if (_map.c > 999) {
      final f_2 _tmpInnerMap = new f_2(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.c;
      // Puts one pair per index into the temporary map and flushes it every 999 puts. If _limit is
      // 2500, chunks are sent after puts 999 and 1998, and the remaining 502 go out through the
      // check below.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.h(_mapIndex), _map.j(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchSessionsChunk(_tmpInnerMap);
          // Cleared after each flush so the next chunk starts empty and no key is sent twice.
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      // Sends the final partial chunk; when _limit is an exact multiple of 999 the counter is
      // already 0 and nothing more is sent.
      if (_tmpIndex > 0) {
        fetchSessionsChunk(_tmpInnerMap);
      }
      return;
    }
    // Single-query path: one IN list with one bound argument per key, selecting session_id, code
    // and app_name in the order the fixed indices below rely on.
    final StringBuilder _stringBuilder = BuilderHelper.newStringBuilder("SELECT `session_id`,`code`,`app_name` FROM `sessions` WHERE `app_name` IN (");
    final int _inputSize = __keyMap.c;
    PlaceholderUtil.appendPlaceholders(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    final Iterator __mapKeys = __mapKeySet.iterator();
    // Arguments are 1-based and keys are bound in iteration order; a null key is bound as NULL,
    // which an IN comparison never matches.
    int _argIndex = 1;
    while (__mapKeys.hasNext()) {
      final String _item = (String) __mapKeys.next();
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = com.facebook.imageutils.c_2.m(__db, _stmt, false);
    try {
      final int _itemKeyIndex = b_2.f(_cursor, "app_name");
      // Leaves every list empty when the result has no app_name column.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions mirror the column order in the SELECT built above; changing that
      // column list means changing all three.
      final int _cursorIndexOfSessionId = 0;
      final int _cursorIndexOfCode = 1;
      final int _cursorIndexOfAppName = 2;
      while(_cursor.moveToNext()) {
        final String _tmpKey_1;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        }
        // A session row with NULL app_name is skipped, since it is never looked up.
        if (_tmpKey_1 != null) {
          final ArrayList<SessionDataModel> _tmpRelation = (ArrayList<SessionDataModel>) _map.getOrDefault(_tmpKey_1, null);
          if (_tmpRelation != null) {
            // Each column gets an explicit null check so a NULL cell becomes a null field.
            final SessionDataModel _item_1 = new SessionDataModel();
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _item_1.sessionId = null;
            } else {
              _item_1.sessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _item_1.code = null;
            } else {
              _item_1.code = _cursor.getString(_cursorIndexOfCode);
            }
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _item_1.appName = null;
            } else {
              _item_1.appName = _cursor.getString(_cursorIndexOfAppName);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reports that no type converter classes are needed for these queries.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Sends one chunk back through fetchSessionRelationships; the value it returns is ignored by
   * both callers in the chunk loop.
   */
  private e_2 fetchSessionsChunk(final f_2 _map) {
    this.fetchSessionRelationships(_map);
    return e_2.a;
  }

  /**
   * Inserts all given apps in one transaction. The success mark is set only after the adapter
   * returns, so if any insert throws, endTransaction rolls back every row from this call.
   */
  @Override
  public void insertAll(final AppDataModel... apps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppDataModel.insert(apps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insertAll, for a single row handed to the deletion adapter.
   */
  @Override
  public void delete(final AppDataModel app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAppDataModel.handle(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Maps each row of apps to a new AppDataModel. Text columns turn NULL into null while version is
   * read with getInt, and an empty table yields an empty list rather than null.
   */
  @Override
  public List<AppDataModel> getAll() {
    final String _sql = "SELECT * FROM apps";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = com.facebook.imageutils.c_2.m(__db, _statement, false);
    try {
      final int _cursorIndexOfAppName = b_2.g(_cursor, "app_name");
      final int _cursorIndexOfVersion = b_2.g(_cursor, "version");
      final int _cursorIndexOfCode = b_2.g(_cursor, "code");
      // Sized from the row count so the list need not grow while rows are added.
      final List<AppDataModel> _result = new ArrayList<AppDataModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppDataModel _item;
        _item = new AppDataModel();
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _item.appName = null;
        } else {
          _item.appName = _cursor.getString(_cursorIndexOfAppName);
        }
        _item.version = _cursor.getInt(_cursorIndexOfVersion);
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.code = null;
        } else {
          _item.code = _cursor.getString(_cursorIndexOfCode);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Makes two passes over one cursor. The first collects each non-null app_name as a key with an
   * empty list, then fetchSessionRelationships loads the sessions for all keys. The second pass
   * builds one result per app row with its list attached.
   */
  @Override
  public List<AppWithSessionsDataModel> getAppsWithSessions() {
    final String _sql = "SELECT * FROM apps";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The apps read and the sessions read run inside one transaction, marked successful only after
    // the result list is built.
    __db.beginTransaction();
    try {
      final Cursor _cursor = com.facebook.imageutils.c_2.m(__db, _statement, true);
      try {
        final int _cursorIndexOfAppName = b_2.g(_cursor, "app_name");
        final int _cursorIndexOfVersion = b_2.g(_cursor, "version");
        final int _cursorIndexOfCode = b_2.g(_cursor, "code");
        final f_2 _collectionSessions = new f_2();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfAppName)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfAppName);
          }
          // Rows with NULL app_name add no key; the second pass gives them a fresh empty list
          // instead.
          if (_tmpKey != null) {
            if (!_collectionSessions.containsKey(_tmpKey)) {
              _collectionSessions.put(_tmpKey, new ArrayList<SessionDataModel>());
            }
          }
        }
        // Rewinds to before the first row so the second loop's moveToNext starts again at row one;
        // without it the cursor would still be past the end and no results would be built.
        _cursor.moveToPosition(-1);
        // One call loads the sessions for every collected key at once, instead of one query per
        // app.
        fetchSessionRelationships(_collectionSessions);
        final List<AppWithSessionsDataModel> _result = new ArrayList<AppWithSessionsDataModel>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final AppWithSessionsDataModel _item;
          final AppDataModel _tmpApp;
          // An app object is built unless all three columns are NULL; in that case the result
          // holds a null app but still gets a sessions list.
          if (! (_cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfCode))) {
            _tmpApp = new AppDataModel();
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpApp.appName = null;
            } else {
              _tmpApp.appName = _cursor.getString(_cursorIndexOfAppName);
            }
            _tmpApp.version = _cursor.getInt(_cursorIndexOfVersion);
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpApp.code = null;
            } else {
              _tmpApp.code = _cursor.getString(_cursorIndexOfCode);
            }
          } else {
            _tmpApp = null;
          }
          final ArrayList<SessionDataModel> _tmpSessionsCollection;
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfAppName)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfAppName);
          }
          // A non-null name takes the list filled above, while a NULL name gets a new empty list,
          // so such rows never carry a null sessions field.
          if (_tmpKey_1 != null) {
            _tmpSessionsCollection = (ArrayList<SessionDataModel>) _collectionSessions.getOrDefault(_tmpKey_1, null);
          } else {
            _tmpSessionsCollection = new ArrayList<SessionDataModel>();
          }
          _item = new AppWithSessionsDataModel();
          _item.app = _tmpApp;
          _item.sessions = _tmpSessionsCollection;
          _result.add(_item);
        }
        // Marked successful only after every row is built; an exception before this point makes
        // endTransaction roll back instead.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds one long per array element at indices 1 through the array length, so {4, 9} binds 4 at
   * index 1 and 9 at index 2. A null array instead gets a single argument bound to NULL, which
   * matches no row because a comparison with NULL is never true.
   */
  @Override
  public List<AppDataModel> loadAllByIds(final int[] appNames) {
    final StringBuilder _stringBuilder = BuilderHelper.newStringBuilder("SELECT * FROM apps WHERE app_name IN (");
    final int _inputSize = (appNames == null) ? 1 : appNames.length;
    PlaceholderUtil.appendPlaceholders(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (appNames == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (int _item : appNames) {
        _statement.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = com.facebook.imageutils.c_2.m(__db, _statement, false);
    try {
      final int _cursorIndexOfAppName = b_2.g(_cursor, "app_name");
      final int _cursorIndexOfVersion = b_2.g(_cursor, "version");
      final int _cursorIndexOfCode = b_2.g(_cursor, "code");
      final List<AppDataModel> _result = new ArrayList<AppDataModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppDataModel _item_1;
        _item_1 = new AppDataModel();
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _item_1.appName = null;
        } else {
          _item_1.appName = _cursor.getString(_cursorIndexOfAppName);
        }
        _item_1.version = _cursor.getInt(_cursorIndexOfVersion);
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item_1.code = null;
        } else {
          _item_1.code = _cursor.getString(_cursorIndexOfCode);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same two-step load as getAppsWithSessions, but only the first matching row becomes the result,
   * and null is returned when no app has the name. A null appName is bound as NULL and so matches
   * nothing.
   */
  @Override
  public AppWithSessionsDataModel findAppWithSessions(final String appName) {
    final String _sql = "SELECT * FROM apps WHERE app_name = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appName);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = com.facebook.imageutils.c_2.m(__db, _statement, true);
      try {
        final int _cursorIndexOfAppName = b_2.g(_cursor, "app_name");
        final int _cursorIndexOfVersion = b_2.g(_cursor, "version");
        final int _cursorIndexOfCode = b_2.g(_cursor, "code");
        final f_2 _collectionSessions = new f_2();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfAppName)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfAppName);
          }
          if (_tmpKey != null) {
            if (!_collectionSessions.containsKey(_tmpKey)) {
              _collectionSessions.put(_tmpKey, new ArrayList<SessionDataModel>());
            }
          }
        }
        _cursor.moveToPosition(-1);
        fetchSessionRelationships(_collectionSessions);
        final AppWithSessionsDataModel _result;
        // Only the first row is used; if several apps share the name, the rest are ignored.
        if (_cursor.moveToFirst()) {
          final AppDataModel _tmpApp;
          if (! (_cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfCode))) {
            _tmpApp = new AppDataModel();
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpApp.appName = null;
            } else {
              _tmpApp.appName = _cursor.getString(_cursorIndexOfAppName);
            }
            _tmpApp.version = _cursor.getInt(_cursorIndexOfVersion);
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpApp.code = null;
            } else {
              _tmpApp.code = _cursor.getString(_cursorIndexOfCode);
            }
          } else {
            _tmpApp = null;
          }
          final ArrayList<SessionDataModel> _tmpSessionsCollection;
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfAppName)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfAppName);
          }
          if (_tmpKey_1 != null) {
            _tmpSessionsCollection = (ArrayList<SessionDataModel>) _collectionSessions.getOrDefault(_tmpKey_1, null);
          } else {
            _tmpSessionsCollection = new ArrayList<SessionDataModel>();
          }
          _result = new AppWithSessionsDataModel();
          _result.app = _tmpApp;
          _result.sessions = _tmpSessionsCollection;
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds the int argument as a long and returns the first matching row as an AppDataModel, or
   * null when no row matches.
   */
  @Override
  public AppDataModel find(final int appName) {
    final String _sql = "SELECT * FROM apps WHERE app_name = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, appName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = com.facebook.imageutils.c_2.m(__db, _statement, false);
    try {
      final int _cursorIndexOfAppName = b_2.g(_cursor, "app_name");
      final int _cursorIndexOfVersion = b_2.g(_cursor, "version");
      final int _cursorIndexOfCode = b_2.g(_cursor, "code");
      final AppDataModel _result;
      if (_cursor.moveToFirst()) {
        _result = new AppDataModel();
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _result.appName = null;
        } else {
          _result.appName = _cursor.getString(_cursorIndexOfAppName);
        }
        _result.version = _cursor.getInt(_cursorIndexOfVersion);
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _result.code = null;
        } else {
          _result.code = _cursor.getString(_cursorIndexOfCode);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * EXISTS yields a single row holding 1 or 0, so any nonzero value means the app exists, and a
   * missing row is treated as false. A null appName is bound as NULL and so yields false.
   */
  @Override
  public boolean hasApp(final String appName) {
    final String _sql = "SELECT EXISTS(SELECT * FROM apps WHERE app_name = (?))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = com.facebook.imageutils.c_2.m(__db, _statement, false);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
