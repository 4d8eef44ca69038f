/*
 * Stores and reads `Group` rows through Room, turning each row into a `Group` object and back, one
 * text column per field. The constructor builds the reusable statements, and each public method
 * then uses them against the shared `__db`. Writes go through the upsert adapter: it tries the
 * INSERT and, if that hits a unique-constraint conflict, runs the UPDATE for the same id. Every
 * write runs inside its own transaction, so a batch is committed whole or rolled back whole. All
 * methods first check that they are not on the main thread, so callers must invoke them from a
 * background thread.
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

import com.alleno.prototype.module.message.model.Group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GroupDaoImpl implements GroupDao {

    /**
     * The one database every method checks threads on, opens transactions on and runs queries
     * against.
     */
    private final RoomDatabase __db;
    /**
     * Holds a single compiled DELETE that is reused across calls; each `acquire()` must be paired
     * with a `release()`, which `deleteAll` does in its finally block.
     */
    private final SharedSQLiteStatement __deleteAllStatement;

    private final EntityDeletionOrUpdateAdapter<Group> __deletionAdapterOfGroup;

    /**
     * Used by both `insertAll` and `insert`; it pairs the INSERT adapter with the UPDATE adapter
     * that runs when the insert conflicts.
     */
    private final EntityUpsertionAdapter<Group> __insertionAndUpdateAdapterOfGroup;

    /**
     * Only SQL text and binding rules are set up here; no statement touches the database until a
     * DAO method runs.
     */
    public GroupDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__deletionAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Group` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Group value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
            }
        };
        this.__deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // GROUP is an SQL keyword, so the name must be backticked; SQLite matches
                // identifiers case-insensitively, so `group` names the same table as `Group`. With
                // no WHERE clause this removes every row.
                return "delete from `group`";
            }
        };

        // Inserts a row, updating the existing one on conflict
        this.__insertionAndUpdateAdapterOfGroup = new EntityUpsertionAdapter<Group>(new EntityInsertionAdapter<Group>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes placeholder positions 1 to 10, and `bind` below must
                // fill them in the same order; moving a column in this list means moving its bind
                // call too.
                return "INSERT INTO `Group` (`id`,`name`,`avatar`,`size`,`create_time`,`update_time`,`memberIds`,`memberNames`,`creator_user_id`,`section_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Group value) {
                // Each nullable field is bound with `bindNull` explicitly, because Android's
                // `bindString` throws IllegalArgumentException on a null value.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getAvatar() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAvatar());
                }
                // `size` is a String on `Group`, so it is bound as text like every other column;
                // no column in this table is bound as a number.
                if (value.getSize() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getSize());
                }
                if (value.getCreate_time() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCreate_time());
                }
                if (value.getUpdate_time() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getUpdate_time());
                }
                if (value.getMemberIds() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getMemberIds());
                }
                if (value.getMemberNames() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getMemberNames());
                }
                // Positions 9 and 10 take the two snake_case fields, matching the
                // `creator_user_id` and `section_id` columns named in the INSERT.
                if (value.getCreator_user_id() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getCreator_user_id());
                }
                if (value.getSection_id() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getSection_id());
                }
            }
        }, new EntityDeletionOrUpdateAdapter<Group>(database) {
            @Override
            public String createQuery() {
                // All ten columns are rewritten, including `id` itself, and the row is chosen by
                // the eleventh placeholder.
                return "UPDATE `Group` SET `id` = ?,`name` = ?,`avatar` = ?,`size` = ?,`create_time` = ?,`update_time` = ?,`memberIds` = ?,`memberNames` = ?,`creator_user_id` = ?,`section_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Group value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getAvatar() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAvatar());
                }
                if (value.getSize() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getSize());
                }
                if (value.getCreate_time() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCreate_time());
                }
                if (value.getUpdate_time() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getUpdate_time());
                }
                if (value.getMemberIds() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getMemberIds());
                }
                if (value.getMemberNames() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getMemberNames());
                }
                if (value.getCreator_user_id() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getCreator_user_id());
                }
                if (value.getSection_id() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getSection_id());
                }
                // The eleventh placeholder repeats the id for the WHERE clause. For a `Group` with
                // id "g1" and name "A", the statement becomes SET id='g1', name='A', ... WHERE
                // id='g1', so the id never changes. With a null id, `id = NULL` is never true in
                // SQL, so nothing is updated.
                if (value.getId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getId());
                }
            }
        });
    }

    /**
     * An empty list, because every column maps straight to a String and needs no type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(List<? extends Group> users) {
        // Throws IllegalStateException when called on the main thread, unless the database was
        // built to allow main-thread queries.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __insertionAndUpdateAdapterOfGroup.upsert(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(Group... users) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __insertionAndUpdateAdapterOfGroup.upsert(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Group getById(String id) {
        final String _sql = "select * from `group` where id = ?";
        // Borrows a pooled query sized for one argument; the finally block returns it to the pool
        // with `release()`.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as NULL. Because `id = NULL` matches no row, `getById(null)` always
        // returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotMainThread();
        // `false` asks for the live cursor rather than a copied one, and `null` means the query
        // cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up by column name, so the column order of `select *` does not
            // matter. A column missing from the table makes this throw IllegalArgumentException
            // before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfMemberIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberIds");
            final int _cursorIndexOfMemberNames = CursorUtil.getColumnIndexOrThrow(_cursor, "memberNames");
            final int _cursorIndexOfCreatorUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_user_id");
            final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
            final Group _result;
            // Only the first row is read; any further rows with the same id are ignored.
            if (_cursor.moveToFirst()) {
                _result = new Group();
                final String _tmpId;
                // SQL NULL becomes Java null here, so a missing value stays null on the `Group`
                // instead of turning into an empty string.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                _result.setAvatar(_tmpAvatar);
                final String _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                    _tmpSize = null;
                } else {
                    _tmpSize = _cursor.getString(_cursorIndexOfSize);
                }
                _result.setSize(_tmpSize);
                final String _tmpCreate_time;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreate_time = null;
                } else {
                    _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime);
                }
                _result.setCreate_time(_tmpCreate_time);
                final String _tmpUpdate_time;
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmpUpdate_time = null;
                } else {
                    _tmpUpdate_time = _cursor.getString(_cursorIndexOfUpdateTime);
                }
                _result.setUpdate_time(_tmpUpdate_time);
                final String _tmpMemberIds;
                if (_cursor.isNull(_cursorIndexOfMemberIds)) {
                    _tmpMemberIds = null;
                } else {
                    _tmpMemberIds = _cursor.getString(_cursorIndexOfMemberIds);
                }
                _result.setMemberIds(_tmpMemberIds);
                final String _tmpMemberNames;
                if (_cursor.isNull(_cursorIndexOfMemberNames)) {
                    _tmpMemberNames = null;
                } else {
                    _tmpMemberNames = _cursor.getString(_cursorIndexOfMemberNames);
                }
                _result.setMemberNames(_tmpMemberNames);
                final String _tmpCreator_user_id;
                if (_cursor.isNull(_cursorIndexOfCreatorUserId)) {
                    _tmpCreator_user_id = null;
                } else {
                    _tmpCreator_user_id = _cursor.getString(_cursorIndexOfCreatorUserId);
                }
                _result.setCreator_user_id(_tmpCreator_user_id);
                final String _tmpSection_id;
                if (_cursor.isNull(_cursorIndexOfSectionId)) {
                    _tmpSection_id = null;
                } else {
                    _tmpSection_id = _cursor.getString(_cursorIndexOfSectionId);
                }
                _result.setSection_id(_tmpSection_id);
            } else {
                // Reached when the cursor is empty, so the caller must handle a null result.
                _result = null;
            }
            return _result;
        } finally {
            // The finally block runs both on return and on exception, so the cursor is always
            // closed and the pooled query always released.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
            // Returns the number of deleted rows, which this method discards.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public List<Group> getAll() {
        final String _sql = "select * from `group`";
        // Zero arguments, because this query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfMemberIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberIds");
            final int _cursorIndexOfMemberNames = CursorUtil.getColumnIndexOrThrow(_cursor, "memberNames");
            final int _cursorIndexOfCreatorUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_user_id");
            final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
            // Sized to the row count up front, so adding rows never grows the list.
            final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
            // The cursor starts before the first row, so `moveToNext` visits each row exactly once
            // and stops after the last.
            while (_cursor.moveToNext()) {
                final Group _item;
                // A new `Group` is created for each row, so no two list entries share an instance.
                _item = new Group();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                _item.setAvatar(_tmpAvatar);
                final String _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                    _tmpSize = null;
                } else {
                    _tmpSize = _cursor.getString(_cursorIndexOfSize);
                }
                _item.setSize(_tmpSize);
                final String _tmpCreate_time;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreate_time = null;
                } else {
                    _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime);
                }
                _item.setCreate_time(_tmpCreate_time);
                final String _tmpUpdate_time;
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmpUpdate_time = null;
                } else {
                    _tmpUpdate_time = _cursor.getString(_cursorIndexOfUpdateTime);
                }
                _item.setUpdate_time(_tmpUpdate_time);
                final String _tmpMemberIds;
                if (_cursor.isNull(_cursorIndexOfMemberIds)) {
                    _tmpMemberIds = null;
                } else {
                    _tmpMemberIds = _cursor.getString(_cursorIndexOfMemberIds);
                }
                _item.setMemberIds(_tmpMemberIds);
                final String _tmpMemberNames;
                if (_cursor.isNull(_cursorIndexOfMemberNames)) {
                    _tmpMemberNames = null;
                } else {
                    _tmpMemberNames = _cursor.getString(_cursorIndexOfMemberNames);
                }
                _item.setMemberNames(_tmpMemberNames);
                final String _tmpCreator_user_id;
                if (_cursor.isNull(_cursorIndexOfCreatorUserId)) {
                    _tmpCreator_user_id = null;
                } else {
                    _tmpCreator_user_id = _cursor.getString(_cursorIndexOfCreatorUserId);
                }
                _item.setCreator_user_id(_tmpCreator_user_id);
                final String _tmpSection_id;
                if (_cursor.isNull(_cursorIndexOfSectionId)) {
                    _tmpSection_id = null;
                } else {
                    _tmpSection_id = _cursor.getString(_cursorIndexOfSectionId);
                }
                _item.setSection_id(_tmpSection_id);
                // Rows are added in the order the cursor returns them; the query has no ORDER BY.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
