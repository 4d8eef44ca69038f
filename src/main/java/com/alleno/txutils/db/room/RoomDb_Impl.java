/*
 * Room database implementation over three text-keyed tables: ConfigBean, ConfigBeanJava and
 * APPConfigParam. createOpenHelper wraps a delegate for schema version 3 in a RoomOpenHelper,
 * which creates the tables on first open, drops them on destructive migration and validates them
 * against the expected layout. onOpen stores the database and starts the invalidation tracker,
 * which watches the same three tables. The two DAO getters lazily build one shared implementation
 * each, and clearAllTables empties all tables in a single transaction.
 */
package com.alleno.txutils.db.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.util.DBUtil;

import config.AppConfigParamDao;
import config.AppConfigParamDaoImpl;
import config.ConfigBeanDao;
import config.ConfigBeanDaoImpl;
import config.RoomDao;
import config.RoomDaoImpl;

public final class RoomDb_Impl extends RoomDb {
  /**
   * Volatile so that a DAO published inside the synchronized block is fully visible to threads
   * that read it on the unlocked fast path.
   */
  private volatile ConfigBeanDao configDao;

  private volatile AppConfigParamDao paramDao;

  @Override
  public AppConfigParamDao getConfigDao() {
    // Double-checked locking: the unlocked read returns an existing instance cheaply. The locked
    // re-check makes two racing first callers share one AppConfigParamDaoImpl instead of each
    // building one.
    if (paramDao != null) {
      return paramDao;
    } else {
      synchronized(this) {
        if(paramDao == null) {
          paramDao = new AppConfigParamDaoImpl(this);
        }
        return paramDao;
      }
    }
  }
  @Override
  public ConfigBeanDao getAppConfigDao() {
    // Same double-checked pattern as the other getter, producing a single ConfigBeanDaoImpl for
    // this database.
    if (configDao != null) {
      return configDao;
    } else {
      synchronized(this) {
        if(configDao == null) {
          configDao = new ConfigBeanDaoImpl(this);
        }
        return configDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow or view tables, so invalidation follows only
    // the three named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ConfigBean","ConfigBeanJava","APPConfigParam");
  }

  @Override
  public void clearAllTables() {
    // The deletes below are blocking SQL, so the base class check rejects a call made on the main
    // thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so a failure partway leaves every table as it was
      // rather than half cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ConfigBean`");
      _db.execSQL("DELETE FROM `ConfigBeanJava`");
      _db.execSQL("DELETE FROM `APPConfigParam`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after an exception and rolls back if setTransactionSuccessful was
      // not reached.
      super.endTransaction();
      // A full checkpoint moves write-ahead log pages into the main file first. VACUUM is then run
      // only outside a transaction, because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _config) {
    // Version 3 is the schema version. The two hash strings passed after the delegate are the
    // identity hashes that RoomOpenHelper checks against room_master_table to detect a changed
    // schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_config, new RoomOpenHelper.Delegate(3) {
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConfigBean` (`id` TEXT NOT NULL, `name` TEXT, `value` TEXT, `extra` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConfigBeanJava` (`id` TEXT NOT NULL, `name` TEXT, `value` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `APPConfigParam` (`name` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`name`))");
        // room_master_table holds the identity hash in a single row with the fixed id 42. INSERT
        // OR REPLACE rewrites that row instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '497378720c3c939d27e2e09bca03b22f')");
      }

      // Used on destructive migration: the tables are dropped first, then each registered callback
      // is notified through onDestructiveMigration.
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ConfigBean`");
        _db.execSQL("DROP TABLE IF EXISTS `ConfigBeanJava`");
        _db.execSQL("DROP TABLE IF EXISTS `APPConfigParam`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before user callbacks run, so
        // those callbacks already see a working database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsConfigBean = new HashMap<String, TableInfo.Column>(4);
        _columnsConfigBean.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsConfigBean.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsConfigBean.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        _columnsConfigBean.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfigBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfigBean = new TableInfo("ConfigBean", _columnsConfigBean, _foreignKeysConfigBean, _indicesConfigBean);
        final TableInfo _existingConfigBean = TableInfo.read(_db, "ConfigBean");
        if (! _infoConfigBean.equals(_existingConfigBean)) {
          return new RoomOpenHelper.ValidationResult(false, "ConfigBean(com.alleno.txutils.db.room.model.ConfigBean).\n"
                  + " Expected:\n" + _infoConfigBean + "\n"
                  + " Found:\n" + _existingConfigBean);
        }
        final HashMap<String, TableInfo.Column> _columnsConfigBeanJava = new HashMap<String, TableInfo.Column>(3);
        _columnsConfigBeanJava.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsConfigBeanJava.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsConfigBeanJava.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigBeanJava = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfigBeanJava = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfigBeanJava = new TableInfo("ConfigBeanJava", _columnsConfigBeanJava, _foreignKeysConfigBeanJava, _indicesConfigBeanJava);
        final TableInfo _existingConfigBeanJava = TableInfo.read(_db, "ConfigBeanJava");
        if (! _infoConfigBeanJava.equals(_existingConfigBeanJava)) {
          return new RoomOpenHelper.ValidationResult(false, "ConfigBeanJava(com.alleno.txutils.db.room.model.ConfigBeanJava).\n"
                  + " Expected:\n" + _infoConfigBeanJava + "\n"
                  + " Found:\n" + _existingConfigBeanJava);
        }
        final HashMap<String, TableInfo.Column> _columnsAPPConfigParam = new HashMap<String, TableInfo.Column>(2);
        _columnsAPPConfigParam.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsAPPConfigParam.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAPPConfigParam = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAPPConfigParam = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAPPConfigParam = new TableInfo("APPConfigParam", _columnsAPPConfigParam, _foreignKeysAPPConfigParam, _indicesAPPConfigParam);
        final TableInfo _existingAPPConfigParam = TableInfo.read(_db, "APPConfigParam");
        if (! _infoAPPConfigParam.equals(_existingAPPConfigParam)) {
          return new RoomOpenHelper.ValidationResult(false, "APPConfigParam(com.alleno.txutils.network.model.APPConfigParam).\n"
                  + " Expected:\n" + _infoAPPConfigParam + "\n"
                  + " Found:\n" + _existingAPPConfigParam);
        }
        // Reached only when all three tables match their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "497378720c3c939d27e2e09bca03b22f", "8248eb64f24294f9b7fd71dde9078b3a");
    // The helper is built from the configured context, name and factory, with the RoomOpenHelper
    // as its callback, so every open passes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_config.context)
        .name(_config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = _config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migration specs are needed.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO interface to the type converters its implementation reports needing, so Room
    // can check that those converters were supplied.
    _typeConvertersMap.put(ConfigBeanDao.class, ConfigBeanDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RoomDao.class, RoomDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppConfigParamDao.class, AppConfigParamDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
