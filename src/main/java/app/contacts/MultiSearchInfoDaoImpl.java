/*
 * Records search words with a count in the `MultiSearchInfo` table, one row per `inputWord`.
 * `insert` upserts, so writing an existing word replaces its stored count instead of adding a
 * second row. `getAll` reads every row back, and `deleteAll` clears the table. Each write runs in
 * its own transaction, and every call is refused on the main thread.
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

import com.alleno.prototype.module.personal.model.MultiSearchInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MultiSearchInfoDaoImpl implements MultiSearchInfoDao {

    private final RoomDatabase __db;
    private final SharedSQLiteStatement __deleteAllStatement;

    private final EntityDeletionOrUpdateAdapter<MultiSearchInfo> __deletionAdapterOfMultiSearchInfo;

    private final EntityUpsertionAdapter<MultiSearchInfo> __insertionAndUpdateAdapterOfMultiSearchInfo;

    public MultiSearchInfoDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__deletionAdapterOfMultiSearchInfo = new EntityDeletionOrUpdateAdapter<MultiSearchInfo>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MultiSearchInfo` WHERE `inputWord` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MultiSearchInfo value) {
                if (value.getInputWord() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getInputWord());
                }
            }
        };
        this.__deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from MultiSearchInfo";
            }
        };
        // Inserts a row, updating the existing one on conflict
        this.__insertionAndUpdateAdapterOfMultiSearchInfo = new EntityUpsertionAdapter<MultiSearchInfo>(new EntityInsertionAdapter<MultiSearchInfo>(database) {
            @Override
            public String createQuery() {
                return "INSERT INTO `MultiSearchInfo` (`inputWord`,`searchCount`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MultiSearchInfo value) {
                if (value.getInputWord() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getInputWord());
                }
                // `getSearchCount()` returns a primitive, so it is bound with `bindLong` and has
                // no null branch.
                statement.bindLong(2, value.getSearchCount());
            }
        }, new EntityDeletionOrUpdateAdapter<MultiSearchInfo>(database) {
            @Override
            public String createQuery() {
                // The count is overwritten, not added to. Upserting ("abc", 3) over a stored
                // ("abc", 1) runs SET inputWord='abc', searchCount=3 WHERE inputWord='abc', which
                // leaves 3.
                return "UPDATE `MultiSearchInfo` SET `inputWord` = ?,`searchCount` = ? WHERE `inputWord` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MultiSearchInfo value) {
                if (value.getInputWord() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getInputWord());
                }
                statement.bindLong(2, value.getSearchCount());
                if (value.getInputWord() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getInputWord());
                }
            }
        });
    }

    /**
     * An empty list, because the columns map to String and long and need no converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(MultiSearchInfo... objs) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __insertionAndUpdateAdapterOfMultiSearchInfo.upsert(objs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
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
    public List<MultiSearchInfo> getAll() {
        final String _sql = "select * from MultiSearchInfo";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfInputWord = CursorUtil.getColumnIndexOrThrow(_cursor, "inputWord");
            final int _cursorIndexOfSearchCount = CursorUtil.getColumnIndexOrThrow(_cursor, "searchCount");
            final List<MultiSearchInfo> _result = new ArrayList<MultiSearchInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MultiSearchInfo _item;
                _item = new MultiSearchInfo();
                final String _tmpInputWord;
                if (_cursor.isNull(_cursorIndexOfInputWord)) {
                    _tmpInputWord = null;
                } else {
                    _tmpInputWord = _cursor.getString(_cursorIndexOfInputWord);
                }
                _item.setInputWord(_tmpInputWord);
                final long _tmpSearchCount;
                // Read with no null check; Android's cursor returns 0 from `getLong` on an SQL
                // NULL.
                _tmpSearchCount = _cursor.getLong(_cursorIndexOfSearchCount);
                _item.setSearchCount(_tmpSearchCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
