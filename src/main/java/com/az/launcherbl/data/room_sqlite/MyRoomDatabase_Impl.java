/*
 * Implements the Room database declared by MyRoomDatabase. It creates, drops, validates and clears
 * nine SQLite tables, and hands out ten DAO implementations. createOpenHelper wraps a schema
 * delegate in a RoomOpenHelper, which runs createAllTables on a fresh file, compares the stored
 * identity hash and runs onValidateSchema. onOpen then gives the live database to the base class
 * and its invalidation tracker. Each DAO getter builds its implementation once, on first call,
 * passing this database so all DAOs share the same helper and tracker, and clearAllTables empties
 * every table in one transaction before compacting the file.
 */
package com.az.launcherbl.data.room_sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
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

import dao.AppsHideDao;
import dao.AppsHideDao_Impl;
import dao.ExtraDao;
import dao.ExtraDao_Impl;
import dao.FilterCategoriesAppDao;
import dao.FilterCategoriesAppDao_Impl;
import dao.FilterIcoSeverDao;
import dao.FilterIcoSeverDao_Impl;
import dao.FilterSpecialIconServerDao;
import dao.FilterSpecialIconServerDao_Impl;
import dao.IconNotificationDao;
import dao.IconNotificationDao_Impl;
import dao.OneAppDao;
import dao.OneAppDao_Impl;
import dao.RecentAppsDao;
import dao.RecentAppsDao_Impl;
import dao.SqlShortcutDao;
import dao.SqlShortcutDao_Impl;
import dao.SqlSimpleModeDao;
import dao.SqlSimpleModeDao_Impl;

/**
 * Final database class that fills in the DAO getters declared by MyRoomDatabase and the
 * RoomDatabase hooks that describe its schema, tracker and converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyRoomDatabase_Impl extends MyRoomDatabase {
  // Cached DAO instances, one per getter below; each starts null and is assigned at most once
  // while holding the lock on this object, and volatile lets the unlocked null check in each
  // getter see an instance fully built by another thread.
  public volatile OneAppDao _oneAppDao;

  public volatile IconNotificationDao _iconNotificationDao;

  public volatile AppsHideDao _appsHideDao;

  public volatile FilterIcoSeverDao _filterIcoSeverDao;

  public volatile FilterSpecialIconServerDao _filterSpecialIconServerDao;

  public volatile FilterCategoriesAppDao _filterCategoriesAppDao;

  public volatile RecentAppsDao _recentAppsDao;

  public volatile SqlShortcutDao _sqlShortcutDao;

  public volatile SqlSimpleModeDao _sqlSimpleModeDao;

  // Backs the tenth DAO; unlike the other nine fields it has no matching table among those created
  // in createAllTables.
  public volatile ExtraDao _extraDao;

  // Builds the SQLite open helper for the configured file. RoomOpenHelper drives the delegate
  // below: createAllTables and onCreate for a new file, onPreMigrate, migration and onPostMigrate
  // on a version change, onValidateSchema after create or migration, and onOpen last.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version is 1. The first hash string is the identity that createAllTables stores in
    // room_master_table and that RoomOpenHelper compares on each open; the second is a legacy form
    // it also accepts. If the stored identity matches neither, opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Every statement uses IF NOT EXISTS, so a table that already exists is left as is.
      // Composite keys list their columns in a fixed order, and onValidateSchema checks each
      // column's key position. For example, table_Filter_Categories_App_Model lists pkg first, so
      // pkg must be position 1 and id_ct_parent position 2.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_OneAppModel` (`name_app` TEXT NOT NULL, `pkg_local` TEXT NOT NULL, PRIMARY KEY(`pkg_local`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_IconNotificationModel` (`current_time` INTEGER NOT NULL, `big_text` TEXT, `key_id` TEXT NOT NULL, `packageName` TEXT NOT NULL, `sub_text` TEXT, `text` TEXT, `title` TEXT, PRIMARY KEY(`key_id`, `packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_AppsHideModel` (`pkg_hide` TEXT NOT NULL, PRIMARY KEY(`pkg_hide`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_Filter_IcoSeverModel` (`lic` TEXT NOT NULL, `pkg` TEXT NOT NULL, PRIMARY KEY(`lic`, `pkg`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_Filter_SpecialIconServerModel` (`lic` TEXT NOT NULL, `pkg` TEXT NOT NULL, PRIMARY KEY(`lic`, `pkg`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_Filter_Categories_App_Model` (`id_ct_parent` TEXT NOT NULL, `pkg` TEXT NOT NULL, PRIMARY KEY(`pkg`, `id_ct_parent`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_RecentAppsModel` (`current_time` INTEGER NOT NULL, `pkg` TEXT NOT NULL, PRIMARY KEY(`pkg`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_SqlShortcut_V1Model` (`index_shortcut` INTEGER NOT NULL, `pkg_shortcut` TEXT NOT NULL, PRIMARY KEY(`index_shortcut`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_SqlSimpleModeModel` (`index_simple` INTEGER NOT NULL, `pkg_simple` TEXT NOT NULL, PRIMARY KEY(`index_simple`))");
        // room_master_table keeps a single row with id 42; INSERT OR REPLACE overwrites that row
        // instead of adding a second one, so reruns leave exactly one identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f98c64e1af0f07466a743596fe85513c')");
      }

      // Drops the nine entity tables, then tells each registered callback that a destructive
      // migration happened, so listeners learn that earlier rows are gone. On this path
      // RoomOpenHelper follows with createAllTables, which rebuilds the tables and rewrites the
      // room_master_table row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `table_OneAppModel`");
        _db.execSQL("DROP TABLE IF EXISTS `table_IconNotificationModel`");
        _db.execSQL("DROP TABLE IF EXISTS `table_AppsHideModel`");
        _db.execSQL("DROP TABLE IF EXISTS `table_Filter_IcoSeverModel`");
        _db.execSQL("DROP TABLE IF EXISTS `table_Filter_SpecialIconServerModel`");
        _db.execSQL("DROP TABLE IF EXISTS `table_Filter_Categories_App_Model`");
        _db.execSQL("DROP TABLE IF EXISTS `table_RecentAppsModel`");
        _db.execSQL("DROP TABLE IF EXISTS `table_SqlShortcut_V1Model`");
        _db.execSQL("DROP TABLE IF EXISTS `table_SqlSimpleModeModel`");
        // mCallbacks is null when no callbacks were added to the builder, so each notification
        // loop is guarded.
        if (mCallbacks != null) {
          // Reads the size once and walks by index, so callbacks run in the order they were
          // registered.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only after createAllTables has built a new file's tables, forwarding the event to
      // each registered callback.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is stored first so the base class holds the live connection. The invalidation
      // tracker is then initialised on that connection, and only after that are callbacks told, so
      // they receive a database that is already tracked.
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

      // Runs before any migration step and removes the triggers that keep full-text-search tables
      // in sync, so migrations can alter tables without them firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: nothing is restored after a migration for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the tables in a fixed order. For each, it builds the expected TableInfo and
      // compares it with what TableInfo.read finds in the live file. The first mismatch returns an
      // invalid result holding both descriptions, and later tables are not checked. Each Column
      // takes name, type affinity, not-null flag, primary-key position (0 when outside the key),
      // default value (none here) and origin.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTableOneAppModel = new HashMap<String, TableInfo.Column>(2);
        // name_app has key position 0, so it is outside the key, while pkg_local is position 1,
        // the sole key column, matching PRIMARY KEY(pkg_local).
        _columnsTableOneAppModel.put("name_app", new TableInfo.Column("name_app", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOneAppModel.put("pkg_local", new TableInfo.Column("pkg_local", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so both sets stay empty, and an extra index
        // found in the file would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableOneAppModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableOneAppModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableOneAppModel = new TableInfo("table_OneAppModel", _columnsTableOneAppModel, _foreignKeysTableOneAppModel, _indicesTableOneAppModel);
        // read inspects the file's real columns, keys and indices; a table that is missing yields
        // an info with no columns, which fails the equals check.
        final TableInfo _existingTableOneAppModel = TableInfo.read(_db, "table_OneAppModel");
        if (!_infoTableOneAppModel.equals(_existingTableOneAppModel)) {
          // The message names the table and its entity class; RoomOpenHelper turns an invalid
          // result into an exception, so the database does not open.
          return new RoomOpenHelper.ValidationResult(false, "table_OneAppModel(com.az.launcherbl.models.for_sql.OneAppModel).\n"
                  + " Expected:\n" + _infoTableOneAppModel + "\n"
                  + " Found:\n" + _existingTableOneAppModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTableIconNotificationModel = new HashMap<String, TableInfo.Column>(7);
        // current_time is NOT NULL and outside the key; big_text, sub_text, text and title pass
        // false for not-null because their CREATE definitions omit NOT NULL.
        _columnsTableIconNotificationModel.put("current_time", new TableInfo.Column("current_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableIconNotificationModel.put("big_text", new TableInfo.Column("big_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // key_id and packageName take positions 1 and 2 in the same order as PRIMARY KEY(key_id,
        // packageName); swapping the positions would no longer match the file.
        _columnsTableIconNotificationModel.put("key_id", new TableInfo.Column("key_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableIconNotificationModel.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableIconNotificationModel.put("sub_text", new TableInfo.Column("sub_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableIconNotificationModel.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableIconNotificationModel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableIconNotificationModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableIconNotificationModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableIconNotificationModel = new TableInfo("table_IconNotificationModel", _columnsTableIconNotificationModel, _foreignKeysTableIconNotificationModel, _indicesTableIconNotificationModel);
        final TableInfo _existingTableIconNotificationModel = TableInfo.read(_db, "table_IconNotificationModel");
        if (!_infoTableIconNotificationModel.equals(_existingTableIconNotificationModel)) {
          return new RoomOpenHelper.ValidationResult(false, "table_IconNotificationModel(com.az.launcherbl.models.for_sql.IconNotification_V2Model).\n"
                  + " Expected:\n" + _infoTableIconNotificationModel + "\n"
                  + " Found:\n" + _existingTableIconNotificationModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTableAppsHideModel = new HashMap<String, TableInfo.Column>(1);
        // The table's only column is also its key, so each pkg_hide value can appear once.
        _columnsTableAppsHideModel.put("pkg_hide", new TableInfo.Column("pkg_hide", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableAppsHideModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableAppsHideModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableAppsHideModel = new TableInfo("table_AppsHideModel", _columnsTableAppsHideModel, _foreignKeysTableAppsHideModel, _indicesTableAppsHideModel);
        final TableInfo _existingTableAppsHideModel = TableInfo.read(_db, "table_AppsHideModel");
        if (!_infoTableAppsHideModel.equals(_existingTableAppsHideModel)) {
          return new RoomOpenHelper.ValidationResult(false, "table_AppsHideModel(com.az.launcherbl.models.for_sql.AppsHideModel).\n"
                  + " Expected:\n" + _infoTableAppsHideModel + "\n"
                  + " Found:\n" + _existingTableAppsHideModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTableFilterIcoSeverModel = new HashMap<String, TableInfo.Column>(2);
        // lic is position 1 and pkg position 2, matching PRIMARY KEY(lic, pkg), so a pkg may
        // repeat under different lic values but each pair is unique.
        _columnsTableFilterIcoSeverModel.put("lic", new TableInfo.Column("lic", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableFilterIcoSeverModel.put("pkg", new TableInfo.Column("pkg", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableFilterIcoSeverModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableFilterIcoSeverModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableFilterIcoSeverModel = new TableInfo("table_Filter_IcoSeverModel", _columnsTableFilterIcoSeverModel, _foreignKeysTableFilterIcoSeverModel, _indicesTableFilterIcoSeverModel);
        final TableInfo _existingTableFilterIcoSeverModel = TableInfo.read(_db, "table_Filter_IcoSeverModel");
        if (!_infoTableFilterIcoSeverModel.equals(_existingTableFilterIcoSeverModel)) {
          return new RoomOpenHelper.ValidationResult(false, "table_Filter_IcoSeverModel(com.az.launcherbl.models.for_sql.Filter_IcoSeverModel).\n"
                  + " Expected:\n" + _infoTableFilterIcoSeverModel + "\n"
                  + " Found:\n" + _existingTableFilterIcoSeverModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTableFilterSpecialIconServerModel = new HashMap<String, TableInfo.Column>(2);
        // Same two-column key shape as the previous table, checked separately under its own table
        // name and entity class.
        _columnsTableFilterSpecialIconServerModel.put("lic", new TableInfo.Column("lic", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableFilterSpecialIconServerModel.put("pkg", new TableInfo.Column("pkg", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableFilterSpecialIconServerModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableFilterSpecialIconServerModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableFilterSpecialIconServerModel = new TableInfo("table_Filter_SpecialIconServerModel", _columnsTableFilterSpecialIconServerModel, _foreignKeysTableFilterSpecialIconServerModel, _indicesTableFilterSpecialIconServerModel);
        final TableInfo _existingTableFilterSpecialIconServerModel = TableInfo.read(_db, "table_Filter_SpecialIconServerModel");
        if (!_infoTableFilterSpecialIconServerModel.equals(_existingTableFilterSpecialIconServerModel)) {
          return new RoomOpenHelper.ValidationResult(false, "table_Filter_SpecialIconServerModel(com.az.launcherbl.models.for_sql.Filter_SpecialIconServerModel).\n"
                  + " Expected:\n" + _infoTableFilterSpecialIconServerModel + "\n"
                  + " Found:\n" + _existingTableFilterSpecialIconServerModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTableFilterCategoriesAppModel = new HashMap<String, TableInfo.Column>(2);
        // id_ct_parent is put into the map first but carries position 2, because the key is
        // declared as PRIMARY KEY(pkg, id_ct_parent); map order does not matter, only the
        // positions.
        _columnsTableFilterCategoriesAppModel.put("id_ct_parent", new TableInfo.Column("id_ct_parent", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableFilterCategoriesAppModel.put("pkg", new TableInfo.Column("pkg", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableFilterCategoriesAppModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableFilterCategoriesAppModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableFilterCategoriesAppModel = new TableInfo("table_Filter_Categories_App_Model", _columnsTableFilterCategoriesAppModel, _foreignKeysTableFilterCategoriesAppModel, _indicesTableFilterCategoriesAppModel);
        final TableInfo _existingTableFilterCategoriesAppModel = TableInfo.read(_db, "table_Filter_Categories_App_Model");
        if (!_infoTableFilterCategoriesAppModel.equals(_existingTableFilterCategoriesAppModel)) {
          return new RoomOpenHelper.ValidationResult(false, "table_Filter_Categories_App_Model(com.az.launcherbl.models.for_sql.Filter_Categories_App_Model).\n"
                  + " Expected:\n" + _infoTableFilterCategoriesAppModel + "\n"
                  + " Found:\n" + _existingTableFilterCategoriesAppModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTableRecentAppsModel = new HashMap<String, TableInfo.Column>(2);
        // current_time is outside the key and pkg alone forms it, so the table holds at most one
        // row per pkg.
        _columnsTableRecentAppsModel.put("current_time", new TableInfo.Column("current_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableRecentAppsModel.put("pkg", new TableInfo.Column("pkg", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableRecentAppsModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableRecentAppsModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableRecentAppsModel = new TableInfo("table_RecentAppsModel", _columnsTableRecentAppsModel, _foreignKeysTableRecentAppsModel, _indicesTableRecentAppsModel);
        final TableInfo _existingTableRecentAppsModel = TableInfo.read(_db, "table_RecentAppsModel");
        if (!_infoTableRecentAppsModel.equals(_existingTableRecentAppsModel)) {
          return new RoomOpenHelper.ValidationResult(false, "table_RecentAppsModel(com.az.launcherbl.models.for_sql.RecentAppsModel).\n"
                  + " Expected:\n" + _infoTableRecentAppsModel + "\n"
                  + " Found:\n" + _existingTableRecentAppsModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTableSqlShortcutV1Model = new HashMap<String, TableInfo.Column>(2);
        // index_shortcut alone forms the key, so no two rows share an index, while the same
        // pkg_shortcut value may appear at several indices.
        _columnsTableSqlShortcutV1Model.put("index_shortcut", new TableInfo.Column("index_shortcut", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSqlShortcutV1Model.put("pkg_shortcut", new TableInfo.Column("pkg_shortcut", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableSqlShortcutV1Model = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableSqlShortcutV1Model = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableSqlShortcutV1Model = new TableInfo("table_SqlShortcut_V1Model", _columnsTableSqlShortcutV1Model, _foreignKeysTableSqlShortcutV1Model, _indicesTableSqlShortcutV1Model);
        final TableInfo _existingTableSqlShortcutV1Model = TableInfo.read(_db, "table_SqlShortcut_V1Model");
        if (!_infoTableSqlShortcutV1Model.equals(_existingTableSqlShortcutV1Model)) {
          return new RoomOpenHelper.ValidationResult(false, "table_SqlShortcut_V1Model(com.az.launcherbl.models.for_sql.SqlShortcut_V1Model).\n"
                  + " Expected:\n" + _infoTableSqlShortcutV1Model + "\n"
                  + " Found:\n" + _existingTableSqlShortcutV1Model);
        }
        final HashMap<String, TableInfo.Column> _columnsTableSqlSimpleModeModel = new HashMap<String, TableInfo.Column>(2);
        // Same shape as the shortcut table: index_simple is the sole integer key and pkg_simple a
        // required plain column.
        _columnsTableSqlSimpleModeModel.put("index_simple", new TableInfo.Column("index_simple", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSqlSimpleModeModel.put("pkg_simple", new TableInfo.Column("pkg_simple", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableSqlSimpleModeModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableSqlSimpleModeModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableSqlSimpleModeModel = new TableInfo("table_SqlSimpleModeModel", _columnsTableSqlSimpleModeModel, _foreignKeysTableSqlSimpleModeModel, _indicesTableSqlSimpleModeModel);
        final TableInfo _existingTableSqlSimpleModeModel = TableInfo.read(_db, "table_SqlSimpleModeModel");
        if (!_infoTableSqlSimpleModeModel.equals(_existingTableSqlSimpleModeModel)) {
          return new RoomOpenHelper.ValidationResult(false, "table_SqlSimpleModeModel(com.az.launcherbl.models.for_sql.SqlSimpleModeModel).\n"
                  + " Expected:\n" + _infoTableSqlSimpleModeModel + "\n"
                  + " Found:\n" + _existingTableSqlSimpleModeModel);
        }
        // Reached only when all nine tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f98c64e1af0f07466a743596fe85513c", "d9666ed5f4a63738491a8a43d483f3c4");
    // Name and context come from the Room configuration, and the callback is the RoomOpenHelper
    // built above, so every open of the file passes through the delegate's hooks.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory carried in the configuration decides which SQLite helper implementation backs
    // the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Deletes every row from the nine tables inside one transaction: if a statement throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the deletes back.
  // room_master_table is not cleared, so the schema identity survives.
  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the builder allowed main-thread queries, since the deletes,
    // checkpoint and VACUUM below all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starts the transaction through the base class rather than on _db directly, so Room's own
      // transaction bookkeeping and invalidation tracking cover the deletes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_OneAppModel`");
      _db.execSQL("DELETE FROM `table_IconNotificationModel`");
      _db.execSQL("DELETE FROM `table_AppsHideModel`");
      _db.execSQL("DELETE FROM `table_Filter_IcoSeverModel`");
      _db.execSQL("DELETE FROM `table_Filter_SpecialIconServerModel`");
      _db.execSQL("DELETE FROM `table_Filter_Categories_App_Model`");
      _db.execSQL("DELETE FROM `table_RecentAppsModel`");
      _db.execSQL("DELETE FROM `table_SqlShortcut_V1Model`");
      _db.execSQL("DELETE FROM `table_SqlSimpleModeModel`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, committing only if setTransactionSuccessful was
      // reached.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so when the caller holds an outer transaction
      // the rows are still deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tells the tracker which nine tables to observe; with no full-text shadow tables and no views,
  // both maps are empty. The names must match the CREATE statements exactly for changes to a table
  // to be reported.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_OneAppModel","table_IconNotificationModel","table_AppsHideModel","table_Filter_IcoSeverModel","table_Filter_SpecialIconServerModel","table_Filter_Categories_App_Model","table_RecentAppsModel","table_SqlShortcut_V1Model","table_SqlSimpleModeModel");
  }

  // Maps each of the ten DAO interfaces, ExtraDao included, to the converter classes its
  // implementation reports needing, for the base class to use when setting up type converters.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OneAppDao.class, OneAppDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IconNotificationDao.class, IconNotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppsHideDao.class, AppsHideDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FilterIcoSeverDao.class, FilterIcoSeverDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FilterSpecialIconServerDao.class, FilterSpecialIconServerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FilterCategoriesAppDao.class, FilterCategoriesAppDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecentAppsDao.class, RecentAppsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SqlShortcutDao.class, SqlShortcutDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SqlSimpleModeDao.class, SqlSimpleModeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExtraDao.class, ExtraDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are required, so an empty set is returned.
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations exist for schema version 1, so the list is empty and the passed map is not
  // read.
  @Override
  public List<Migration> getAutoMigrations(Map autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  // Double-checked lazy creation: the unlocked read returns an existing instance without locking,
  // and the second null check inside the lock stops two racing threads from each building one.
  // Every getter below follows the same pattern.
  @Override
  public OneAppDao getOneAppDao() {
    if (_oneAppDao != null) {
      return _oneAppDao;
    } else {
      synchronized(this) {
        if(_oneAppDao == null) {
          _oneAppDao = new OneAppDao_Impl(this);
        }
        // Returning from inside the lock yields whichever instance was stored first, whether by
        // this thread or by one that won the lock earlier.
        return _oneAppDao;
      }
    }
  }

  @Override
  public IconNotificationDao getIconNotificationDao() {
    // Same lazy pattern as getOneAppDao; once set, the field is never reset, so callers always
    // share the same instance.
    if (_iconNotificationDao != null) {
      return _iconNotificationDao;
    } else {
      synchronized(this) {
        if(_iconNotificationDao == null) {
          _iconNotificationDao = new IconNotificationDao_Impl(this);
        }
        return _iconNotificationDao;
      }
    }
  }

  @Override
  public AppsHideDao getAppsHideDao() {
    if (_appsHideDao != null) {
      return _appsHideDao;
    } else {
      // Locks on the database object itself, so first-time creation of any DAO waits on the same
      // monitor as every other getter.
      synchronized(this) {
        if(_appsHideDao == null) {
          _appsHideDao = new AppsHideDao_Impl(this);
        }
        return _appsHideDao;
      }
    }
  }

  @Override
  public FilterIcoSeverDao getFilterIcoSeverDao() {
    if (_filterIcoSeverDao != null) {
      return _filterIcoSeverDao;
    } else {
      synchronized(this) {
        if(_filterIcoSeverDao == null) {
          _filterIcoSeverDao = new FilterIcoSeverDao_Impl(this);
        }
        return _filterIcoSeverDao;
      }
    }
  }

  @Override
  public FilterSpecialIconServerDao getFilterSpecialIconServerDao() {
    if (_filterSpecialIconServerDao != null) {
      return _filterSpecialIconServerDao;
    } else {
      synchronized(this) {
        if(_filterSpecialIconServerDao == null) {
          _filterSpecialIconServerDao = new FilterSpecialIconServerDao_Impl(this);
        }
        return _filterSpecialIconServerDao;
      }
    }
  }

  @Override
  public FilterCategoriesAppDao getFilterCategoriesAppDao() {
    if (_filterCategoriesAppDao != null) {
      return _filterCategoriesAppDao;
    } else {
      synchronized(this) {
        if(_filterCategoriesAppDao == null) {
          // The implementation receives this database, so its queries run through the helper and
          // transactions built above.
          _filterCategoriesAppDao = new FilterCategoriesAppDao_Impl(this);
        }
        return _filterCategoriesAppDao;
      }
    }
  }

  @Override
  public RecentAppsDao getRecentAppsDao() {
    if (_recentAppsDao != null) {
      return _recentAppsDao;
    } else {
      synchronized(this) {
        if(_recentAppsDao == null) {
          // Creation happens on the first call, not at database construction, so an unused DAO is
          // never built.
          _recentAppsDao = new RecentAppsDao_Impl(this);
        }
        return _recentAppsDao;
      }
    }
  }

  @Override
  public SqlShortcutDao getSqlShortcutDao() {
    if (_sqlShortcutDao != null) {
      return _sqlShortcutDao;
    } else {
      synchronized(this) {
        if(_sqlShortcutDao == null) {
          _sqlShortcutDao = new SqlShortcutDao_Impl(this);
        }
        return _sqlShortcutDao;
      }
    }
  }

  @Override
  public SqlSimpleModeDao getSqlSimpleModeDao() {
    if (_sqlSimpleModeDao != null) {
      return _sqlSimpleModeDao;
    } else {
      synchronized(this) {
        if(_sqlSimpleModeDao == null) {
          _sqlSimpleModeDao = new SqlSimpleModeDao_Impl(this);
        }
        return _sqlSimpleModeDao;
      }
    }
  }

  // ExtraDao follows the same lazy pattern, although none of the tables created above is paired
  // with it.
  @Override
  public ExtraDao getExtraDao() {
    if (_extraDao != null) {
      return _extraDao;
    } else {
      synchronized(this) {
        if(_extraDao == null) {
          _extraDao = new ExtraDao_Impl(this);
        }
        return _extraDao;
      }
    }
  }
}
