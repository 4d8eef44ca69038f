package config;

import android.database.Cursor;

import androidx.lifecycle.x_2;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.b0_2;
import androidx.room.j_2;
import androidx.room.k_2;
import androidx.room.l_2;

import com.alleno.txutils.db.room.model.ConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for ConfigBean rows, keyed by id in updates and deletes.
 */
public final class ConfigBeanDaoImpl implements ConfigBeanDao {
  private final RoomDatabase __db;

  private final l_2<ConfigBean> __upsertionAdapterOfConfigBean;

  private final j_2<ConfigBean> __deletionAdapterOfConfigBean;

  private final b0_2 __preparedStmtOfDeleteLatest;

  private final b0_2 __preparedStmtOfDeleteAll;

  public ConfigBeanDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Upserts pair the plain insert with an update that matches on id.
    this.__upsertionAdapterOfConfigBean = new l_2<ConfigBean>(new k_2<ConfigBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO `ConfigBean` (`id`,`name`,`value`,`extra`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(r5.j_2 statement, final ConfigBean entity) {
        if (entity.getId() == null) {
          statement.R(1);
        } else {
          statement.I(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.R(2);
        } else {
          statement.I(2, entity.getName());
        }
        if (entity.getValue() == null) {
          statement.R(3);
        } else {
          statement.I(3, entity.getValue());
        }
        if (entity.getExtra() == null) {
          statement.R(4);
        } else {
          statement.I(4, entity.getExtra());
        }
      }
    }, new j_2<ConfigBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE `ConfigBean` SET `id` = ?,`name` = ?,`value` = ?,`extra` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(r5.j_2 statement, final ConfigBean entity) {
        if (entity.getId() == null) {
          statement.R(1);
        } else {
          statement.I(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.R(2);
        } else {
          statement.I(2, entity.getName());
        }
        if (entity.getValue() == null) {
          statement.R(3);
        } else {
          statement.I(3, entity.getValue());
        }
        if (entity.getExtra() == null) {
          statement.R(4);
        } else {
          statement.I(4, entity.getExtra());
        }
        // Parameter 5 is the WHERE key. It repeats the id bound in SET, so an update never changes
        // a row's id.
        if (entity.getId() == null) {
          statement.R(5);
        } else {
          statement.I(5, entity.getId());
        }
      }
    });
    this.__deletionAdapterOfConfigBean = new j_2<ConfigBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ConfigBean` WHERE `id` = ?";
      }

      @Override
      public void bind(r5.j_2 statement, final ConfigBean entity) {
        if (entity.getId() == null) {
          statement.R(1);
        } else {
          statement.I(1, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteLatest = new b0_2(__db) {
      @Override
      public String createQuery() {
        // Only the single row with the highest id is removed. On an empty table nothing is
        // deleted.
        final String _query = "delete from configbean where id in(select id from configbean order by id desc limit 1)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new b0_2(__db) {
      @Override
      public String createQuery() {
        // Removes every row with no condition.
        final String _query = "delete from configbean";
        return _query;
      }
    };
  }

  @Override
  public void upsertAll(final List<ConfigBean> beans) {
    __db.d();
    __db.e();
    // The finally step runs whether or not the batch throws. The call after it inside try is
    // reached only when every bean was written.
    try {
      __upsertionAdapterOfConfigBean.b(beans);
      __db.D();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteAll() {
    __db.d();
    // Acquired before the try and released last in finally, so the statement is returned even if
    // execution fails.
    final r5.j_2 _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.e();
    try {
      _stmt.p();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public androidx.lifecycle.x_2<List<ConfigBean>> getAll() {
    final String _sql = "select * from configbean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(_sql, 0);
    return __db.m().e(new String[]{"configbean"}, false, new Callable<List<ConfigBean>>() {
      @Override
      public List<ConfigBean> call() throws Exception {
        final Cursor _cursor = p5.b_2.b(__db, _statement, false, null);
        try {
          // Column indexes are resolved once by name before the rows are read.
          final int _cursorIndexOfId = p5.a_2.e(_cursor, "id");
          final int _cursorIndexOfName = p5.a_2.e(_cursor, "name");
          final int _cursorIndexOfValue = p5.a_2.e(_cursor, "value");
          final int _cursorIndexOfExtra = p5.a_2.e(_cursor, "extra");
          final List<ConfigBean> _result = new ArrayList<ConfigBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConfigBean _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // ConfigBean takes its id only through the constructor, so id is read first and the
            // other fields are set afterwards.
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

      @Override
      protected void finalize() {
        // The query object serves every run of call(), so it is released only when the callable is
        // finalized.
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
