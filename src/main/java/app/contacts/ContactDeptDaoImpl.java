/*
 * Stores and queries ContactDept rows through Room, with every method running against the single
 * RoomDatabase passed to the constructor. The constructor prepares reusable write statements once.
 * insertAll, deleteBySection and deleteAll run those statements inside a transaction that commits
 * only when the statement finishes without throwing. Each read binds its arguments into a pooled
 * RoomSQLiteQuery, runs it, and copies each cursor row into a fresh ContactDept through its
 * setters, closing the cursor and returning the query in a finally block. Departments form a tree
 * inside a section: a row's parent_dept_id names another row's dept_id, and the root and child
 * queries follow that link.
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

import com.alleno.prototype.module.contacts.model.ContactDept;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each public method first calls assertNotSuspendingTransaction, Room's guard against running this
 * blocking code inside a suspending transaction.
 */
@SuppressWarnings("unchecked")
public final class ContactDeptDaoImpl implements ContactDeptDao {
  /**
   * Shared by every adapter and statement below, and by the begin and end transaction calls in
   * each write method.
   */
  private final RoomDatabase __db;

  /**
   * Room's upsertion adapter tries the INSERT first. When that fails on a unique-constraint
   * conflict, it falls back to the UPDATE built alongside it, so an entity whose key already
   * exists rewrites that row instead of throwing.
   */
  private final EntityUpsertionAdapter<ContactDept> __upsertAdapterOfContactDept;

  /**
   * Deletes one entity by matching its id; no other field decides which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<ContactDept> __deletionAdapterOfContactDept;

  /**
   * Kept for reuse across calls: acquire hands out the statement and release must give it back,
   * which deleteBySection does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySection;

  /**
   * Same acquire and release pattern as the section delete, with no parameter to bind.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds objects here; each SQL text is supplied through createQuery and runs later, when a
   * method uses the adapter or acquires the statement.
   */
  public ContactDeptDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Pairs the insert adapter (first argument) with the update adapter (second); both bind the
    // eight columns in the same order.
    this.__upsertAdapterOfContactDept = new EntityUpsertionAdapter<ContactDept>(new EntityInsertionAdapter<ContactDept>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, letting the table assign the key, while any
        // other id is stored as given. Example: a new ContactDept with id 0 is inserted under a
        // generated key. One with id 42 is inserted as 42, or sent to the update if 42 already
        // exists.
        return "INSERT INTO `ContactDept` (`id`,`dept_code`,`dept_name`,`parent_dept_id`,`dept_id`,`section_id`,`letter`,`pinyin`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      // Placeholder positions 1 to 8 follow the column list in the INSERT. Each string that is
      // null is bound as SQL NULL, because bindString does not accept null.
      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDept value) {
        // id is a primitive long, so it has no null branch; a value of 0 here is what the nullif
        // in the INSERT turns into NULL.
        stmt.bindLong(1, value.getId());
        if (value.getDept_code() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDept_code());
        }
        if (value.getDept_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDept_name());
        }
        if (value.getParent_dept_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParent_dept_id());
        }
        if (value.getDept_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDept_id());
        }
        if (value.getSection_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSection_id());
        }
        if (value.getLetter() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLetter());
        }
        if (value.getPinyin() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPinyin());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<ContactDept>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all eight columns of the row whose id matches. Because id is both set and
        // matched, the key itself stays the same.
        return "UPDATE `ContactDept` SET `id` = ?,`dept_code` = ?,`dept_name` = ?,`parent_dept_id` = ?,`dept_id` = ?,`section_id` = ?,`letter` = ?,`pinyin` = ? WHERE `id` = ?";
      }

      // Repeats the insert's eight bindings for the SET list; position 1 gets the raw id with no
      // nullif applied.
      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDept value) {
        stmt.bindLong(1, value.getId());
        if (value.getDept_code() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDept_code());
        }
        if (value.getDept_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDept_name());
        }
        if (value.getParent_dept_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParent_dept_id());
        }
        if (value.getDept_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDept_id());
        }
        if (value.getSection_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSection_id());
        }
        if (value.getLetter() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLetter());
        }
        if (value.getPinyin() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPinyin());
        }
        // Position 9 feeds the WHERE clause. With id 7, both position 1 and position 9 get 7, so
        // row 7 is overwritten in place.
        stmt.bindLong(9, value.getId());
      }
    });
    this.__deletionAdapterOfContactDept = new EntityDeletionOrUpdateAdapter<ContactDept>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so the other fields of the passed entity don't affect which row is
        // removed.
        return "DELETE FROM `ContactDept` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactDept value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteBySection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so lowercase contactdept reaches the same table
        // as `ContactDept`. A bound NULL matches no row, because section_id = NULL is never true
        // in SQL.
        final String _query = "delete from contactdept where section_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this empties the whole table in one statement.
        final String _query = "delete from contactdept";
        return _query;
      }
    };
  }

  /**
   * The whole list goes in one transaction. If any item throws, endTransaction runs without the
   * success mark, and every row written so far is rolled back. An empty list commits a transaction
   * with no changes. An item that collides on a unique key is updated instead of failing.
   */
  @Override
  public void insertAll(List<? extends ContactDept> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertAdapterOfContactDept.upsert(items);
      // The success mark must come after the upsert. If the upsert throws, this line is skipped
      // and the finally block rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row with no ORDER BY, so the list order is whatever SQLite yields. An empty
   * table gives an empty list, never null.
   */
  @Override
  public List<ContactDept> getAll() {
    final String _sql = "select * from contactdept";
    // The 0 is the number of bind arguments. The query object comes from Room's shared pool and is
    // handed back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as SQLite returns it, without first copying it into memory; null
    // means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop, so the mapping doesn't depend on the
      // column order of select *. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeptCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_code");
      final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
      final int _cursorIndexOfParentDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_dept_id");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      // Sized from the row count to avoid regrowth. moveToNext starts before the first row, so an
      // empty cursor skips the loop entirely.
      final List<ContactDept> _result = new ArrayList<ContactDept>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactDept _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDept_code;
        // Checking isNull first keeps a SQL NULL as Java null; the same check repeats for every
        // string column below and in each query method.
        if (_cursor.isNull(_cursorIndexOfDeptCode)) {
          _tmpDept_code = null;
        } else {
          _tmpDept_code = _cursor.getString(_cursorIndexOfDeptCode);
        }
        final String _tmpDept_name;
        if (_cursor.isNull(_cursorIndexOfDeptName)) {
          _tmpDept_name = null;
        } else {
          _tmpDept_name = _cursor.getString(_cursorIndexOfDeptName);
        }
        final String _tmpParent_dept_id;
        if (_cursor.isNull(_cursorIndexOfParentDeptId)) {
          _tmpParent_dept_id = null;
        } else {
          _tmpParent_dept_id = _cursor.getString(_cursorIndexOfParentDeptId);
        }
        final String _tmpDept_id;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDept_id = null;
        } else {
          _tmpDept_id = _cursor.getString(_cursorIndexOfDeptId);
        }
        final String _tmpSection_id;
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _tmpSection_id = null;
        } else {
          _tmpSection_id = _cursor.getString(_cursorIndexOfSectionId);
        }
        final String _tmpLetter;
        if (_cursor.isNull(_cursorIndexOfLetter)) {
          _tmpLetter = null;
        } else {
          _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        }
        final String _tmpPinyin;
        if (_cursor.isNull(_cursorIndexOfPinyin)) {
          _tmpPinyin = null;
        } else {
          _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        }
        // The entity is built with its no-argument constructor and filled through setters, so
        // ContactDept must keep both.
        _item = new ContactDept();
        _item.setId(_tmpId);
        _item.setDept_code(_tmpDept_code);
        _item.setDept_name(_tmpDept_name);
        _item.setParent_dept_id(_tmpParent_dept_id);
        _item.setDept_id(_tmpDept_id);
        _item.setSection_id(_tmpSection_id);
        _item.setLetter(_tmpLetter);
        _item.setPinyin(_tmpPinyin);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on exception alike, so the cursor is closed and the pooled query
      // returned even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Passing null deletes nothing, since a bound NULL never satisfies section_id = ?.
   */
  @Override
  public void deleteBySection(String section_id) {
    __db.assertNotSuspendingTransaction();
    // Acquired and bound before the transaction starts; binding alone touches no rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySection.acquire();
    int _argIndex = 1;
    if (section_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, section_id);
    }
    __db.beginTransaction();
    try {
      // The returned count of removed rows is discarded, so callers can't tell whether anything
      // matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Handed back to the shared statement only after the transaction ends, whether or not the
      // delete threw.
      __preparedStmtOfDeleteBySection.release(_stmt);
    }
  }

  /**
   * Same transaction pattern as deleteBySection, with nothing to bind.
   */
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
   * Returns every row of one section regardless of its place in the tree; a null argument matches
   * no row.
   */
  @Override
  public List<ContactDept> getDeptsBySectionId(String sectionId) {
    final String _sql = "select * from contactdept where section_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeptCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_code");
      final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
      final int _cursorIndexOfParentDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_dept_id");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final List<ContactDept> _result = new ArrayList<ContactDept>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactDept _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDept_code;
        if (_cursor.isNull(_cursorIndexOfDeptCode)) {
          _tmpDept_code = null;
        } else {
          _tmpDept_code = _cursor.getString(_cursorIndexOfDeptCode);
        }
        final String _tmpDept_name;
        if (_cursor.isNull(_cursorIndexOfDeptName)) {
          _tmpDept_name = null;
        } else {
          _tmpDept_name = _cursor.getString(_cursorIndexOfDeptName);
        }
        final String _tmpParent_dept_id;
        if (_cursor.isNull(_cursorIndexOfParentDeptId)) {
          _tmpParent_dept_id = null;
        } else {
          _tmpParent_dept_id = _cursor.getString(_cursorIndexOfParentDeptId);
        }
        final String _tmpDept_id;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDept_id = null;
        } else {
          _tmpDept_id = _cursor.getString(_cursorIndexOfDeptId);
        }
        final String _tmpSection_id;
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _tmpSection_id = null;
        } else {
          _tmpSection_id = _cursor.getString(_cursorIndexOfSectionId);
        }
        final String _tmpLetter;
        if (_cursor.isNull(_cursorIndexOfLetter)) {
          _tmpLetter = null;
        } else {
          _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        }
        final String _tmpPinyin;
        if (_cursor.isNull(_cursorIndexOfPinyin)) {
          _tmpPinyin = null;
        } else {
          _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        }
        _item = new ContactDept();
        _item.setId(_tmpId);
        _item.setDept_code(_tmpDept_code);
        _item.setDept_name(_tmpDept_name);
        _item.setParent_dept_id(_tmpParent_dept_id);
        _item.setDept_id(_tmpDept_id);
        _item.setSection_id(_tmpSection_id);
        _item.setLetter(_tmpLetter);
        _item.setPinyin(_tmpPinyin);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Roots are rows of the section whose parent is NULL, or whose parent names a dept_id that does
   * not occur in that same section. Example: section S holds A (dept_id 1, no parent), B (dept_id
   * 2, parent 1) and C (dept_id 3, parent 9). The result is A and C, since 9 is not a dept_id in
   * S.
   */
  @Override
  public List<ContactDept> getRootDepts(String section_id) {
    // isnull is SQLite's postfix form of IS NULL. Under SQL rules, if any row in the section has a
    // NULL dept_id, NOT IN yields NULL instead of true for unmatched parents. In that case only
    // the rows with a NULL parent come back.
    final String _sql = "select * from contactdept where section_id = ? and (parent_dept_id isnull or (parent_dept_id not in (select dept_id from contactdept where section_id = ?)))";
    // Two placeholders, both filled with the same section_id: one for the outer filter and one for
    // the subquery.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (section_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, section_id);
    }
    // Binding the section again limits the parent lookup to that section, so a parent that exists
    // only in another section still leaves the row a root.
    _argIndex = 2;
    if (section_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, section_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeptCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_code");
      final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
      final int _cursorIndexOfParentDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_dept_id");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final List<ContactDept> _result = new ArrayList<ContactDept>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactDept _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDept_code;
        if (_cursor.isNull(_cursorIndexOfDeptCode)) {
          _tmpDept_code = null;
        } else {
          _tmpDept_code = _cursor.getString(_cursorIndexOfDeptCode);
        }
        final String _tmpDept_name;
        if (_cursor.isNull(_cursorIndexOfDeptName)) {
          _tmpDept_name = null;
        } else {
          _tmpDept_name = _cursor.getString(_cursorIndexOfDeptName);
        }
        final String _tmpParent_dept_id;
        if (_cursor.isNull(_cursorIndexOfParentDeptId)) {
          _tmpParent_dept_id = null;
        } else {
          _tmpParent_dept_id = _cursor.getString(_cursorIndexOfParentDeptId);
        }
        final String _tmpDept_id;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDept_id = null;
        } else {
          _tmpDept_id = _cursor.getString(_cursorIndexOfDeptId);
        }
        final String _tmpSection_id;
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _tmpSection_id = null;
        } else {
          _tmpSection_id = _cursor.getString(_cursorIndexOfSectionId);
        }
        final String _tmpLetter;
        if (_cursor.isNull(_cursorIndexOfLetter)) {
          _tmpLetter = null;
        } else {
          _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        }
        final String _tmpPinyin;
        if (_cursor.isNull(_cursorIndexOfPinyin)) {
          _tmpPinyin = null;
        } else {
          _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        }
        _item = new ContactDept();
        _item.setId(_tmpId);
        _item.setDept_code(_tmpDept_code);
        _item.setDept_name(_tmpDept_name);
        _item.setParent_dept_id(_tmpParent_dept_id);
        _item.setDept_id(_tmpDept_id);
        _item.setSection_id(_tmpSection_id);
        _item.setLetter(_tmpLetter);
        _item.setPinyin(_tmpPinyin);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only direct children, one level down, within one section; deeper levels need a further
   * call with each child's dept_id. A null parentDeptId matches nothing, so rows with a NULL
   * parent never come back as children.
   */
  @Override
  public List<ContactDept> getChildDepts(String parentDeptId, String sectionId) {
    final String _sql = "select * from contactdept where parent_dept_id = ? and section_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (parentDeptId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentDeptId);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeptCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_code");
      final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
      final int _cursorIndexOfParentDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_dept_id");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final List<ContactDept> _result = new ArrayList<ContactDept>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactDept _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDept_code;
        if (_cursor.isNull(_cursorIndexOfDeptCode)) {
          _tmpDept_code = null;
        } else {
          _tmpDept_code = _cursor.getString(_cursorIndexOfDeptCode);
        }
        final String _tmpDept_name;
        if (_cursor.isNull(_cursorIndexOfDeptName)) {
          _tmpDept_name = null;
        } else {
          _tmpDept_name = _cursor.getString(_cursorIndexOfDeptName);
        }
        final String _tmpParent_dept_id;
        if (_cursor.isNull(_cursorIndexOfParentDeptId)) {
          _tmpParent_dept_id = null;
        } else {
          _tmpParent_dept_id = _cursor.getString(_cursorIndexOfParentDeptId);
        }
        final String _tmpDept_id;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDept_id = null;
        } else {
          _tmpDept_id = _cursor.getString(_cursorIndexOfDeptId);
        }
        final String _tmpSection_id;
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _tmpSection_id = null;
        } else {
          _tmpSection_id = _cursor.getString(_cursorIndexOfSectionId);
        }
        final String _tmpLetter;
        if (_cursor.isNull(_cursorIndexOfLetter)) {
          _tmpLetter = null;
        } else {
          _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        }
        final String _tmpPinyin;
        if (_cursor.isNull(_cursorIndexOfPinyin)) {
          _tmpPinyin = null;
        } else {
          _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        }
        _item = new ContactDept();
        _item.setId(_tmpId);
        _item.setDept_code(_tmpDept_code);
        _item.setDept_name(_tmpDept_name);
        _item.setParent_dept_id(_tmpParent_dept_id);
        _item.setDept_id(_tmpDept_id);
        _item.setSection_id(_tmpSection_id);
        _item.setLetter(_tmpLetter);
        _item.setPinyin(_tmpPinyin);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The argument goes to LIKE unchanged and no % is added. A name without wildcards matches only
   * equal names, while "%dev%" matches any name containing dev. SQLite's LIKE ignores case only
   * for ASCII letters by default.
   */
  @Override
  public List<ContactDept> searchDeptsByName(String deptName) {
    // A null argument binds NULL, and LIKE NULL is never true, so the result is empty.
    final String _sql = "select * from contactdept where dept_name like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deptName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deptName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeptCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_code");
      final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
      final int _cursorIndexOfParentDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_dept_id");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final List<ContactDept> _result = new ArrayList<ContactDept>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactDept _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDept_code;
        if (_cursor.isNull(_cursorIndexOfDeptCode)) {
          _tmpDept_code = null;
        } else {
          _tmpDept_code = _cursor.getString(_cursorIndexOfDeptCode);
        }
        final String _tmpDept_name;
        if (_cursor.isNull(_cursorIndexOfDeptName)) {
          _tmpDept_name = null;
        } else {
          _tmpDept_name = _cursor.getString(_cursorIndexOfDeptName);
        }
        final String _tmpParent_dept_id;
        if (_cursor.isNull(_cursorIndexOfParentDeptId)) {
          _tmpParent_dept_id = null;
        } else {
          _tmpParent_dept_id = _cursor.getString(_cursorIndexOfParentDeptId);
        }
        final String _tmpDept_id;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDept_id = null;
        } else {
          _tmpDept_id = _cursor.getString(_cursorIndexOfDeptId);
        }
        final String _tmpSection_id;
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _tmpSection_id = null;
        } else {
          _tmpSection_id = _cursor.getString(_cursorIndexOfSectionId);
        }
        final String _tmpLetter;
        if (_cursor.isNull(_cursorIndexOfLetter)) {
          _tmpLetter = null;
        } else {
          _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        }
        final String _tmpPinyin;
        if (_cursor.isNull(_cursorIndexOfPinyin)) {
          _tmpPinyin = null;
        } else {
          _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        }
        _item = new ContactDept();
        _item.setId(_tmpId);
        _item.setDept_code(_tmpDept_code);
        _item.setDept_name(_tmpDept_name);
        _item.setParent_dept_id(_tmpParent_dept_id);
        _item.setDept_id(_tmpDept_id);
        _item.setSection_id(_tmpSection_id);
        _item.setLetter(_tmpLetter);
        _item.setPinyin(_tmpPinyin);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same parent lookup as getChildDepts but across every section, so children that share a parent
   * id in different sections all come back.
   */
  @Override
  public List<ContactDept> getDeptsByParentId(String parentDeptId) {
    final String _sql = "select * from contactdept where parent_dept_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentDeptId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentDeptId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeptCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_code");
      final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
      final int _cursorIndexOfParentDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_dept_id");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final List<ContactDept> _result = new ArrayList<ContactDept>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactDept _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDept_code;
        if (_cursor.isNull(_cursorIndexOfDeptCode)) {
          _tmpDept_code = null;
        } else {
          _tmpDept_code = _cursor.getString(_cursorIndexOfDeptCode);
        }
        final String _tmpDept_name;
        if (_cursor.isNull(_cursorIndexOfDeptName)) {
          _tmpDept_name = null;
        } else {
          _tmpDept_name = _cursor.getString(_cursorIndexOfDeptName);
        }
        final String _tmpParent_dept_id;
        if (_cursor.isNull(_cursorIndexOfParentDeptId)) {
          _tmpParent_dept_id = null;
        } else {
          _tmpParent_dept_id = _cursor.getString(_cursorIndexOfParentDeptId);
        }
        final String _tmpDept_id;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDept_id = null;
        } else {
          _tmpDept_id = _cursor.getString(_cursorIndexOfDeptId);
        }
        final String _tmpSection_id;
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _tmpSection_id = null;
        } else {
          _tmpSection_id = _cursor.getString(_cursorIndexOfSectionId);
        }
        final String _tmpLetter;
        if (_cursor.isNull(_cursorIndexOfLetter)) {
          _tmpLetter = null;
        } else {
          _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        }
        final String _tmpPinyin;
        if (_cursor.isNull(_cursorIndexOfPinyin)) {
          _tmpPinyin = null;
        } else {
          _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        }
        _item = new ContactDept();
        _item.setId(_tmpId);
        _item.setDept_code(_tmpDept_code);
        _item.setDept_name(_tmpDept_name);
        _item.setParent_dept_id(_tmpParent_dept_id);
        _item.setDept_id(_tmpDept_id);
        _item.setSection_id(_tmpSection_id);
        _item.setLetter(_tmpLetter);
        _item.setPinyin(_tmpPinyin);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a list because nothing here limits the match to one row; a null code matches nothing.
   */
  @Override
  public List<ContactDept> getDeptsByCode(String dept_code) {
    final String _sql = "select * from contactdept where dept_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dept_code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dept_code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeptCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_code");
      final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_name");
      final int _cursorIndexOfParentDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_dept_id");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final List<ContactDept> _result = new ArrayList<ContactDept>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactDept _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDept_code;
        if (_cursor.isNull(_cursorIndexOfDeptCode)) {
          _tmpDept_code = null;
        } else {
          _tmpDept_code = _cursor.getString(_cursorIndexOfDeptCode);
        }
        final String _tmpDept_name;
        if (_cursor.isNull(_cursorIndexOfDeptName)) {
          _tmpDept_name = null;
        } else {
          _tmpDept_name = _cursor.getString(_cursorIndexOfDeptName);
        }
        final String _tmpParent_dept_id;
        if (_cursor.isNull(_cursorIndexOfParentDeptId)) {
          _tmpParent_dept_id = null;
        } else {
          _tmpParent_dept_id = _cursor.getString(_cursorIndexOfParentDeptId);
        }
        final String _tmpDept_id;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDept_id = null;
        } else {
          _tmpDept_id = _cursor.getString(_cursorIndexOfDeptId);
        }
        final String _tmpSection_id;
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _tmpSection_id = null;
        } else {
          _tmpSection_id = _cursor.getString(_cursorIndexOfSectionId);
        }
        final String _tmpLetter;
        if (_cursor.isNull(_cursorIndexOfLetter)) {
          _tmpLetter = null;
        } else {
          _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        }
        final String _tmpPinyin;
        if (_cursor.isNull(_cursorIndexOfPinyin)) {
          _tmpPinyin = null;
        } else {
          _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        }
        _item = new ContactDept();
        _item.setId(_tmpId);
        _item.setDept_code(_tmpDept_code);
        _item.setDept_name(_tmpDept_name);
        _item.setParent_dept_id(_tmpParent_dept_id);
        _item.setDept_id(_tmpDept_id);
        _item.setSection_id(_tmpSection_id);
        _item.setLetter(_tmpLetter);
        _item.setPinyin(_tmpPinyin);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps to a long or a String, which Room handles without type
   * converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
