/*
 * Implements AppDatabase for Room. createOpenHelper builds the SQLite helper whose delegate
 * creates, drops, validates and opens the one table. createInvalidationTracker registers that
 * table for change notifications, and locationDao hands out a single shared DAO. Room calls these
 * methods when the database is built and first opened. The version 1 given to the delegate,
 * together with IDENTITY_HASH, ties the file on disk to this schema, and no migrations,
 * auto-migrations or type converters are declared.
 */
package com.evveza.indusgo.dbModel;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase, written the way Room's generated code is. Room.databaseBuilder
 * finds it by name (AppDatabase + "_Impl" in the same package). On first open it creates the
 * TableLocationList table and room_master_table with the identity hash below; each later open
 * checks that hash and the table's columns against the entity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Stored in room_master_table. It must change whenever the schema changes, or Room will open an
   * old file with a table that no longer matches.
   */
  private static final String IDENTITY_HASH = "7cb1e8d0cf9cf468d090fdffc2bcb081";

  // volatile so the double-checked locking in locationDao never hands another thread a half-built
  // DAO.
  private volatile LocationDao _locationDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate version 1 matches the @Database version; RoomOpenHelper compares the stored hash
    // with IDENTITY_HASH and decides whether to create, validate or migrate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The column list must match onValidateSchema exactly, or the first validation after
        // creation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TableLocationList` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `locCode` TEXT, `locName` TEXT, `cityCode` TEXT, `cityName` TEXT, `extraCharge` TEXT, `pickUpOffsetTime` TEXT, `homePageDisplay` TEXT, `stcode` TEXT, `stname` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id, so a repeated create overwrites
        // the hash rather than adding rows.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the entity table, then tells each registered callback that a destructive
        // migration happened.
        db.execSQL("DROP TABLE IF EXISTS `TableLocationList`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs once when the file is new, after createAllTables, and passes the event on to any
        // callbacks from the builder.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before the invalidation tracker is initialised on it; the
        // builder's callbacks run last and see a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before any migration step; no migrations are declared here.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      /**
       * Compares the table found in the file with the entity: the column names, types, NOT NULL
       * flags and primary key position must all match, or Room refuses to open it.
       */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Capacity 10, one slot per column of the entity.
        final HashMap<String, TableInfo.Column> _columnsTableLocationList = new HashMap<String, TableInfo.Column>(10);
        // Only id is NOT NULL and has primary-key position 1; every other column is nullable with
        // position 0, meaning it is not part of the key.
        _columnsTableLocationList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLocationList.put("locCode", new TableInfo.Column("locCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLocationList.put("locName", new TableInfo.Column("locName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLocationList.put("cityCode", new TableInfo.Column("cityCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLocationList.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLocationList.put("extraCharge", new TableInfo.Column("extraCharge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLocationList.put("pickUpOffsetTime", new TableInfo.Column("pickUpOffsetTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLocationList.put("homePageDisplay", new TableInfo.Column("homePageDisplay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLocationList.put("stcode", new TableInfo.Column("stcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLocationList.put("stname", new TableInfo.Column("stname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The entity declares no foreign keys or indices, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableLocationList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableLocationList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableLocationList = new TableInfo("TableLocationList", _columnsTableLocationList, _foreignKeysTableLocationList, _indicesTableLocationList);
        // Reads the table as it actually exists in the open file, to compare with the expected
        // description above.
        final TableInfo _existingTableLocationList = TableInfo.read(db, "TableLocationList");
        if (!_infoTableLocationList.equals(_existingTableLocationList)) {
          // The message lists the expected and found descriptions side by side, to show which
          // column differs.
          return new RoomOpenHelper.ValidationResult(false, "TableLocationList(com.evveza.indusgo.dbModel.TableLocationList).\n"
                  + " Expected:\n" + _infoTableLocationList + "\n"
                  + " Found:\n" + _existingTableLocationList);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH);
    // config.name is the database file name chosen in the builder; the callback is the
    // RoomOpenHelper built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the configuration, so whichever SQLite helper the builder chose is
    // used.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so TableLocationList is the only table whose changes are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TableLocationList");
  }

  /**
   * Empties every table in one transaction, then checkpoints the WAL and vacuums the file. Not
   * allowed on the main thread.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs inside Room's own transaction, so the tracker sees the change as one.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TableLocationList`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in the finally block, so a failed DELETE still ends the transaction;
      // without setTransactionSuccessful it rolls back.
      super.endTransaction();
      // The full checkpoint moves the write-ahead log into the main file before VACUUM; the
      // returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * LocationDao needs no type converter, so its list is empty.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocationDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because no auto-migration specs are declared.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty, because there are no auto-migrations between versions.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Created on first use and then shared, so every caller gets the same LocationDao_Impl.
   */
  @Override
  public LocationDao locationDao() {
    // Fast path with no lock once the DAO exists.
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both saw null create only one
        // instance.
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }
}
