/*
 * Implements the Room database for a single CAUser table: it lazily builds the user DAO, supplies
 * an open helper that creates, validates and drops the schema at version 1, and a tracker that
 * reports changes to CAUser. The helper's delegate runs createAllTables on a new file and
 * onValidateSchema on an existing one, and onOpen stores the opened database and starts change
 * tracking before user callbacks run.
 */
package com.alleno.calibrary.db;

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

import userdb.UserDao;
import userdb.UserDaoImpl;

public final class RoomDb4CA_Impl extends RoomDb4CA {
  /**
   * Volatile so a DAO published by one thread under the lock is seen fully built by threads
   * reading it without the lock.
   */
  private volatile UserDao caUserDao;

  @Override
  public UserDao getUserDao() {
    if (caUserDao != null) {
      return caUserDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because two threads can both pass the outer null test;
        // only the first creates the DAO.
        if(caUserDao == null) {
          caUserDao = new UserDaoImpl(this);
        }
        return caUserDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CAUser`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed; if the delete threw before
      // setTransactionSuccessful, it is rolled back.
      super.endTransaction();
      // Checkpoints the write-ahead log, then vacuums only when no outer transaction is open,
      // because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks only CAUser; the empty maps mean no shadow tables and no views depend on it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CAUser");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // userId is the non-null primary key; msspID and name may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CAUser` (`userId` TEXT NOT NULL, `msspID` TEXT, `name` TEXT, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash so a later open can compare it with the first hash
        // passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c12fedd92e9609d257e504e6d860a0b1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only CAUser is dropped, then every registered callback is told a destructive migration
        // happened.
        _db.execSQL("DROP TABLE IF EXISTS `CAUser`");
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
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCAUser = new HashMap<String, TableInfo.Column>(3);
        // userId is not null with primary-key position 1; position 0 on the other columns means
        // they are not part of the key.
        _columnsCAUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCAUser.put("msspID", new TableInfo.Column("msspID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCAUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCAUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCAUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCAUser = new TableInfo("CAUser", _columnsCAUser, _foreignKeysCAUser, _indicesCAUser);
        // Reads the table as it exists on disk; any difference in columns, keys or indices fails
        // validation with both descriptions in the message.
        final TableInfo _existingCAUser = TableInfo.read(_db, "CAUser");
        if (! _infoCAUser.equals(_existingCAUser)) {
          return new RoomOpenHelper.ValidationResult(false, "CAUser(com.alleno.calibrary.db.model.CAUser).\n"
                  + " Expected:\n" + _infoCAUser + "\n"
                  + " Found:\n" + _existingCAUser);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c12fedd92e9609d257e504e6d860a0b1", "68d9cfe92aeafc80b91f006b7abac4b1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The configured factory builds the helper for the configured file name, with the Room helper
    // as its open callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist, so this list and the required spec set below are both empty.
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _specsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _specsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the type converters the DAO implementation declares it needs, keyed by the DAO
    // interface.
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
