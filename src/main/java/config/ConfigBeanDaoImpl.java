/*
 * Room data access for the ConfigBean table, whose rows hold id, name, value and extra and are
 * keyed by id. The constructor prepares an id-keyed insert-or-update adapter and shared DELETE
 * statements. upsertAll writes a list in one transaction, deleteAll empties the table, and getAll
 * returns LiveData that re-queries when the table changes. Each row is rebuilt by passing its id
 * to the ConfigBean constructor and setting the other three columns, with NULL columns staying
 * null.
 */
package config;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;

import com.alleno.txutils.db.room.model.ConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ConfigBeanDaoImpl implements ConfigBeanDao {
  private final RoomDatabase __db;

  private final EntityUpsertionAdapter<ConfigBean> __upsertionAdapterOfConfigBean;

  private final EntityDeletionOrUpdateAdapter<ConfigBean> __deletionAdapterOfConfigBean;

  /**
   * Compiled once and shared; each use must acquire it and release it afterward.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLatest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ConfigBeanDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Tries the insert for each bean and falls back to the id-keyed update on a unique-constraint
    // conflict, so a bean whose id already exists overwrites name, value and extra.
    this.__upsertionAdapterOfConfigBean = new EntityUpsertionAdapter<ConfigBean>(new EntityInsertionAdapter<ConfigBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO `ConfigBean` (`id`,`name`,`value`,`extra`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, final ConfigBean entity) {
        // Columns bind in the INSERT order id, name, value, extra; null fields become SQL NULL.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getValue());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getExtra());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<ConfigBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE `ConfigBean` SET `id` = ?,`name` = ?,`value` = ?,`extra` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, final ConfigBean entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getValue());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getExtra());
        }
        // Binds the id again for the WHERE clause; a null id binds NULL and updates no row.
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getId());
        }
      }
    });
    // Deletes by id alone; the bean's other fields are ignored.
    this.__deletionAdapterOfConfigBean = new EntityDeletionOrUpdateAdapter<ConfigBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ConfigBean` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, final ConfigBean entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteLatest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes at most one row, the one whose id sorts first in descending order; an empty
        // table deletes nothing.
        final String _query = "delete from configbean where id in(select id from configbean order by id desc limit 1)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from configbean";
        return _query;
      }
    };
  }

  @Override
  public void upsertAll(final List<ConfigBean> beans) {
    // One transaction covers the whole list, so a failure on any bean rolls all of them back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfConfigBean.upsert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in finally after the transaction ends, even if the delete
    // fails.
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
  public androidx.lifecycle.LiveData<List<ConfigBean>> getAll() {
    final String _sql = "select * from configbean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // LiveData from the invalidation tracker re-runs call on changes to configbean while observed;
    // false means no transaction wraps the query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"configbean"}, false, new Callable<List<ConfigBean>>() {
      @Override
      public List<ConfigBean> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          // Sized from getCount; an empty table yields an empty list.
          final List<ConfigBean> _result = new ArrayList<ConfigBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConfigBean _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // The id goes through the constructor rather than a setter, so the bean is created
            // only once the id is read.
            _item = new ConfigBean(_tmpId);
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
            final String _tmpExtra;
            if (_cursor.isNull(_cursorIndexOfExtra)) {
              _tmpExtra = null;
            } else {
              _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            }
            _item.setExtra(_tmpExtra);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // call runs again on each change, so the query is released only when this callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * ConfigBean's String columns need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
