/*
 * Room data access for the APPConfigParam table, a name/value store keyed by name. The constructor
 * builds the SQL adapters and shared statements once, and upsertAll, deleteAll, getAll, getByName
 * and observeAll then reuse them against the same RoomDatabase. Writes run inside explicit
 * transactions. Reads map each cursor row to a new APPConfigParam, keeping NULL columns as null,
 * and observeAll re-runs its query whenever the table changes.
 */
package config;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;

import com.alleno.txutils.network.model.APPConfigParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppConfigParamDaoImpl implements AppConfigParamDao {
  private final RoomDatabase __db;

  /**
   * Pairs an insert with an update keyed on name; upsert tries the insert for each entity and
   * falls back to the update when the insert hits a unique-constraint conflict.
   */
  private final EntityUpsertionAdapter<APPConfigParam> __upsertionAdapterOfAPPConfigParam;

  private final EntityDeletionOrUpdateAdapter<APPConfigParam> __deletionAdapterOfAPPConfigParam;

  /**
   * One compiled DELETE shared across deleteAll calls; it must be acquired before use and released
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds every adapter and statement against the given database; their SQL runs only when a DAO
   * method uses them.
   */
  public AppConfigParamDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapterOfAPPConfigParam = new EntityUpsertionAdapter<APPConfigParam>(new EntityInsertionAdapter<APPConfigParam>(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO `APPConfigParam` (`name`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, final APPConfigParam entity) {
        // Null fields are bound as SQL NULL because bindString rejects null.
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        if (entity.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getValue());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<APPConfigParam>(__db) {
      @Override
      public String createQuery() {
        // The name is both set and used as the key, so an update rewrites value and leaves the
        // row's key unchanged.
        return "UPDATE `APPConfigParam` SET `name` = ?,`value` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, final APPConfigParam entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
        if (entity.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getValue());
        }
        // Parameter 3 feeds the WHERE clause; a null name binds NULL there, and the comparison
        // matches no row.
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
      }
    });
    this.__deletionAdapterOfAPPConfigParam = new EntityDeletionOrUpdateAdapter<APPConfigParam>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `APPConfigParam` WHERE `name` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, final APPConfigParam entity) {
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from APPConfigParam";
        return _query;
      }
    };
  }

  @Override
  public void upsertAll(final List<? extends APPConfigParam> beans) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is one transaction: if any row throws, setTransactionSuccessful is skipped
      // and endTransaction rolls every row back.
      __upsertionAdapterOfAPPConfigParam.upsert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even when the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public kotlinx.coroutines.flow.Flow<List<APPConfigParam>> observeAll() {
    final String _sql = "select * from APPConfigParam";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false marks the query as not needing a transaction; the table list tells Room which
    // invalidations re-run call.
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[] {"APPConfigParam"}, new Callable<List<APPConfigParam>>() {
      @Override
      public List<APPConfigParam> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          // getCount sizes the list up front; an empty table returns an empty list, never null.
          final List<APPConfigParam> _result = new ArrayList<APPConfigParam>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final APPConfigParam _item;
            _item = new APPConfigParam();
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item.setValue(_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The flow may re-run call many times, so the query cannot be released after one run; it is
      // released only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<APPConfigParam> getAll() {
    final String _sql = "select * from APPConfigParam";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final List<APPConfigParam> _result = new ArrayList<APPConfigParam>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final APPConfigParam _item;
        _item = new APPConfigParam();
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        _item.setValue(_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This one-shot query is released here, unlike in observeAll, because nothing re-runs it.
      _statement.release();
    }
  }

  @Override
  public APPConfigParam getByName(final String name) {
    final String _sql = "select * from APPConfigParam where name = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and name = NULL is never true in SQL, so the method returns null for
    // it.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final APPConfigParam _result;
      // limit 1 together with moveToFirst takes at most one row; when there is none, the result is
      // null.
      if (_cursor.moveToFirst()) {
        _result = new APPConfigParam();
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        _result.setValue(_tmpValue);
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
   * The entity needs no type converters, so Room gets an empty list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
