/*
 * Implements the app's Room database: it creates, drops, checks and empties twelve tables, and
 * hands out one shared instance of each of twelve DAO implementations. Room passes a
 * DatabaseConfiguration to createOpenHelper, which builds a RoomOpenHelper around a delegate. That
 * delegate runs createAllTables on a new file, dropAllTables during a destructive migration, and
 * onValidateSchema to compare each live table with its expected column layout. onOpen stores the
 * open database in mDatabase and starts the invalidation tracker, whose watched tables are listed
 * in createInvalidationTracker. The DAO getters share the volatile fields and lock on this
 * instance, so each DAO is built at most once per database object.
 */
package com.dalrira.parent.lock.parent.main;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalrira.parent.lock.parent.usage.data.dao.AppDao;
import com.dalrira.parent.lock.parent.usage.data.dao.AppDao_Impl;
import com.dalrira.parent.lock.parent.usage.data.dao.AppRecordDao;
import com.dalrira.parent.lock.parent.usage.data.dao.AppRecordDao_Impl;
import com.dalrira.parent.lock.parent.usage.data.dao.FamilyMemberDao;
import com.dalrira.parent.lock.parent.usage.data.dao.FamilyMemberDao_Impl;
import com.dalrira.parent.lock.parent.usage.data.dao.WebUsageDao;
import com.dalrira.parent.lock.parent.usage.data.dao.WebUsageDao_Impl;
import com.dalrira.parent.lock.parent.calendar.data.dao.SmsDao;
import com.dalrira.parent.lock.parent.calendar.data.dao.SmsDao_Impl;
import com.dalrira.parent.lock.parent.devices.data.dao.DeviceBindingDao;
import com.dalrira.parent.lock.parent.devices.data.dao.DeviceBindingDao_Impl;
import com.dalrira.parent.lock.parent.devices.data.dao.DeviceDao;
import com.dalrira.parent.lock.parent.devices.data.dao.DeviceDao_Impl;
import com.dalrira.parent.lock.parent.guard.data.dao.AppCategoryDao;
import com.dalrira.parent.lock.parent.guard.data.dao.AppCategoryDao_Impl;
import com.dalrira.parent.lock.parent.guard.data.dao.AppEventDao;
import com.dalrira.parent.lock.parent.guard.data.dao.AppEventDao_Impl;
import com.dalrira.parent.lock.parent.guard.data.dao.CategoryDao;
import com.dalrira.parent.lock.parent.guard.data.dao.CategoryDao_Impl;
import com.dalrira.parent.lock.parent.guard.data.dao.TimeUsageDao;
import com.dalrira.parent.lock.parent.guard.data.dao.TimeUsageDao_Impl;
import com.dalrira.parent.lock.parent.profiles.data.dao.SettingsDao;
import com.dalrira.parent.lock.parent.profiles.data.dao.SettingsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of AppDataBase that supplies Room's abstract hooks: the open helper, the
 * invalidation tracker, the table wipe, the converter map and one getter per DAO. The suppression
 * covers the raw casts and the deprecated RoomOpenHelper API used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {

    // Each DAO field stays null until its getter first runs. It is volatile so a thread that sees
    // a non-null value outside the lock also sees a fully built DAO. The fields are public, but
    // the getters only assign them inside synchronized(this). A direct write from outside would
    // bypass that lock.
    public volatile SettingsDao settingsDao;
    public volatile TimeUsageDao timeUsageDao;
    public volatile DeviceBindingDao deviceBindingDao;
    public volatile SmsDao smsDao;
    public volatile CategoryDao categoryDao;
    public volatile AppDao appDao;
    public volatile DeviceDao deviceDao;
    public volatile FamilyMemberDao familyMemberDao;
    public volatile AppEventDao appEventDao;
    public volatile WebUsageDao webUsageDao;
    public volatile AppRecordDao appRecordDao;
    public volatile AppCategoryDao appCategoryDao;

    // Builds the SupportSQLiteOpenHelper that Room uses for every read and write. The schema
    // lifecycle (create, drop, validate, open) lives in the anonymous delegate. The physical file
    // and driver come from the configuration's name and sqliteOpenHelperFactory.
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 15 is the schema version the file is opened at. The first hash string
        // must equal the value that createAllTables writes into room_master_table. On open,
        // RoomOpenHelper compares the stored hash with these strings and refuses a file whose hash
        // matches neither. Editing any CREATE TABLE statement without changing both places in step
        // breaks that check.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(15) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Settings are keyed by the pair (child_id, type), so one child can hold one row
                // per type. Every column is NOT NULL, including the three TEXT columns, so inserts
                // must supply non-null strings for them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`child_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `switch_whole_times` INTEGER NOT NULL, `max_whole_times` INTEGER NOT NULL, `extraWholeTimes` INTEGER NOT NULL, `extra_whole_date` INTEGER NOT NULL, `disallowed_whole_switch` INTEGER NOT NULL, `disallowed_whole_start` INTEGER NOT NULL, `disallowed_whole_end` INTEGER NOT NULL, `max_play_times` INTEGER NOT NULL, `switch_play_times` INTEGER NOT NULL, `weixin_switch` INTEGER NOT NULL, `max_weixin_times` INTEGER NOT NULL, `update_timestamp` INTEGER NOT NULL, `disallowed_play_switch` INTEGER NOT NULL, `disallowed_play_start` INTEGER NOT NULL, `disallowed_play_end` INTEGER NOT NULL, `disallowed_weixin_switch` INTEGER NOT NULL, `disallowed_weixin_start` INTEGER NOT NULL, `disallowed_weixin_end` INTEGER NOT NULL, `wholeTempTime` INTEGER NOT NULL, `wholeTempDay` INTEGER NOT NULL, `palyTempTime` INTEGER NOT NULL, `playTempDay` INTEGER NOT NULL, `weixinTempTime` INTEGER NOT NULL, `weixinTempDay` INTEGER NOT NULL, `screenForbidExt` TEXT NOT NULL, `playForbidExt` TEXT NOT NULL, `tencentForbidExt` TEXT NOT NULL, PRIMARY KEY(`child_id`, `type`))");
                // The key order is child_id, date, type, even though the columns are declared date
                // first. onValidateSchema encodes that order as key positions 1, 2 and 3.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `time_usage` (`date` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `type` INTEGER NOT NULL, `child_id` INTEGER NOT NULL, PRIMARY KEY(`child_id`, `date`, `type`))");
                // One binding row per child_id, since that column alone is the key. All 30 columns
                // are NOT NULL, including the TEXT fields, so an entity must fill every string
                // before insert.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_device_binding` (`child_id` INTEGER NOT NULL, `child_device_id` TEXT NOT NULL, `parent_number` TEXT NOT NULL, `name` TEXT NOT NULL, `photo_path` TEXT NOT NULL, `photo_name` TEXT NOT NULL, `sex` INTEGER NOT NULL, `city` TEXT NOT NULL, `grade` TEXT NOT NULL, `hobby` TEXT NOT NULL, `born` INTEGER NOT NULL, `status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `brand` TEXT NOT NULL, `model` TEXT NOT NULL, `os360Ver` TEXT NOT NULL, `landingPageUrl` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `versions` TEXT NOT NULL, `m1` TEXT NOT NULL, `m2` TEXT NOT NULL, `osVer` TEXT NOT NULL, `osChannel` TEXT NOT NULL, `otaBrand` TEXT NOT NULL, `osHardware` TEXT NOT NULL, `srcType` TEXT NOT NULL, `imei1` TEXT NOT NULL, `imei2` TEXT NOT NULL, `startTime` TEXT NOT NULL, `isVirtual` INTEGER NOT NULL, PRIMARY KEY(`child_id`))");
                // _id is an AUTOINCREMENT key, so SQLite assigns ids that only grow and never
                // reuses a deleted row's id. Columns from parent_id onward have no NOT NULL and
                // accept NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_notification` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` TEXT NOT NULL, `child_id` INTEGER NOT NULL, `msg_body` TEXT NOT NULL, `category` INTEGER NOT NULL, `msg_type` INTEGER NOT NULL, `read` INTEGER NOT NULL, `status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `parent_id` INTEGER, `parent_name` TEXT, `child_name` TEXT, `remote_id` INTEGER, `apply_id` INTEGER, `data1` TEXT, `data2` TEXT, `data3` TEXT, `data4` TEXT, `data5` TEXT, `data6` TEXT, `data7` TEXT, `data8` TEXT, `data9` INTEGER, `data10` BLOB)");
                // Keyed by package name alone, so one row per pkgname. version is the only column
                // here that may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_app_info` (`pkgname` TEXT NOT NULL, `label` TEXT NOT NULL, `icon` TEXT NOT NULL, `version` TEXT, PRIMARY KEY(`pkgname`))");
                // A child may have several rows, one per parent_id. The composite key (child_id,
                // parent_id) rejects a second row for the same pair unless the DAO replaces on
                // conflict.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_family_member` (`child_id` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `child_device_id` TEXT NOT NULL, `number` TEXT NOT NULL, `parent_identity` TEXT NOT NULL, `is_admin` INTEGER NOT NULL, `parent_name` TEXT NOT NULL, `parent_avatar` TEXT NOT NULL, PRIMARY KEY(`child_id`, `parent_id`))");
                // The key is (child_device_id, pkgName, enter_time). childId is not part of it, so
                // two events with the same device, package and enter time collide even if their
                // childId differs.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_app_event` (`child_device_id` TEXT NOT NULL, `childId` INTEGER NOT NULL, `pkgName` TEXT NOT NULL, `clsName` TEXT, `app_type` INTEGER, `enter_time` INTEGER NOT NULL, `exit_time` INTEGER NOT NULL, `today_time` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `app_category` INTEGER, `app_category_name` TEXT, PRIMARY KEY(`child_device_id`, `pkgName`, `enter_time`))");
                // One row per device and enter_time. Two visits that start at the same enter_time
                // on one device share a key, whatever their URLs are.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_web_usage` (`child_device_id` TEXT NOT NULL, `child_id` INTEGER, `web_name` TEXT, `web_url` TEXT NOT NULL, `last_web_url` TEXT, `date` INTEGER NOT NULL, `enter_time` INTEGER NOT NULL, `exit_time` INTEGER NOT NULL, `used_time` INTEGER, `icon` TEXT, `hour` INTEGER, `url_type` INTEGER, `url_category` INTEGER, `url_category_name` TEXT, PRIMARY KEY(`child_device_id`, `enter_time`))");
                // One row per child, year and month. The declared order (year, month, child_id)
                // differs from the key order (child_id, year, month), and validation checks the
                // key order.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `rest_day` (`year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `rest` TEXT NOT NULL, `child_id` INTEGER NOT NULL, PRIMARY KEY(`child_id`, `year`, `month`))");
                // Stores one is_control flag and last_update_time per package per device, keyed by
                // (child_device_id, pkg_name).
                _db.execSQL("CREATE TABLE IF NOT EXISTS `app_category` (`child_device_id` TEXT NOT NULL, `pkg_name` TEXT NOT NULL, `is_control` INTEGER NOT NULL, `last_update_time` INTEGER NOT NULL, PRIMARY KEY(`child_device_id`, `pkg_name`))");
                // app_pkg is the key even though app_id comes first and is NOT NULL. Two rows with
                // the same app_id but different packages are allowed.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_app_information` (`app_id` INTEGER NOT NULL, `app_pkg` TEXT NOT NULL, `app_name` TEXT, `app_type` INTEGER, `statis_type` INTEGER, `app_icon` TEXT, `is_white_remove` INTEGER, `status` INTEGER, `sort_word` TEXT, `monitor_switch` INTEGER, `school_time` INTEGER, `holiday_time` INTEGER, `app_ori_type` INTEGER, PRIMARY KEY(`app_pkg`))");
                // Per-child, per-package settings keyed by (child_id, app_pkg). Apart from the
                // key, every column may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `settings_app` (`child_id` INTEGER NOT NULL, `app_pkg` TEXT NOT NULL, `app_monitor_switch` INTEGER, `app_school_time` INTEGER, `app_holiday_time` INTEGER, `update_timestamp` INTEGER, PRIMARY KEY(`child_id`, `app_pkg`))");
                // room_master_table holds a single row with the schema's identity hash. It is not
                // listed in the invalidation tracker, and dropAllTables and clearAllTables leave
                // it alone.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id overwrites any earlier hash rather than adding
                // a second row. The hash text must stay identical to the first hash passed to
                // RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8814d967d4b109a993ff337cfc40d396')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `settings`");
                _db.execSQL("DROP TABLE IF EXISTS `time_usage`");
                _db.execSQL("DROP TABLE IF EXISTS `t_device_binding`");
                _db.execSQL("DROP TABLE IF EXISTS `t_notification`");
                _db.execSQL("DROP TABLE IF EXISTS `t_app_info`");
                _db.execSQL("DROP TABLE IF EXISTS `t_family_member`");
                _db.execSQL("DROP TABLE IF EXISTS `t_app_event`");
                _db.execSQL("DROP TABLE IF EXISTS `t_web_usage`");
                _db.execSQL("DROP TABLE IF EXISTS `rest_day`");
                _db.execSQL("DROP TABLE IF EXISTS `app_category`");
                _db.execSQL("DROP TABLE IF EXISTS `t_app_information`");
                _db.execSQL("DROP TABLE IF EXISTS `settings_app`");
                // mCallbacks is null when the builder registered no callbacks. The loop reads the
                // size once and indexes the list directly instead of using an iterator.
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before the tracker is initialised, because the tracker
                // works through this same connection. Setting it first also means callbacks'
                // onOpen runs against a database the base class can already use.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before any migration step. It removes any FTS content-sync triggers so a
                // migration can alter the tables freely. None of the tables above is an FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // The initial capacity of 30 equals the settings column count.
                final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(30);
                // child_id has key position 1 and type has position 2, matching PRIMARY
                // KEY(`child_id`, `type`) in createAllTables. Swapping them here would make a
                // correct file fail validation.
                _columnsSettings.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                // Key position 0 marks status as an ordinary column. So does every column from
                // here to tencentForbidExt.
                _columnsSettings.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("switch_whole_times", new TableInfo.Column("switch_whole_times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("max_whole_times", new TableInfo.Column("max_whole_times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("extraWholeTimes", new TableInfo.Column("extraWholeTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("extra_whole_date", new TableInfo.Column("extra_whole_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("disallowed_whole_switch", new TableInfo.Column("disallowed_whole_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("disallowed_whole_start", new TableInfo.Column("disallowed_whole_start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("disallowed_whole_end", new TableInfo.Column("disallowed_whole_end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("max_play_times", new TableInfo.Column("max_play_times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("switch_play_times", new TableInfo.Column("switch_play_times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("weixin_switch", new TableInfo.Column("weixin_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("max_weixin_times", new TableInfo.Column("max_weixin_times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("disallowed_play_switch", new TableInfo.Column("disallowed_play_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("disallowed_play_start", new TableInfo.Column("disallowed_play_start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("disallowed_play_end", new TableInfo.Column("disallowed_play_end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("disallowed_weixin_switch", new TableInfo.Column("disallowed_weixin_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("disallowed_weixin_start", new TableInfo.Column("disallowed_weixin_start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("disallowed_weixin_end", new TableInfo.Column("disallowed_weixin_end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("wholeTempTime", new TableInfo.Column("wholeTempTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("wholeTempDay", new TableInfo.Column("wholeTempDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("palyTempTime", new TableInfo.Column("palyTempTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("playTempDay", new TableInfo.Column("playTempDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("weixinTempTime", new TableInfo.Column("weixinTempTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("weixinTempDay", new TableInfo.Column("weixinTempDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("screenForbidExt", new TableInfo.Column("screenForbidExt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("playForbidExt", new TableInfo.Column("playForbidExt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("tencentForbidExt", new TableInfo.Column("tencentForbidExt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Both sets are empty, so the expectation declares no foreign keys and no indices
                // for settings. The same holds for every table below.
                final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSettings = new TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
                // Reads the live table's columns, foreign keys and indices from the open database
                // so they can be compared with the expectation.
                final TableInfo _existingSettings = TableInfo.read(_db, "settings");
                // TableInfo.equals compares the column maps, foreign keys and indices. Any change
                // in type, nullability or key position, or an added or missing column, makes the
                // check fail.
                if (!_infoSettings.equals(_existingSettings)) {
                    // The message names the table, the entity class it maps to, and prints both
                    // TableInfo values. That lets the failing column be found by comparing
                    // Expected with Found.
                    return new RoomOpenHelper.ValidationResult(false, "settings(com.dalrira.parent.lock.parent.guard.data.entity.SettingsEntity).\n"
                            + " Expected:\n" + _infoSettings + "\n"
                            + " Found:\n" + _existingSettings);
                }
                // Key positions: child_id 1, date 2, type 3, as in PRIMARY KEY(`child_id`, `date`,
                // `type`). The declared column order does not affect these numbers.
                final HashMap<String, TableInfo.Column> _columnsTimeUsage = new HashMap<String, TableInfo.Column>(4);
                _columnsTimeUsage.put("date", new TableInfo.Column("date", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimeUsage.put("usage", new TableInfo.Column("usage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimeUsage.put("type", new TableInfo.Column("type", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimeUsage.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTimeUsage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTimeUsage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTimeUsage = new TableInfo("time_usage", _columnsTimeUsage, _foreignKeysTimeUsage, _indicesTimeUsage);
                final TableInfo _existingTimeUsage = TableInfo.read(_db, "time_usage");
                if (!_infoTimeUsage.equals(_existingTimeUsage)) {
                    return new RoomOpenHelper.ValidationResult(false, "time_usage(com.dalrira.parent.lock.parent.guard.data.entity.TimeUsageEntity).\n"
                            + " Expected:\n" + _infoTimeUsage + "\n"
                            + " Found:\n" + _existingTimeUsage);
                }
                // The capacity of 30 matches t_device_binding's column count. Only child_id
                // carries a key position (1). Every column, TEXT ones included, is marked notNull
                // true.
                final HashMap<String, TableInfo.Column> _columnsTDeviceBinding = new HashMap<String, TableInfo.Column>(30);
                _columnsTDeviceBinding.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("child_device_id", new TableInfo.Column("child_device_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("parent_number", new TableInfo.Column("parent_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("photo_path", new TableInfo.Column("photo_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("photo_name", new TableInfo.Column("photo_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("grade", new TableInfo.Column("grade", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("hobby", new TableInfo.Column("hobby", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("born", new TableInfo.Column("born", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("brand", new TableInfo.Column("brand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("os360Ver", new TableInfo.Column("os360Ver", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("landingPageUrl", new TableInfo.Column("landingPageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("versions", new TableInfo.Column("versions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("m1", new TableInfo.Column("m1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("m2", new TableInfo.Column("m2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("osVer", new TableInfo.Column("osVer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("osChannel", new TableInfo.Column("osChannel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("otaBrand", new TableInfo.Column("otaBrand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("osHardware", new TableInfo.Column("osHardware", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("srcType", new TableInfo.Column("srcType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("imei1", new TableInfo.Column("imei1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("imei2", new TableInfo.Column("imei2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDeviceBinding.put("isVirtual", new TableInfo.Column("isVirtual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTDeviceBinding = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTDeviceBinding = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTDeviceBinding = new TableInfo("t_device_binding", _columnsTDeviceBinding, _foreignKeysTDeviceBinding, _indicesTDeviceBinding);
                final TableInfo _existingTDeviceBinding = TableInfo.read(_db, "t_device_binding");
                if (!_infoTDeviceBinding.equals(_existingTDeviceBinding)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_device_binding(com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity).\n"
                            + " Expected:\n" + _infoTDeviceBinding + "\n"
                            + " Found:\n" + _existingTDeviceBinding);
                }
                // Twenty-four columns. _id is marked as key position 1; AUTOINCREMENT itself is
                // not compared by TableInfo.
                final HashMap<String, TableInfo.Column> _columnsTNotification = new HashMap<String, TableInfo.Column>(24);
                _columnsTNotification.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("msg_body", new TableInfo.Column("msg_body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // notNull is false from parent_id onward, matching the columns that lack NOT NULL.
                // Marking one of them true here without changing the CREATE statement would fail
                // validation.
                _columnsTNotification.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("parent_name", new TableInfo.Column("parent_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("child_name", new TableInfo.Column("child_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("apply_id", new TableInfo.Column("apply_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("data1", new TableInfo.Column("data1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("data2", new TableInfo.Column("data2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("data3", new TableInfo.Column("data3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("data4", new TableInfo.Column("data4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("data5", new TableInfo.Column("data5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("data6", new TableInfo.Column("data6", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("data7", new TableInfo.Column("data7", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("data8", new TableInfo.Column("data8", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("data9", new TableInfo.Column("data9", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNotification.put("data10", new TableInfo.Column("data10", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTNotification = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTNotification = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTNotification = new TableInfo("t_notification", _columnsTNotification, _foreignKeysTNotification, _indicesTNotification);
                final TableInfo _existingTNotification = TableInfo.read(_db, "t_notification");
                if (!_infoTNotification.equals(_existingTNotification)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_notification(com.dalrira.parent.lock.parent.profiles.data.entity.NotificationEntity).\n"
                            + " Expected:\n" + _infoTNotification + "\n"
                            + " Found:\n" + _existingTNotification);
                }
                // The key is pkgname at position 1. version is the single nullable column, just as
                // in the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsTAppInfo = new HashMap<String, TableInfo.Column>(4);
                _columnsTAppInfo.put("pkgname", new TableInfo.Column("pkgname", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppInfo.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppInfo.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppInfo.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTAppInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTAppInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTAppInfo = new TableInfo("t_app_info", _columnsTAppInfo, _foreignKeysTAppInfo, _indicesTAppInfo);
                final TableInfo _existingTAppInfo = TableInfo.read(_db, "t_app_info");
                if (!_infoTAppInfo.equals(_existingTAppInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_app_info(com.dalrira.parent.lock.parent.usage.data.entity.AppInfoEntity).\n"
                            + " Expected:\n" + _infoTAppInfo + "\n"
                            + " Found:\n" + _existingTAppInfo);
                }
                // Composite key: child_id at position 1, parent_id at position 2. The other six
                // columns are NOT NULL with position 0.
                final HashMap<String, TableInfo.Column> _columnsTFamilyMember = new HashMap<String, TableInfo.Column>(8);
                _columnsTFamilyMember.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTFamilyMember.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTFamilyMember.put("child_device_id", new TableInfo.Column("child_device_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTFamilyMember.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTFamilyMember.put("parent_identity", new TableInfo.Column("parent_identity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTFamilyMember.put("is_admin", new TableInfo.Column("is_admin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTFamilyMember.put("parent_name", new TableInfo.Column("parent_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTFamilyMember.put("parent_avatar", new TableInfo.Column("parent_avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTFamilyMember = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTFamilyMember = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTFamilyMember = new TableInfo("t_family_member", _columnsTFamilyMember, _foreignKeysTFamilyMember, _indicesTFamilyMember);
                final TableInfo _existingTFamilyMember = TableInfo.read(_db, "t_family_member");
                if (!_infoTFamilyMember.equals(_existingTFamilyMember)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_family_member(com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity).\n"
                            + " Expected:\n" + _infoTFamilyMember + "\n"
                            + " Found:\n" + _existingTFamilyMember);
                }
                // The key positions are child_device_id 1, pkgName 2 and enter_time 3. childId
                // sits between them in declaration order but has position 0.
                final HashMap<String, TableInfo.Column> _columnsTAppEvent = new HashMap<String, TableInfo.Column>(11);
                _columnsTAppEvent.put("child_device_id", new TableInfo.Column("child_device_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppEvent.put("childId", new TableInfo.Column("childId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppEvent.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppEvent.put("clsName", new TableInfo.Column("clsName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppEvent.put("app_type", new TableInfo.Column("app_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppEvent.put("enter_time", new TableInfo.Column("enter_time", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppEvent.put("exit_time", new TableInfo.Column("exit_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppEvent.put("today_time", new TableInfo.Column("today_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppEvent.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppEvent.put("app_category", new TableInfo.Column("app_category", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppEvent.put("app_category_name", new TableInfo.Column("app_category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTAppEvent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTAppEvent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTAppEvent = new TableInfo("t_app_event", _columnsTAppEvent, _foreignKeysTAppEvent, _indicesTAppEvent);
                final TableInfo _existingTAppEvent = TableInfo.read(_db, "t_app_event");
                if (!_infoTAppEvent.equals(_existingTAppEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_app_event(com.dalrira.parent.lock.parent.usage.data.entity.AppEventEntity).\n"
                            + " Expected:\n" + _infoTAppEvent + "\n"
                            + " Found:\n" + _existingTAppEvent);
                }
                // child_device_id is key position 1 and enter_time is position 2. child_id is
                // nullable here, unlike the NOT NULL child_id columns in other tables.
                final HashMap<String, TableInfo.Column> _columnsTWebUsage = new HashMap<String, TableInfo.Column>(14);
                _columnsTWebUsage.put("child_device_id", new TableInfo.Column("child_device_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWebUsage.put("child_id", new TableInfo.Column("child_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWebUsage.put("web_name", new TableInfo.Column("web_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWebUsage.put("web_url", new TableInfo.Column("web_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWebUsage.put("last_web_url", new TableInfo.Column("last_web_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWebUsage.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWebUsage.put("enter_time", new TableInfo.Column("enter_time", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWebUsage.put("exit_time", new TableInfo.Column("exit_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWebUsage.put("used_time", new TableInfo.Column("used_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWebUsage.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWebUsage.put("hour", new TableInfo.Column("hour", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWebUsage.put("url_type", new TableInfo.Column("url_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWebUsage.put("url_category", new TableInfo.Column("url_category", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTWebUsage.put("url_category_name", new TableInfo.Column("url_category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTWebUsage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTWebUsage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTWebUsage = new TableInfo("t_web_usage", _columnsTWebUsage, _foreignKeysTWebUsage, _indicesTWebUsage);
                final TableInfo _existingTWebUsage = TableInfo.read(_db, "t_web_usage");
                if (!_infoTWebUsage.equals(_existingTWebUsage)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_web_usage(com.dalrira.parent.lock.parent.guard.data.entity.WebUsageEntity).\n"
                            + " Expected:\n" + _infoTWebUsage + "\n"
                            + " Found:\n" + _existingTWebUsage);
                }
                // year is 2, month is 3 and child_id is 1. These numbers follow the PRIMARY KEY
                // clause, not the order in which the columns are declared.
                final HashMap<String, TableInfo.Column> _columnsRestDay = new HashMap<String, TableInfo.Column>(4);
                _columnsRestDay.put("year", new TableInfo.Column("year", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestDay.put("month", new TableInfo.Column("month", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestDay.put("rest", new TableInfo.Column("rest", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestDay.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRestDay = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRestDay = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRestDay = new TableInfo("rest_day", _columnsRestDay, _foreignKeysRestDay, _indicesRestDay);
                final TableInfo _existingRestDay = TableInfo.read(_db, "rest_day");
                if (!_infoRestDay.equals(_existingRestDay)) {
                    return new RoomOpenHelper.ValidationResult(false, "rest_day(com.dalrira.parent.lock.parent.calendar.data.entity.RestDayEntity).\n"
                            + " Expected:\n" + _infoRestDay + "\n"
                            + " Found:\n" + _existingRestDay);
                }
                // The key positions are child_device_id 1 and pkg_name 2. is_control and
                // last_update_time are required INTEGER columns.
                final HashMap<String, TableInfo.Column> _columnsAppCategory = new HashMap<String, TableInfo.Column>(4);
                _columnsAppCategory.put("child_device_id", new TableInfo.Column("child_device_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppCategory.put("pkg_name", new TableInfo.Column("pkg_name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppCategory.put("is_control", new TableInfo.Column("is_control", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppCategory.put("last_update_time", new TableInfo.Column("last_update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppCategory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppCategory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppCategory = new TableInfo("app_category", _columnsAppCategory, _foreignKeysAppCategory, _indicesAppCategory);
                final TableInfo _existingAppCategory = TableInfo.read(_db, "app_category");
                if (!_infoAppCategory.equals(_existingAppCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "app_category(com.dalrira.parent.lock.parent.usage.data.entity.AppCatUpdateEntity).\n"
                            + " Expected:\n" + _infoAppCategory + "\n"
                            + " Found:\n" + _existingAppCategory);
                }
                // app_id is notNull true but has key position 0. app_pkg, at position 1, is the
                // whole key.
                final HashMap<String, TableInfo.Column> _columnsTAppInformation = new HashMap<String, TableInfo.Column>(13);
                _columnsTAppInformation.put("app_id", new TableInfo.Column("app_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppInformation.put("app_pkg", new TableInfo.Column("app_pkg", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppInformation.put("app_name", new TableInfo.Column("app_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppInformation.put("app_type", new TableInfo.Column("app_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppInformation.put("statis_type", new TableInfo.Column("statis_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppInformation.put("app_icon", new TableInfo.Column("app_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppInformation.put("is_white_remove", new TableInfo.Column("is_white_remove", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppInformation.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppInformation.put("sort_word", new TableInfo.Column("sort_word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppInformation.put("monitor_switch", new TableInfo.Column("monitor_switch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppInformation.put("school_time", new TableInfo.Column("school_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppInformation.put("holiday_time", new TableInfo.Column("holiday_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTAppInformation.put("app_ori_type", new TableInfo.Column("app_ori_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTAppInformation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTAppInformation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTAppInformation = new TableInfo("t_app_information", _columnsTAppInformation, _foreignKeysTAppInformation, _indicesTAppInformation);
                final TableInfo _existingTAppInformation = TableInfo.read(_db, "t_app_information");
                if (!_infoTAppInformation.equals(_existingTAppInformation)) {
                    return new RoomOpenHelper.ValidationResult(false, "t_app_information(com.dalrira.parent.lock.parent.usage.data.entity.AppInformationEntity).\n"
                            + " Expected:\n" + _infoTAppInformation + "\n"
                            + " Found:\n" + _existingTAppInformation);
                }
                // child_id and app_pkg are positions 1 and 2. The four remaining columns,
                // including update_timestamp, are nullable here, while the settings table marks
                // its update_timestamp NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsSettingsApp = new HashMap<String, TableInfo.Column>(6);
                _columnsSettingsApp.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettingsApp.put("app_pkg", new TableInfo.Column("app_pkg", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettingsApp.put("app_monitor_switch", new TableInfo.Column("app_monitor_switch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettingsApp.put("app_school_time", new TableInfo.Column("app_school_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettingsApp.put("app_holiday_time", new TableInfo.Column("app_holiday_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettingsApp.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSettingsApp = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSettingsApp = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSettingsApp = new TableInfo("settings_app", _columnsSettingsApp, _foreignKeysSettingsApp, _indicesSettingsApp);
                final TableInfo _existingSettingsApp = TableInfo.read(_db, "settings_app");
                if (!_infoSettingsApp.equals(_existingSettingsApp)) {
                    return new RoomOpenHelper.ValidationResult(false, "settings_app(com.dalrira.parent.lock.parent.guard.data.entity.AppSettingsEntity).\n"
                            + " Expected:\n" + _infoSettingsApp + "\n"
                            + " Found:\n" + _existingSettingsApp);
                }
                // Reached only when all twelve tables matched their expectations. A valid result
                // with a null message lets the open or migration continue.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "8814d967d4b109a993ff337cfc40d396", "ea5dcb8c0fa4c22001195ef7d93b6d6a");
        // A null configuration.name is passed through unchanged. SQLite open helpers treat a null
        // name as an in-memory database, so nothing is written to disk.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration chooses the SQLite driver. The delegate callbacks
        // above run when this helper first opens the database, not at this call.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "settings","time_usage","t_device_binding","t_notification","t_app_info","t_family_member","t_app_event","t_web_usage","rest_day","app_category","t_app_information","settings_app");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database was built to allow
        // main-thread queries. A full wipe plus VACUUM can take long enough to stall the UI.
        super.assertNotMainThread();
        // Opening the writable database may itself create, migrate or validate the schema through
        // the delegate above before any DELETE runs.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Uses the RoomDatabase transaction methods rather than calling _db directly, so the
            // invalidation tracker is synchronised with the transaction and observers learn about
            // the deletions.
            super.beginTransaction();
            // Every row of the twelve tables is deleted inside one transaction. No foreign keys
            // are declared, so the order of the DELETE statements does not matter.
            // room_master_table is untouched, so the schema hash survives.
            _db.execSQL("DELETE FROM `settings`");
            _db.execSQL("DELETE FROM `time_usage`");
            _db.execSQL("DELETE FROM `t_device_binding`");
            _db.execSQL("DELETE FROM `t_notification`");
            _db.execSQL("DELETE FROM `t_app_info`");
            _db.execSQL("DELETE FROM `t_family_member`");
            _db.execSQL("DELETE FROM `t_app_event`");
            _db.execSQL("DELETE FROM `t_web_usage`");
            _db.execSQL("DELETE FROM `rest_day`");
            _db.execSQL("DELETE FROM `app_category`");
            _db.execSQL("DELETE FROM `t_app_information`");
            _db.execSQL("DELETE FROM `settings_app`");
            // This is reached only if all twelve DELETEs succeed. If one throws, the transaction
            // ends unmarked and every deletion is rolled back.
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so the transaction is always closed, whether it
            // commits or rolls back.
            super.endTransaction();
            // A FULL write-ahead-log checkpoint copies committed pages back into the main file.
            // The returned cursor is closed at once, since only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller was already inside an
            // outer transaction, the rows are still cleared but the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(SettingsDao.class, SettingsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TimeUsageDao.class, TimeUsageDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DeviceBindingDao.class, DeviceBindingDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SmsDao.class, SmsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AppDao.class, AppDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(FamilyMemberDao.class, FamilyMemberDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AppEventDao.class, AppEventDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(WebUsageDao.class, WebUsageDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AppRecordDao.class, AppRecordDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AppCategoryDao.class, AppCategoryDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public SettingsDao getSettingsDao() {
        if (settingsDao != null) {
            return settingsDao;
        } else {
            synchronized(this) {
                // The second null check is needed because another thread may have built the DAO
                // while this one waited for the lock. Without it, two instances could be created
                // and the first one overwritten.
                if(settingsDao == null) {
                    settingsDao = new SettingsDao_Impl(this);
                }
                return settingsDao;
            }
        }
    }

    @Override
    public TimeUsageDao getTimeUsageDao() {
        if (timeUsageDao != null) {
            return timeUsageDao;
        } else {
            synchronized(this) {
                if(timeUsageDao == null) {
                    timeUsageDao = new TimeUsageDao_Impl(this);
                }
                return timeUsageDao;
            }
        }
    }

    @Override
    public DeviceBindingDao getDeviceBindingDao() {
        if (deviceBindingDao != null) {
            return deviceBindingDao;
        } else {
            synchronized(this) {
                if(deviceBindingDao == null) {
                    deviceBindingDao = new DeviceBindingDao_Impl(this);
                }
                return deviceBindingDao;
            }
        }
    }

    @Override
    public SmsDao getSmsDao() {
        if (smsDao != null) {
            return smsDao;
        } else {
            synchronized(this) {
                if(smsDao == null) {
                    smsDao = new SmsDao_Impl(this);
                }
                return smsDao;
            }
        }
    }

    @Override
    public CategoryDao getCategoryDao() {
        if (categoryDao != null) {
            return categoryDao;
        } else {
            synchronized(this) {
                if(categoryDao == null) {
                    categoryDao = new CategoryDao_Impl(this);
                }
                return categoryDao;
            }
        }
    }

    @Override
    public AppDao getAppDao() {
        if (appDao != null) {
            return appDao;
        } else {
            synchronized(this) {
                if(appDao == null) {
                    appDao = new AppDao_Impl(this);
                }
                return appDao;
            }
        }
    }

    @Override
    public DeviceDao getDeviceDao() {
        if (deviceDao != null) {
            return deviceDao;
        } else {
            synchronized(this) {
                if(deviceDao == null) {
                    deviceDao = new DeviceDao_Impl(this);
                }
                return deviceDao;
            }
        }
    }

    @Override
    public FamilyMemberDao getFamilyMemberDao() {
        if (familyMemberDao != null) {
            return familyMemberDao;
        } else {
            synchronized(this) {
                if(familyMemberDao == null) {
                    familyMemberDao = new FamilyMemberDao_Impl(this);
                }
                return familyMemberDao;
            }
        }
    }

    @Override
    public AppEventDao getAppEventDao() {
        if (appEventDao != null) {
            return appEventDao;
        } else {
            synchronized(this) {
                if(appEventDao == null) {
                    appEventDao = new AppEventDao_Impl(this);
                }
                return appEventDao;
            }
        }
    }

    @Override
    public WebUsageDao getWebUsageDao() {
        if (webUsageDao != null) {
            return webUsageDao;
        } else {
            synchronized(this) {
                if(webUsageDao == null) {
                    webUsageDao = new WebUsageDao_Impl(this);
                }
                return webUsageDao;
            }
        }
    }

    @Override
    public AppRecordDao getAppRecordDao() {
        if (appRecordDao != null) {
            return appRecordDao;
        } else {
            synchronized(this) {
                if(appRecordDao == null) {
                    appRecordDao = new AppRecordDao_Impl(this);
                }
                return appRecordDao;
            }
        }
    }

    @Override
    public AppCategoryDao getAppCategoryDao() {
        if (appCategoryDao != null) {
            return appCategoryDao;
        } else {
            synchronized(this) {
                if(appCategoryDao == null) {
                    appCategoryDao = new AppCategoryDao_Impl(this);
                }
                return appCategoryDao;
            }
        }
    }
}
