/*
 * Implements SessionDao for the sessions table, mapping rows to SessionDataModel objects whose
 * sessionId, code and appName are all read as nullable strings. Insert and single-model delete go
 * through adapters built in the constructor, each inside a transaction that commits only if the
 * adapter returns normally. deleteAppSessions instead acquires a shared prepared statement, binds
 * its argument, runs the statement in a transaction and releases it. Queries bind arguments from
 * index 1, read the cursor, and close the cursor and release the statement in finally.
 */
package ir.zennovik.appsansdk.database.dao;

import adapters.ModelDeletionOrUpdateAdapter;
import adapters.ModelInsertionAdapter;
import adapters.PreparedDeleteStatement;

import db.SqlStatement;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.facebook.imagepipeline.nativecode.b_2;
import com.facebook.imageutils.c_2;

import text.ComponentLoadListener;

import ir.zennovik.appsansdk.database.models.SessionDataModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionDao_Impl implements SessionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SessionDataModel> __insertionAdapterOfSessionDataModel;

  private final EntityDeletionOrUpdateAdapter<SessionDataModel> __deletionAdapterOfSessionDataModel;

  /**
   * A reusable statement for deleteAppSessions; it is acquired before binding and released after
   * each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAppSessions;

  public SessionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The second argument selects which statement the shared adapter builds.
    this.__insertionAdapterOfSessionDataModel = new ModelInsertionAdapter(__db, 2);
    this.__deletionAdapterOfSessionDataModel = new ModelDeletionOrUpdateAdapter(__db, 3);
    this.__preparedStmtOfDeleteAppSessions = new PreparedDeleteStatement(__db, 0);
  }

  /**
   * Removes the given model in its own transaction; an exception from the adapter skips
   * setTransactionSuccessful, so endTransaction rolls back.
   */
  @Override
  public void delete(final SessionDataModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSessionDataModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all rows whose app_name equals the argument, whatever their session_id; a null
   * argument binds NULL, which equals nothing, so no rows are removed.
   */
  @Override
  public void deleteAppSessions(final String sessionId) {
    __db.assertNotSuspendingTransaction();
    final SqlStatement _stmt = __preparedStmtOfDeleteAppSessions.acquire();
    int _argIndex = 1;
    if (sessionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sessionId);
    }
    try {
      __db.beginTransaction();
      try {
        // Executes the delete; the count of affected rows is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        // Commits only if execution reached setTransactionSuccessful; otherwise the delete is
        // rolled back.
        __db.endTransaction();
      }
    } finally {
      // Hands the shared statement back on every path out of the try, so the next call can acquire
      // it.
      __preparedStmtOfDeleteAppSessions.release(_stmt);
    }
  }

  /**
   * Returns the first row with this session_id, or null when none matches; a null id binds NULL,
   * and session_id = NULL is never true, so the result is null.
   */
  @Override
  public SessionDataModel find(final String sessionId) {
    final String _sql = "SELECT * FROM sessions WHERE session_id = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(1, _sql);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.m(__db, _statement, false);
    try {
      final int _cursorIndexOfSessionId = b_2.g(_cursor, "session_id");
      final int _cursorIndexOfCode = b_2.g(_cursor, "code");
      final int _cursorIndexOfAppName = b_2.g(_cursor, "app_name");
      final SessionDataModel _result;
      // Only the first row is read; any further matches are ignored.
      if (_cursor.moveToFirst()) {
        _result = new SessionDataModel();
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _result.sessionId = null;
        } else {
          _result.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _result.code = null;
        } else {
          _result.code = _cursor.getString(_cursorIndexOfCode);
        }
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _result.appName = null;
        } else {
          _result.appName = _cursor.getString(_cursorIndexOfAppName);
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
   * Returns every row in cursor order; an empty table gives an empty list, never null.
   */
  @Override
  public List<SessionDataModel> getAll() {
    final String _sql = "SELECT * FROM sessions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(0, _sql);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.m(__db, _statement, false);
    try {
      final int _cursorIndexOfSessionId = b_2.g(_cursor, "session_id");
      final int _cursorIndexOfCode = b_2.g(_cursor, "code");
      final int _cursorIndexOfAppName = b_2.g(_cursor, "app_name");
      // Presized to the row count, so adding rows never grows the list.
      final List<SessionDataModel> _result = new ArrayList<SessionDataModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SessionDataModel _item;
        _item = new SessionDataModel();
        // All three columns are null-checked, so a NULL in the table stays null in the model.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.code = null;
        } else {
          _item.code = _cursor.getString(_cursorIndexOfCode);
        }
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _item.appName = null;
        } else {
          _item.appName = _cursor.getString(_cursorIndexOfAppName);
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
   * EXISTS yields one row holding 1 or 0, so the result is true only if a matching session row is
   * present; a null id gives false.
   */
  @Override
  public boolean hasSession(final String sessionId) {
    final String _sql = "SELECT EXISTS(SELECT * FROM sessions WHERE session_id = (?))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(1, _sql);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.m(__db, _statement, false);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // Fallback for a cursor with no row, which leaves the answer false.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts all given sessions in one transaction, so a failure on any of them leaves none
   * written.
   */
  @Override
  public void insertAll(final SessionDataModel... sessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSessionDataModel.insert(sessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the rows whose session_id is in the array; ids with no row are absent from the result.
   */
  @Override
  public List<SessionDataModel> loadAllByIds(final String[] sessionIds) {
    StringBuilder _stringBuilder = app.tasks.UrlBuilder.newBuilder("SELECT * FROM sessions WHERE session_id IN (");
    // A null array is treated as one NULL argument; session_id IN (NULL) matches nothing, so the
    // list comes back empty.
    final int _inputSize = sessionIds == null ? 1 : sessionIds.length;
    ComponentLoadListener.appendPlaceholders(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // For example, {"s1", "s2"} gives 2 placeholders, an argument count of 2 and bindings at
    // indexes 1 and 2; these three counts must agree.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(_argCount, _sql);
    int _argIndex = 1;
    if (sessionIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : sessionIds) {
        // A null entry binds NULL, which matches no row but keeps later ids at the correct
        // indexes.
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.m(__db, _statement, false);
    try {
      final int _cursorIndexOfSessionId = b_2.g(_cursor, "session_id");
      final int _cursorIndexOfCode = b_2.g(_cursor, "code");
      final int _cursorIndexOfAppName = b_2.g(_cursor, "app_name");
      final List<SessionDataModel> _result = new ArrayList<SessionDataModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SessionDataModel _item_1;
        _item_1 = new SessionDataModel();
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
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no converter classes for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
