package com.alleno.prototype.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.contacts.ContactDeptDao;
import app.contacts.ContactDeptDaoImpl;
import app.contacts.ContactDoctorDao;
import app.contacts.ContactDoctorDaoImpl;
import app.contacts.GroupDao;
import app.contacts.GroupDaoImpl;
import app.contacts.LocalDataDao;
import app.contacts.LocalDataDaoImpl;
import app.contacts.MultiSearchInfoDao;
import app.contacts.MultiSearchInfoDaoImpl;

/**
 * Room implementation of RoomDbApp (schema version 6), in the form Room generates (written without
 * the annotation processor): it creates and checks the five tables and hands out one DAO of each
 * kind. Room.databaseBuilder finds it by name.
 */
public final class RoomDbApp_Impl extends RoomDbApp {
  private volatile ContactDeptDao _contactDeptDao;

  private volatile ContactDoctorDao _contactDoctorDao;

  private volatile GroupDao _groupDao;

  private volatile LocalDataDao _localDataDao;

  private volatile MultiSearchInfoDao _multiSearchInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MultiSearchInfo` (`inputWord` TEXT NOT NULL, `searchCount` INTEGER NOT NULL, PRIMARY KEY(`inputWord`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContactDept` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dept_code` TEXT, `dept_name` TEXT, `parent_dept_id` TEXT, `dept_id` TEXT, `section_id` TEXT, `letter` TEXT, `pinyin` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContactDoctor` (`id` INTEGER NOT NULL, `username` TEXT, `name` TEXT, `pinyin` TEXT, `employee_id` TEXT, `phone` TEXT, `dept_name` TEXT, `dept_code` TEXT, `doc_level` TEXT, `is_hide` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `avatar` TEXT, `section_id` TEXT NOT NULL, `online_status` INTEGER NOT NULL, PRIMARY KEY(`id`, `section_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalData` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Group` (`id` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, `size` TEXT, `create_time` TEXT, `update_time` TEXT, `memberIds` TEXT, `memberNames` TEXT, `creator_user_id` TEXT, `section_id` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6c178f4eb14283e1c7a80a637e24ae2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MultiSearchInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `ContactDept`");
        _db.execSQL("DROP TABLE IF EXISTS `ContactDoctor`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalData`");
        _db.execSQL("DROP TABLE IF EXISTS `Group`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      /**
       * The stored tables must match the CREATE statements above column for column (type, not
       * null, place in the primary key); the first mismatch is reported.
       */
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMultiSearchInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsMultiSearchInfo.put("inputWord", new TableInfo.Column("inputWord", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiSearchInfo.put("searchCount", new TableInfo.Column("searchCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMultiSearchInfo = new TableInfo("MultiSearchInfo", _columnsMultiSearchInfo, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMultiSearchInfo = TableInfo.read(_db, "MultiSearchInfo");
        if (!_infoMultiSearchInfo.equals(_existingMultiSearchInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "MultiSearchInfo(com.alleno.prototype.module.personal.model.MultiSearchInfo).\n"
                  + " Expected:\n" + _infoMultiSearchInfo + "\n"
                  + " Found:\n" + _existingMultiSearchInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsContactDept = new HashMap<String, TableInfo.Column>(8);
        _columnsContactDept.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDept.put("dept_code", new TableInfo.Column("dept_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDept.put("dept_name", new TableInfo.Column("dept_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDept.put("parent_dept_id", new TableInfo.Column("parent_dept_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDept.put("dept_id", new TableInfo.Column("dept_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDept.put("section_id", new TableInfo.Column("section_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDept.put("letter", new TableInfo.Column("letter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDept.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoContactDept = new TableInfo("ContactDept", _columnsContactDept, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingContactDept = TableInfo.read(_db, "ContactDept");
        if (!_infoContactDept.equals(_existingContactDept)) {
          return new RoomOpenHelper.ValidationResult(false, "ContactDept(com.alleno.prototype.module.contacts.model.ContactDept).\n"
                  + " Expected:\n" + _infoContactDept + "\n"
                  + " Found:\n" + _existingContactDept);
        }
        final HashMap<String, TableInfo.Column> _columnsContactDoctor = new HashMap<String, TableInfo.Column>(14);
        _columnsContactDoctor.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDoctor.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDoctor.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDoctor.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDoctor.put("employee_id", new TableInfo.Column("employee_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDoctor.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDoctor.put("dept_name", new TableInfo.Column("dept_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDoctor.put("dept_code", new TableInfo.Column("dept_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDoctor.put("doc_level", new TableInfo.Column("doc_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDoctor.put("is_hide", new TableInfo.Column("is_hide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDoctor.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDoctor.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDoctor.put("section_id", new TableInfo.Column("section_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactDoctor.put("online_status", new TableInfo.Column("online_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoContactDoctor = new TableInfo("ContactDoctor", _columnsContactDoctor, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingContactDoctor = TableInfo.read(_db, "ContactDoctor");
        if (!_infoContactDoctor.equals(_existingContactDoctor)) {
          return new RoomOpenHelper.ValidationResult(false, "ContactDoctor(com.alleno.prototype.module.contacts.model.ContactDoctor).\n"
                  + " Expected:\n" + _infoContactDoctor + "\n"
                  + " Found:\n" + _existingContactDoctor);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalData = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalData.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalData.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoLocalData = new TableInfo("LocalData", _columnsLocalData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingLocalData = TableInfo.read(_db, "LocalData");
        if (!_infoLocalData.equals(_existingLocalData)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalData(com.alleno.prototype.room.model.LocalData).\n"
                  + " Expected:\n" + _infoLocalData + "\n"
                  + " Found:\n" + _existingLocalData);
        }
        final HashMap<String, TableInfo.Column> _columnsGroup = new HashMap<String, TableInfo.Column>(10);
        _columnsGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("size", new TableInfo.Column("size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("memberIds", new TableInfo.Column("memberIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("memberNames", new TableInfo.Column("memberNames", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("creator_user_id", new TableInfo.Column("creator_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("section_id", new TableInfo.Column("section_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoGroup = new TableInfo("Group", _columnsGroup, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingGroup = TableInfo.read(_db, "Group");
        if (!_infoGroup.equals(_existingGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "Group(com.alleno.prototype.module.message.model.Group).\n"
                  + " Expected:\n" + _infoGroup + "\n"
                  + " Found:\n" + _existingGroup);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c6c178f4eb14283e1c7a80a637e24ae2", "c6c178f4eb14283e1c7a80a637e24ae2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_config.context)
        .name(_config.name)
        .callback(_openCallback)
        .build();
    return _config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MultiSearchInfo","ContactDept","ContactDoctor","LocalData","Group");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MultiSearchInfo`");
      _db.execSQL("DELETE FROM `ContactDept`");
      _db.execSQL("DELETE FROM `ContactDoctor`");
      _db.execSQL("DELETE FROM `LocalData`");
      _db.execSQL("DELETE FROM `Group`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ContactDeptDao.class, ContactDeptDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ContactDoctorDao.class, ContactDoctorDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GroupDao.class, GroupDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LocalDataDao.class, LocalDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MultiSearchInfoDao.class, MultiSearchInfoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public ContactDeptDao contactDeptDao() {
    if (_contactDeptDao != null) {
      return _contactDeptDao;
    } else {
      synchronized(this) {
        if (_contactDeptDao == null) {
          _contactDeptDao = new ContactDeptDaoImpl(this);
        }
        return _contactDeptDao;
      }
    }
  }

  @Override
  public ContactDoctorDao contactDoctorDao() {
    if (_contactDoctorDao != null) {
      return _contactDoctorDao;
    } else {
      synchronized(this) {
        if (_contactDoctorDao == null) {
          _contactDoctorDao = new ContactDoctorDaoImpl(this);
        }
        return _contactDoctorDao;
      }
    }
  }

  @Override
  public GroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if (_groupDao == null) {
          _groupDao = new GroupDaoImpl(this);
        }
        return _groupDao;
      }
    }
  }

  @Override
  public LocalDataDao localDataDao() {
    if (_localDataDao != null) {
      return _localDataDao;
    } else {
      synchronized(this) {
        if (_localDataDao == null) {
          _localDataDao = new LocalDataDaoImpl(this);
        }
        return _localDataDao;
      }
    }
  }

  @Override
  public MultiSearchInfoDao multiSearchInfoDao() {
    if (_multiSearchInfoDao != null) {
      return _multiSearchInfoDao;
    } else {
      synchronized(this) {
        if (_multiSearchInfoDao == null) {
          _multiSearchInfoDao = new MultiSearchInfoDaoImpl(this);
        }
        return _multiSearchInfoDao;
      }
    }
  }
}
