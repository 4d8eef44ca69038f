/*
 * Stores and reads ContactDoctor rows through Room's SQLite database. insert and insertAll share
 * one upsert adapter, update and updateDoctors share an UPDATE OR ABORT adapter, and the two
 * deletes reuse shared statements that are acquired and released around each call. Every read
 * binds its arguments into a pooled RoomSQLiteQuery and passes it to __query, which builds a new
 * ContactDoctor per row and returns the query to the pool. The INSERT column list, both SET lists
 * and __bindColumns must keep one column order, since the UPDATE statements put their key at
 * positions 15 and 16, right after the 14 shared columns.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alleno.prototype.module.contacts.model.ContactDoctor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ContactDoctorDao over the ContactDoctor table, in the form Room generates
 * (written without the annotation processor). A row is keyed by doctor id and section id. Every
 * method runs synchronously on the calling thread; every write runs in one transaction.
 */
@SuppressWarnings("unchecked")
public final class ContactDoctorDaoImpl implements ContactDoctorDao {
  /**
   * The database that every adapter, statement and query here is built on; each write method
   * begins and ends its transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Backs both insert and insertAll, so a doctor already stored under the same id and section is
   * rewritten rather than added twice.
   */
  private final EntityUpsertionAdapter<ContactDoctor> __upsertAdapterOfContactDoctor;

  /**
   * Backs update and updateDoctors; a doctor whose id and section match no row changes nothing and
   * raises no error.
   */
  private final EntityDeletionOrUpdateAdapter<ContactDoctor> __updateAdapterOfContactDoctor;

  /**
   * A compiled delete reused across calls; deleteBySectionId releases it after each use so the
   * next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySectionId;

  /**
   * Follows the same acquire and release rule as the section delete, but clears the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactDoctorDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // An upsert runs the INSERT first and the UPDATE when the key (id, section_id) already exists.
    this.__upsertAdapterOfContactDoctor = new EntityUpsertionAdapter<ContactDoctor>(new EntityInsertionAdapter<ContactDoctor>(__db) {
      @Override
      public String createQuery() {
        // A plain INSERT with no conflict clause, so a duplicate key fails with a constraint
        // error, which is what lets the upsert adapter fall back to the UPDATE below.
        return "INSERT INTO `ContactDoctor` (`id`,`username`,`name`,`pinyin`,`employee_id`,`phone`,`dept_name`,`dept_code`,`doc_level`,`is_hide`,`gender`,`avatar`,`section_id`,`online_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDoctor value) {
        // Fills positions 1 to 14 in the same order as the column list above.
        __bindColumns(stmt, value);
      }
    }, new EntityDeletionOrUpdateAdapter<ContactDoctor>(__db) {
      @Override
      public String createQuery() {
        // SET writes every column, key columns included; they get the same values as the WHERE
        // key, so the key itself never moves.
        return "UPDATE `ContactDoctor` SET `id` = ?,`username` = ?,`name` = ?,`pinyin` = ?,`employee_id` = ?,`phone` = ?,`dept_name` = ?,`dept_code` = ?,`doc_level` = ?,`is_hide` = ?,`gender` = ?,`avatar` = ?,`section_id` = ?,`online_status` = ? WHERE `id` = ? AND `section_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDoctor value) {
        __bindColumns(stmt, value);
        // Positions 15 and 16 are the WHERE key, taken from the same object as positions 1 and 13.
        stmt.bindLong(15, value.getId());
        stmt.bindString(16, value.getSection_id());
      }
    });
    this.__updateAdapterOfContactDoctor = new EntityDeletionOrUpdateAdapter<ContactDoctor>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw; the exception leaves update or updateDoctors
        // before setTransactionSuccessful, so the whole transaction is rolled back.
        return "UPDATE OR ABORT `ContactDoctor` SET `id` = ?,`username` = ?,`name` = ?,`pinyin` = ?,`employee_id` = ?,`phone` = ?,`dept_name` = ?,`dept_code` = ?,`doc_level` = ?,`is_hide` = ?,`gender` = ?,`avatar` = ?,`section_id` = ?,`online_status` = ? WHERE `id` = ? AND `section_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDoctor value) {
        __bindColumns(stmt, value);
        stmt.bindLong(15, value.getId());
        stmt.bindString(16, value.getSection_id());
      }
    };
    this.__preparedStmtOfDeleteBySectionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names without regard to case, so this lowercase name reaches the
        // ContactDoctor table.
        return "delete from contactdoctor where section_id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row of every section is removed.
        return "delete from contactdoctor";
      }
    };
  }

  /**
   * Binds the 14 columns in table order; a null text binds SQL NULL.
   */
  private static void __bindColumns(SupportSQLiteStatement stmt, ContactDoctor value) {
    // Position n here is the nth column of the INSERT list and of both SET lists; changing one
    // order without the others writes values into the wrong columns.
    stmt.bindLong(1, value.getId());
    if (value.getUsername() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getUsername());
    }
    if (value.getName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getName());
    }
    if (value.getPinyin() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getPinyin());
    }
    if (value.getEmployee_id() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getEmployee_id());
    }
    if (value.getPhone() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getPhone());
    }
    if (value.getDept_name() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getDept_name());
    }
    if (value.getDept_code() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getDept_code());
    }
    if (value.getDoc_level() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getDoc_level());
    }
    // is_hide and gender are plain ints on the object, widened to long for binding, so this path
    // never writes NULL to them.
    stmt.bindLong(10, value.getIs_hide());
    stmt.bindLong(11, value.getGender());
    if (value.getAvatar() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getAvatar());
    }
    // section_id is part of the key and has no null branch, so it is bound exactly as the object
    // holds it.
    stmt.bindString(13, value.getSection_id());
    stmt.bindLong(14, value.getOnline_status());
  }

  /**
   * Used for every query argument. A null binds SQL NULL, and since = NULL and LIKE NULL are never
   * true, a null argument yields an empty list: findByCode(null) returns no rows.
   */
  private static void __bindString(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * The whole list is upserted in one transaction, so if any row throws, none of the list is kept.
   */
  @Override
  public void insertAll(List<? extends ContactDoctor> doctors) {
    // Refuses to run inside a Room coroutine transaction, where this blocking write must not run
    // on the calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertAdapterOfContactDoctor.upsert(doctors);
      // Marks the work for commit; if an exception skips this line, endTransaction in finally
      // rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Varargs form of insertAll; an empty call opens and commits a transaction with no writes.
   */
  @Override
  public void insert(ContactDoctor... doctors) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertAdapterOfContactDoctor.upsert(doctors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A single-row update; the matching row is found only by the doctor's id and section_id.
   */
  @Override
  public void update(ContactDoctor doctor) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContactDoctor.handle(doctor);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each doctor is updated in turn inside one transaction, so a constraint failure on any of them
   * undoes the earlier ones too.
   */
  @Override
  public void updateDoctors(List<? extends ContactDoctor> doctors) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContactDoctor.handleMultiple(doctors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every doctor of one section, whatever the dept. The statement is bound before the
   * transaction opens and released only after it ends, in finally, so it goes back even when the
   * delete throws.
   */
  @Override
  public void deleteBySectionId(String sectionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySectionId.acquire();
    __bindString(_stmt, 1, sectionId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySectionId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  /**
   * Exact match on username; the result is a list because the table key is id plus section, so the
   * same username can sit in several rows.
   */
  @Override
  public List<ContactDoctor> findByCode(String username) {
    final String _sql = "select * from contactdoctor where username = ?";
    // Takes a pooled query sized for one argument; __query hands it back to the pool when done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    __bindString(_statement, _argIndex++, username);
    return __query(_statement);
  }

  /**
   * Exact match on employee_id, one row per matching section.
   */
  @Override
  public List<ContactDoctor> queryByCodeWithoutPrefix(String employeeId) {
    final String _sql = "select * from contactdoctor where employee_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    __bindString(_statement, _argIndex++, employeeId);
    return __query(_statement);
  }

  /**
   * Matches the id column against the given text; a doctor stored under several sections comes
   * back once per section.
   */
  @Override
  public List<ContactDoctor> getByUserId(String userId) {
    final String _sql = "select * from contactdoctor where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    __bindString(_statement, _argIndex++, userId);
    return __query(_statement);
  }

  /**
   * The keyword is used as a LIKE pattern exactly as given, with no wildcards added: 'zh%' finds
   * values starting with zh, while 'zh' alone finds only values equal to zh, ignoring ASCII case
   * as SQLite's LIKE does.
   */
  @Override
  public List<ContactDoctor> searchByKeyword(String keyword) {
    final String _sql = "select * from contactdoctor where name like ? or pinyin like ? or username like ? or employee_id like ?";
    // Four placeholders, all bound to the same keyword in the order of the four LIKE tests.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    __bindString(_statement, _argIndex++, keyword);
    __bindString(_statement, _argIndex++, keyword);
    __bindString(_statement, _argIndex++, keyword);
    __bindString(_statement, _argIndex++, keyword);
    return __query(_statement);
  }

  @Override
  public List<ContactDoctor> searchInTeam(String sectionId, String keyword) {
    // The OR group is in parentheses so the section filter holds for every alternative; without
    // them a name match in any section would pass.
    final String _sql = "select * from contactdoctor where section_id = ? and (name like ? or pinyin like ? or username like ? or employee_id like ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    __bindString(_statement, _argIndex++, sectionId);
    __bindString(_statement, _argIndex++, keyword);
    __bindString(_statement, _argIndex++, keyword);
    __bindString(_statement, _argIndex++, keyword);
    __bindString(_statement, _argIndex++, keyword);
    return __query(_statement);
  }

  @Override
  public List<ContactDoctor> searchInDeptAndTeam(String deptCode, String sectionId, String keyword) {
    // Both dept_code and section_id must match before any of the four LIKE tests count; the six
    // arguments are bound in the order they appear.
    final String _sql = "select * from contactdoctor where dept_code = ? and section_id = ? and (name like ? or pinyin like ? or username like ? or employee_id like ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    __bindString(_statement, _argIndex++, deptCode);
    __bindString(_statement, _argIndex++, sectionId);
    __bindString(_statement, _argIndex++, keyword);
    __bindString(_statement, _argIndex++, keyword);
    __bindString(_statement, _argIndex++, keyword);
    __bindString(_statement, _argIndex++, keyword);
    return __query(_statement);
  }

  @Override
  public List<ContactDoctor> getDoctorsByDeptCode(String deptCode) {
    final String _sql = "select * from contactdoctor where dept_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    __bindString(_statement, _argIndex++, deptCode);
    return __query(_statement);
  }

  @Override
  public List<ContactDoctor> getDoctorsByCodeAndTeam(String sectionId, String deptCode) {
    // Argument order follows the SQL, section first and dept second, which is also the method's
    // parameter order.
    final String _sql = "select * from contactdoctor where section_id = ? and dept_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    __bindString(_statement, _argIndex++, sectionId);
    __bindString(_statement, _argIndex++, deptCode);
    return __query(_statement);
  }

  @Override
  public List<ContactDoctor> searchDoctorsByDept(List<String> usernames, String deptCode) {
    // The SQL is built per call because the IN list has one placeholder per username: three
    // usernames give 'in (?,?,?) and dept_code = ?', four arguments with the dept at position 4.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from contactdoctor where username in (");
    StringUtil.appendPlaceholders(_stringBuilder, usernames.size());
    _stringBuilder.append(") and dept_code = ?");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the placeholders written: every username plus the trailing
    // dept code.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, usernames.size() + 1);
    int _argIndex = 1;
    for (String _item : usernames) {
      __bindString(_statement, _argIndex++, _item);
    }
    __bindString(_statement, _argIndex++, deptCode);
    return __query(_statement);
  }

  /**
   * Same IN list as searchDoctorsByDept, then section and dept; with two usernames the section
   * binds at 3 and the dept at 4.
   */
  @Override
  public List<ContactDoctor> searchDoctorsByCodeAndTeam(List<String> usernames, String sectionId, String deptCode) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from contactdoctor where username in (");
    StringUtil.appendPlaceholders(_stringBuilder, usernames.size());
    _stringBuilder.append(") and section_id = ? and dept_code = ?");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, usernames.size() + 2);
    int _argIndex = 1;
    for (String _item : usernames) {
      __bindString(_statement, _argIndex++, _item);
    }
    __bindString(_statement, _argIndex++, sectionId);
    __bindString(_statement, _argIndex++, deptCode);
    return __query(_statement);
  }

  @Override
  public List<ContactDoctor> searchDoctorsByTeam(List<String> usernames, String sectionId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from contactdoctor where username in (");
    StringUtil.appendPlaceholders(_stringBuilder, usernames.size());
    _stringBuilder.append(") and section_id = ?");
    final String _sql = _stringBuilder.toString();
    // With n usernames the section binds at position n + 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, usernames.size() + 1);
    int _argIndex = 1;
    for (String _item : usernames) {
      __bindString(_statement, _argIndex++, _item);
    }
    __bindString(_statement, _argIndex++, sectionId);
    return __query(_statement);
  }

  /**
   * Keeps only usernames present in both lists, since a row must pass both IN tests:
   * enableUsernames [a, b] and usernames [b, c] return only the rows for b.
   */
  @Override
  public List<ContactDoctor> searchDoctorsByTeamAndDept(List<String> enableUsernames, List<String> usernames) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from contactdoctor where username in (");
    StringUtil.appendPlaceholders(_stringBuilder, enableUsernames.size());
    _stringBuilder.append(") and username in (");
    StringUtil.appendPlaceholders(_stringBuilder, usernames.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Placeholders come from both lists, so the count is their two sizes added; the binding loops
    // must run in the same order as the two IN lists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, enableUsernames.size() + usernames.size());
    int _argIndex = 1;
    for (String _item : enableUsernames) {
      __bindString(_statement, _argIndex++, _item);
    }
    for (String _item : usernames) {
      __bindString(_statement, _argIndex++, _item);
    }
    return __query(_statement);
  }

  /**
   * Runs a bound query and maps every row by column name; releases the query when done.
   */
  private List<ContactDoctor> __query(RoomSQLiteQuery _statement) {
    // Reads also refuse to run inside a Room coroutine transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong one, and select * keeps working if the table's column order
      // changes.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
      final int _cursorIndexOfDeptCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_code");
      final int _cursorIndexOfDocLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_level");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hide");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "online_status");
      // Sized from the row count so the list does not grow while filling.
      final List<ContactDoctor> _result = new ArrayList<ContactDoctor>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactDoctor _item = new ContactDoctor();
        // id, is_hide, gender and online_status are read as plain numbers with no null check; the
        // text columns turn SQL NULL back into null.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setUsername(_cursor.isNull(_cursorIndexOfUsername) ? null : _cursor.getString(_cursorIndexOfUsername));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setPinyin(_cursor.isNull(_cursorIndexOfPinyin) ? null : _cursor.getString(_cursorIndexOfPinyin));
        _item.setEmployee_id(_cursor.isNull(_cursorIndexOfEmployeeId) ? null : _cursor.getString(_cursorIndexOfEmployeeId));
        _item.setPhone(_cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone));
        _item.setDept_name(_cursor.isNull(_cursorIndexOfDeptName) ? null : _cursor.getString(_cursorIndexOfDeptName));
        _item.setDept_code(_cursor.isNull(_cursorIndexOfDeptCode) ? null : _cursor.getString(_cursorIndexOfDeptCode));
        _item.setDoc_level(_cursor.isNull(_cursorIndexOfDocLevel) ? null : _cursor.getString(_cursorIndexOfDocLevel));
        _item.setIs_hide(_cursor.getInt(_cursorIndexOfIsHide));
        _item.setGender(_cursor.getInt(_cursorIndexOfGender));
        _item.setAvatar(_cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar));
        _item.setSection_id(_cursor.isNull(_cursorIndexOfSectionId) ? null : _cursor.getString(_cursorIndexOfSectionId));
        _item.setOnline_status(_cursor.getInt(_cursorIndexOfOnlineStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, including a mapping exception: the cursor closes first, then the query
      // returns to the pool and must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Room asks for this list; it is empty because every column maps to a plain number or string
   * with no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
