/*
 * Reads and writes CAUser rows through Room. Upserts insert a row or, when its userId already
 * exists, update that row; a delete clears the table; two queries read one row by userId or all
 * rows. Writes run inside a transaction that a finally block always ends. Every method first
 * asserts it is not inside a suspending transaction. Shared helpers bind and read the columns in
 * the one order userId, msspID, name, so the insert, the update and both queries stay aligned.
 */
package userdb;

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

import com.alleno.calibrary.db.model.CAUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the cached CA users (table CAUser), keyed by userId, in Room's generated form.
 */
public final class UserDaoImpl implements UserDao {
  private final RoomDatabase __db;

  /**
   * Tries the insert first; on a key conflict with an existing userId it runs the update instead.
   */
  private final EntityUpsertionAdapter<CAUser> __upsertionAdapterOfCAUser;

  /**
   * One compiled delete statement reused across calls, so each acquire must be paired with a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapterOfCAUser = new EntityUpsertionAdapter<CAUser>(new EntityInsertionAdapter<CAUser>(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO `CAUser` (`userId`,`msspID`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, final CAUser entity) {
        bindUser(statement, entity);
      }
    }, new EntityDeletionOrUpdateAdapter<CAUser>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE `CAUser` SET `userId` = ?,`msspID` = ?,`name` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, final CAUser entity) {
        // The update reuses slots 1 to 3 for the SET list and binds userId again at slot 4 for
        // WHERE. For example, user u1 binds u1, its msspID, its name and then u1.
        bindUser(statement, entity);
        statement.bindString(4, entity.getUserId());
      }
    });
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from CAUser";
        return _query;
      }
    };
  }

  /**
   * The slot order must match both column lists. A null msspID or name is bound as SQL NULL rather
   * than passed to bindString.
   */
  private static void bindUser(SupportSQLiteStatement statement, CAUser entity) {
    statement.bindString(1, entity.getUserId());
    if (entity.getMsspID() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getMsspID());
    }
    if (entity.getName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getName());
    }
  }

  @Override
  public void upsertAll(final List<CAUser> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfCAUser.upsert(users);
      // Without this mark, endTransaction in the finally block rolls back, so a failure on any row
      // also undoes the rows written before it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final CAUser... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as upsertAll for a varargs array; an empty array commits an empty transaction.
      __upsertionAdapterOfCAUser.upsert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends,
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
  public CAUser findByUserId(final String id) {
    // Because of limit 1, at most one row is read; when no row matches, the method returns null.
    final String _sql = "select * from CAUser where userId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly rather than copied into memory, and no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CAUser> _result = readUsers(_cursor);
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      // The cursor is closed and the pooled query is released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CAUser> getAll() {
    final String _sql = "select * from CAUser";
    // The query has no bind arguments; an empty table yields an empty list, not null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readUsers(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static List<CAUser> readUsers(Cursor _cursor) {
    // Columns are found by name, so select * works whatever the table's column order; a missing
    // column throws.
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
    final int _cursorIndexOfMsspID = CursorUtil.getColumnIndexOrThrow(_cursor, "msspID");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final List<CAUser> _result = new ArrayList<CAUser>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // userId goes through the constructor, and the two nullable columns map SQL NULL back to
      // null.
      final CAUser _item = new CAUser(_cursor.getString(_cursorIndexOfUserId));
      _item.setMsspID(_cursor.isNull(_cursorIndexOfMsspID) ? null : _cursor.getString(_cursorIndexOfMsspID));
      _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
      _result.add(_item);
    }
    return _result;
  }

  /**
   * Returns an empty list because all three columns map to plain strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
