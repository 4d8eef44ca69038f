/*
 * Keeps string key/value pairs in the `LocalData` table through Room, much like a small persistent
 * map. `insert` upserts by key: it inserts a new pair or, on a conflict, rewrites the value of the
 * existing one. Lookups, deletes by key and full clears each run their own statement, and every
 * write runs in its own transaction. Every method refuses to run on the main thread.
 */
package app.contacts;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alleno.prototype.room.model.LocalData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalDataDaoImpl implements LocalDataDao {

    private final RoomDatabase __db;
    private final SharedSQLiteStatement __deleteAllStatement;

    /**
     * A compiled single-key DELETE that is reused; `deleteByKey` binds it afresh on each call and
     * releases it afterwards.
     */
    private final SharedSQLiteStatement __deleteByKeyStatement;

    private final EntityDeletionOrUpdateAdapter<LocalData> __deletionAdapterOfLocalData;

    private final EntityUpsertionAdapter<LocalData> __insertionAndUpdateAdapterOfLocalData;

    public LocalDataDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__deletionAdapterOfLocalData = new EntityDeletionOrUpdateAdapter<LocalData>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `LocalData` WHERE `key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocalData value) {
                if (value.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKey());
                }
            }
        };
        this.__deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every stored pair is removed.
                return "delete from LocalData";
            }
        };
        this.__deleteByKeyStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // `key` is backticked because KEY is a keyword in SQLite.
                return "delete from LocalData where `key` = ?";
            }
        };
        // Inserts a row, updating the existing one on conflict
        this.__insertionAndUpdateAdapterOfLocalData = new EntityUpsertionAdapter<LocalData>(new EntityInsertionAdapter<LocalData>(database) {
            @Override
            public String createQuery() {
                // `key` takes placeholder 1 and `value` takes placeholder 2; `bind` below fills
                // them in that order.
                return "INSERT INTO `LocalData` (`key`,`value`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocalData value) {
                if (value.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKey());
                }
                if (value.getValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getValue());
                }
            }
        }, new EntityDeletionOrUpdateAdapter<LocalData>(database) {
            @Override
            public String createQuery() {
                // Placeholder 3 repeats the key to pick the row. For example, upserting ("theme",
                // "dark") over an existing "theme" row becomes SET key='theme', value='dark' WHERE
                // key='theme'.
                return "UPDATE `LocalData` SET `key` = ?,`value` = ? WHERE `key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocalData value) {
                if (value.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKey());
                }
                if (value.getValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getValue());
                }
                if (value.getKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getKey());
                }
            }
        });
    }

    /**
     * An empty list, because both columns are plain strings.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public LocalData getByKey(String k) {
        final String _sql = "select * from LocalData where `key` = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (k == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, k);
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final LocalData _result;
            if (_cursor.moveToFirst()) {
                _result = new LocalData();
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                _result.setKey(_tmpKey);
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

    @Override
    public void insert(LocalData... localData) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __insertionAndUpdateAdapterOfLocalData.upsert(localData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByKey(String k) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __deleteByKeyStatement.acquire();
        int _argIndex = 1;
        if (k == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, k);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteByKeyStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public List<LocalData> getAll() {
        final String _sql = "select * from LocalData";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final List<LocalData> _result = new ArrayList<LocalData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LocalData _item;
                _item = new LocalData();
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                _item.setKey(_tmpKey);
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
            _statement.release();
        }
    }
}
