/*
 * Implements ComponentDao for the components table, mapping each row to a ComponentDataModel with
 * componentName, version, content and lastUpdate. Writes go through three adapters built once in
 * the constructor. Each write runs in its own transaction, which commits only if the adapter
 * returns without throwing. Reads build a query, bind arguments starting at index 1, and copy each
 * cursor row into a new model. Every read closes its cursor and releases its statement in a
 * finally block. Every method first calls assertNotSuspendingTransaction, so a call made inside a
 * suspending transaction fails before touching the database.
 */
package ir.zennovik.appsansdk.database.dao;

import adapters.ModelDeletionOrUpdateAdapter;
import adapters.ModelInsertionAdapter;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.facebook.imagepipeline.nativecode.b_2;
import com.facebook.imageutils.c_2;

import text.ComponentLoadListener;

import ir.zennovik.appsansdk.database.models.ComponentDataModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ComponentDao_Impl implements ComponentDao {
  /**
   * Every method asserts against this database and passes it to its adapters or query calls.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertAll, so single and batch inserts write through the same adapter.
   */
  private final EntityInsertionAdapter<ComponentDataModel> __insertionAdapterOfComponentDataModel;

  /**
   * Delete and update use two instances of the same adapter class, told apart only by the selector
   * given in the constructor.
   */
  private final EntityDeletionOrUpdateAdapter<ComponentDataModel> __deletionAdapterOfComponentDataModel;

  private final EntityDeletionOrUpdateAdapter<ComponentDataModel> __updateAdapterOfComponentDataModel;

  /**
   * Built once per database; the adapters are kept for the life of this DAO and reused on every
   * call.
   */
  public ComponentDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The second argument selects which statement the shared adapter builds.
    this.__insertionAdapterOfComponentDataModel = new ModelInsertionAdapter(__db, 1);
    this.__deletionAdapterOfComponentDataModel = new ModelDeletionOrUpdateAdapter(__db, 1);
    this.__updateAdapterOfComponentDataModel = new ModelDeletionOrUpdateAdapter(__db, 2);
  }

  @Override
  public void insert(final ComponentDataModel componentData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfComponentDataModel.insert(componentData);
      // Success is marked only after the adapter returns, so an exception skips this line and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, so the transaction is never left open even when the insert throws.
      __db.endTransaction();
    }
  }

  /**
   * Deletes through the delete adapter in its own transaction, with the same commit-or-roll-back
   * steps as insert.
   */
  @Override
  public void delete(final ComponentDataModel componentData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfComponentDataModel.handle(componentData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates through the update adapter in its own transaction, with the same commit-or-roll-back
   * steps as insert.
   */
  @Override
  public void update(final ComponentDataModel componentData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfComponentDataModel.handle(componentData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All given models are inserted in one transaction, so if any one fails, none of them stay
   * written.
   */
  @Override
  public void insertAll(final ComponentDataModel... componentData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfComponentDataModel.insert(componentData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row in the order the cursor yields them; an empty table gives an empty list,
   * never null.
   */
  @Override
  public List<ComponentDataModel> getAll() {
    final String _sql = "SELECT * FROM components";
    // The query takes no arguments, so the count passed here is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(0, _sql);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.m(__db, _statement, false);
    try {
      // The four column values are computed once before the loop and reused for every row.
      final int _cursorIndexOfComponentName = b_2.g(_cursor, "component_name");
      final int _cursorIndexOfVersion = b_2.g(_cursor, "version");
      final int _cursorIndexOfContent = b_2.g(_cursor, "content");
      final int _cursorIndexOfLastUpdate = b_2.g(_cursor, "last_update");
      // Presized to the row count, so the list does not grow while rows are added.
      final List<ComponentDataModel> _result = new ArrayList<ComponentDataModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ComponentDataModel _item;
        _item = new ComponentDataModel();
        // The text and long columns are null-checked, so a NULL in the table becomes a null field
        // instead of a default value.
        if (_cursor.isNull(_cursorIndexOfComponentName)) {
          _item.componentName = null;
        } else {
          _item.componentName = _cursor.getString(_cursorIndexOfComponentName);
        }
        // version is read without a null check, unlike the other three columns.
        _item.version = _cursor.getInt(_cursorIndexOfVersion);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _item.lastUpdate = null;
        } else {
          // lastUpdate is a boxed Long, which is why it can also hold null.
          _item.lastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows whose component_name is in the given array, in cursor order; names with no
   * row are simply absent from the result.
   */
  @Override
  public List<ComponentDataModel> loadAllByIds(final String[] componentNames) {
    StringBuilder _stringBuilder = app.tasks.UrlBuilder.newBuilder("SELECT * FROM components WHERE component_name IN (");
    // A null array still counts as one argument: it gets a single placeholder bound to NULL, and
    // component_name IN (NULL) matches nothing, so the result is empty.
    final int _inputSize = componentNames == null ? 1 : componentNames.length;
    ComponentLoadListener.appendPlaceholders(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // For example, {"a", "b"} gives 2 placeholders, an argument count of 2 and bindings at indexes
    // 1 and 2; these three counts must agree.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(_argCount, _sql);
    int _argIndex = 1;
    if (componentNames == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : componentNames) {
        // A null entry binds NULL, which matches no row but keeps later names at the correct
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
      final int _cursorIndexOfComponentName = b_2.g(_cursor, "component_name");
      final int _cursorIndexOfVersion = b_2.g(_cursor, "version");
      final int _cursorIndexOfContent = b_2.g(_cursor, "content");
      final int _cursorIndexOfLastUpdate = b_2.g(_cursor, "last_update");
      final List<ComponentDataModel> _result = new ArrayList<ComponentDataModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ComponentDataModel _item_1;
        _item_1 = new ComponentDataModel();
        if (_cursor.isNull(_cursorIndexOfComponentName)) {
          _item_1.componentName = null;
        } else {
          _item_1.componentName = _cursor.getString(_cursorIndexOfComponentName);
        }
        _item_1.version = _cursor.getInt(_cursorIndexOfVersion);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item_1.content = null;
        } else {
          _item_1.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _item_1.lastUpdate = null;
        } else {
          _item_1.lastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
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
   * Returns the first matching row, or null when none matches; a null name binds NULL, and
   * component_name = NULL is never true, so that case also returns null.
   */
  @Override
  public ComponentDataModel find(final String componentName) {
    final String _sql = "SELECT * FROM components WHERE component_name = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(1, _sql);
    int _argIndex = 1;
    if (componentName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, componentName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.m(__db, _statement, false);
    try {
      final int _cursorIndexOfComponentName = b_2.g(_cursor, "component_name");
      final int _cursorIndexOfVersion = b_2.g(_cursor, "version");
      final int _cursorIndexOfContent = b_2.g(_cursor, "content");
      final int _cursorIndexOfLastUpdate = b_2.g(_cursor, "last_update");
      final ComponentDataModel _result;
      // Only the first row is read; any further matches are ignored.
      if (_cursor.moveToFirst()) {
        _result = new ComponentDataModel();
        if (_cursor.isNull(_cursorIndexOfComponentName)) {
          _result.componentName = null;
        } else {
          _result.componentName = _cursor.getString(_cursorIndexOfComponentName);
        }
        _result.version = _cursor.getInt(_cursorIndexOfVersion);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _result.lastUpdate = null;
        } else {
          _result.lastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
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

  @Override
  public boolean hasComponent(final String componentName) {
    // EXISTS yields one row holding 1 or 0, so the result is true only when a row with this name
    // is present; a null name gives false.
    final String _sql = "SELECT EXISTS(SELECT * FROM components WHERE component_name = (?))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(1, _sql);
    int _argIndex = 1;
    if (componentName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, componentName);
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
   * Reports no converter classes for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
