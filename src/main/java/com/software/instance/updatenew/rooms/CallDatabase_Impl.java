/*
 * Sets up Room's open helper and invalidation tracker for the AppDetail table and hands out the
 * DAO. createOpenHelper wraps a RoomOpenHelper delegate whose methods Room calls to create, drop,
 * migrate, open and check the schema. onOpen stores the connection and starts the invalidation
 * tracker, which watches AppDetail. clearAllTables and getCategorydao work on that open database,
 * and the DAO is created once and shared.
 */
package com.software.instance.updatenew.rooms;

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

/**
 * Room implementation of CallDatabase, version 1, with the single table AppDetail whose columns
 * are the ones CategoryDao_Impl reads and writes.
 */
public final class CallDatabase_Impl extends CallDatabase {
  private volatile CategoryDao _categoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) gives the schema version; of the two strings after the delegate, the first is
    // the identity hash and the second is an older-style hash that RoomOpenHelper also accepts as
    // a stored value.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and mPackageName is the primary key, so the table holds at most
        // one row per package.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppDetail` (`mPackageName` TEXT NOT NULL, `mAppName` TEXT NOT NULL, `installTime` INTEGER NOT NULL, `appSize` INTEGER NOT NULL, `mCanOpen` INTEGER NOT NULL, `adType` INTEGER NOT NULL, PRIMARY KEY(`mPackageName`))");
        // A single-row table keyed by the fixed id 42; INSERT OR REPLACE keeps it at one row even
        // if creation runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash is the MD5 of the AppDetail CREATE statement above; RoomOpenHelper
        // compares it with the stored one on every open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9d47ec1f34d76f0187ac56a9f833d43d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs for a destructive migration: only AppDetail is dropped, then each registered
        // callback is told of it.
        _db.execSQL("DROP TABLE IF EXISTS `AppDetail`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file, so registered callbacks see the fresh tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker starts, so later queries and the tracker use
        // this same database.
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
        // Removes leftover full-text sync triggers before migrating; this schema defines no
        // full-text tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      /**
       * Compares the AppDetail table found in the file with the one createAllTables makes.
       */
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The arguments are name, declared type, not-null flag, position in the primary key and
        // default value: mPackageName is key column 1, and the rest have 0, meaning not part of
        // the key.
        final HashMap<String, TableInfo.Column> _columnsAppDetail = new HashMap<String, TableInfo.Column>(6);
        _columnsAppDetail.put("mPackageName", new TableInfo.Column("mPackageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDetail.put("mAppName", new TableInfo.Column("mAppName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDetail.put("installTime", new TableInfo.Column("installTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDetail.put("appSize", new TableInfo.Column("appSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDetail.put("mCanOpen", new TableInfo.Column("mCanOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDetail.put("adType", new TableInfo.Column("adType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppDetail = new TableInfo("AppDetail", _columnsAppDetail, _foreignKeysAppDetail, _indicesAppDetail);
        final TableInfo _existingAppDetail = TableInfo.read(_db, "AppDetail");
        // A false result carries the expected and found descriptions, which RoomOpenHelper puts
        // into the exception it throws while opening.
        if (! _infoAppDetail.equals(_existingAppDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "AppDetail(com.software.instance.updatenew.main.home.AppDetail).\n"
                  + " Expected:\n" + _infoAppDetail + "\n"
                  + " Found:\n" + _existingAppDetail);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9d47ec1f34d76f0187ac56a9f833d43d", "942e67128780d82dccfcdaaa276bcd2b");
    // The file name and the callback above go into one configuration for the factory chosen on the
    // Room builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables; observers are told of changes to AppDetail only.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppDetail");
  }

  /**
   * Deletes every row in one transaction, then checkpoints the WAL and vacuums the file when no
   * outer transaction is open.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AppDetail`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint moves pages into the main file before VACUUM shrinks it. VACUUM is
      // skipped while any transaction is open, because SQLite refuses to run it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks at build time that the converters CategoryDao_Impl lists for CategoryDao were
    // supplied.
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations exist for version 1.
    return Arrays.asList();
  }

  /**
   * Created on first use and then reused.
   */
  @Override
  public CategoryDao getCategorydao() {
    // The volatile field lets this first check skip the lock once the DAO exists; the second check
    // inside the lock stops two threads from creating two instances.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }
}
