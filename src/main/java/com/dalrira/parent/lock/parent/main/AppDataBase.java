/*
 * Declares the app's Room database at schema version 15, with its entity classes, its abstract DAO
 * getters and the migrations that bring older files on disk up to that version. Callers reach it
 * through getInstance, which delegates to Companion.getDatabase; that method builds the database
 * once under a lock, stores it in the volatile INSTANCE field and returns the same object on later
 * calls. The build registers AppDataBaseCallback and the migrations from 1→2 through 14→15, so
 * Room can chain them one step at a time from whatever version the file holds. The alias methods
 * near the end only forward to the abstract getters.
 */
package com.dalrira.parent.lock.parent.main;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalrira.parent.lock.parent.calendar.data.dao.SmsDao;
import com.dalrira.parent.lock.parent.calendar.data.entity.HolidayEntity;
import com.dalrira.parent.lock.parent.devices.data.dao.DeviceBindingDao;
import com.dalrira.parent.lock.parent.devices.data.dao.DeviceDao;
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity;
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity;
import com.dalrira.parent.lock.parent.guard.data.dao.AppCategoryDao;
import com.dalrira.parent.lock.parent.guard.data.dao.AppEventDao;
import com.dalrira.parent.lock.parent.guard.data.dao.CategoryDao;
import com.dalrira.parent.lock.parent.guard.data.dao.TimeUsageDao;
import com.dalrira.parent.lock.parent.guard.data.entity.AppTimeRecord;
import com.dalrira.parent.lock.parent.guard.data.entity.WebUsageEntity;
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity;
import com.dalrira.parent.lock.parent.guard.data.entity.TimeUsageEntity;
import com.dalrira.parent.lock.parent.profiles.data.dao.SettingsDao;
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity;
import com.dalrira.parent.lock.parent.usage.data.dao.AppDao;
import com.dalrira.parent.lock.parent.usage.data.dao.AppRecordDao;
import com.dalrira.parent.lock.parent.usage.data.dao.FamilyMemberDao;
import com.dalrira.parent.lock.parent.usage.data.dao.WebUsageDao;
import com.dalrira.parent.lock.parent.usage.data.entity.AppInformationEntity;
import com.dalrira.parent.lock.parent.usage.data.entity.ControlAppItem;
import com.dalrira.parent.lock.parent.usage.data.entity.AppEventEntity;
import com.dalrira.parent.lock.parent.usage.data.entity.UsageRecord;

/**
 * Room compares this version with the one stored in the file when it opens it; with no destructive
 * fallback set in the builder, every step from an older version up to 15 must be covered by a
 * registered migration or the open throws. Raising this number therefore needs a matching new
 * Migration, added both as a field and to the addMigrations call.
 */
@Database(
        entities = {TimeSettingEntity.class, TimeUsageEntity.class, DeviceEntity.class, AppUsageEntity.class, ControlAppItem.class, MemberEntity.class, AppEventEntity.class, WebUsageEntity.class, HolidayEntity.class, UsageRecord.class, AppInformationEntity.class, AppTimeRecord.class},
        version = 15)
public abstract class AppDataBase extends RoomDatabase {

    // Single static factory object; its monitor is the lock getDatabase synchronizes on, so all
    // callers share one lock.
    public static final Companion2 Companion = new Companion2();
    // Name of the file Room opens; a different name would open a separate file and leave the
    // existing data and its migration path untouched.
    public static final String DATABASE_NAME = "parentlock.db";
    // Rebuilds time_usage with the composite primary key (child_id, date, type), since SQLite
    // cannot change a table's primary key in place: create the new table, copy the rows, drop the
    // old table, then rename the new one into its place. If old data holds two rows with the same
    // child_id, date and type, the copy hits the key constraint and this step fails.
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            database.execSQL("CREATE TABLE time_usage_new (date INTEGER NOT NULL, usage INTEGER NOT NULL, type INTEGER NOT NULL, child_id INTEGER NOT NULL, PRIMARY KEY(child_id, date, type))");
            // Naming the columns on both sides keeps the copy correct even though the new table
            // declares them in a different order.
            database.execSQL("INSERT INTO time_usage_new (child_id, date, type, usage) SELECT child_id, date, type, usage FROM time_usage");
            database.execSQL("DROP TABLE time_usage");
            // The rename must follow the drop, because the name time_usage stays taken until the
            // old table is gone.
            database.execSQL("ALTER TABLE time_usage_new RENAME TO time_usage");
            database.execSQL("COMMIT");
        }
    };
    // Same rebuild pattern for app_category, giving it the composite primary key (child_device_id,
    // pkg_name); rows duplicated on that pair would fail the copy the same way.
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            database.execSQL("CREATE TABLE app_category_new (child_device_id TEXT NOT NULL, pkg_name TEXT NOT NULL, is_control INTEGER NOT NULL, last_update_time INTEGER NOT NULL, PRIMARY KEY(child_device_id, pkg_name))");
            database.execSQL("INSERT INTO app_category_new (child_device_id, pkg_name, is_control, last_update_time) SELECT child_device_id, pkg_name, is_control, last_update_time FROM app_category");
            database.execSQL("DROP TABLE app_category");
            database.execSQL("ALTER TABLE app_category_new RENAME TO app_category");
            database.execSQL("COMMIT");
        }
    };
    // Adds five columns to settings and creates t_app_information keyed on app_pkg. Rows already
    // in settings take the declared defaults, so disallowed_whole_end reads 600 on upgraded rows
    // and the other four new columns read 0.
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            // SQLite refuses ALTER TABLE ADD COLUMN for a NOT NULL column without a non-null
            // default, which is why each NOT NULL column added here carries DEFAULT.
            database.execSQL("ALTER TABLE settings ADD COLUMN wholeTempTime INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE settings ADD COLUMN wholeTempDay INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE settings ADD COLUMN disallowed_whole_switch INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE settings ADD COLUMN disallowed_whole_start INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE settings ADD COLUMN disallowed_whole_end INTEGER NOT NULL DEFAULT 600");
            // IF NOT EXISTS leaves an already present table alone instead of failing the step.
            database.execSQL("CREATE TABLE IF NOT EXISTS t_app_information (`app_id` INTEGER NOT NULL, `app_pkg` TEXT NOT NULL, `app_name` TEXT, `app_type` INTEGER, `statis_type` INTEGER, `app_icon` TEXT, `is_white_remove` INTEGER, `status` INTEGER, `sort_word` TEXT, PRIMARY KEY(`app_pkg`))");
            database.execSQL("COMMIT");
        }
    };
    // Adds parent_avatar to t_family_member, with existing rows reading the empty string, and
    // creates settings_app keyed on (child_id, app_pkg).
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            database.execSQL("ALTER TABLE 't_family_member' ADD COLUMN 'parent_avatar' TEXT NOT NULL DEFAULT '' ");
            database.execSQL("CREATE TABLE IF NOT EXISTS settings_app (`child_id` INTEGER NOT NULL, `app_pkg` TEXT NOT NULL, `app_monitor_switch` INTEGER, `app_school_time` INTEGER, `app_holiday_time` INTEGER, `update_timestamp` INTEGER, PRIMARY KEY(`child_id`, `app_pkg`))");
            database.execSQL("COMMIT");
        }
    };
    // The four new t_app_information columns are nullable and have no default, so rows already in
    // the table read NULL for them after the upgrade.
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            database.execSQL("ALTER TABLE 't_app_information' ADD COLUMN 'monitor_switch' INTEGER ");
            database.execSQL("ALTER TABLE 't_app_information' ADD COLUMN 'school_time' INTEGER");
            database.execSQL("ALTER TABLE 't_app_information' ADD COLUMN 'holiday_time' INTEGER");
            database.execSQL("ALTER TABLE 't_app_information' ADD COLUMN 'app_ori_type' INTEGER");
            database.execSQL("COMMIT");
        }
    };
    // Adds three TEXT columns to settings; existing rows read the empty string in each.
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            database.execSQL("ALTER TABLE settings ADD COLUMN screenForbidExt TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE settings ADD COLUMN playForbidExt TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE settings ADD COLUMN tencentForbidExt TEXT NOT NULL DEFAULT ''");
            database.execSQL("COMMIT");
        }
    };
    // First of the steps from 7→8 through 13→14 that only add TEXT NOT NULL columns to
    // t_device_binding, each with an empty-string default so rows already present stay valid.
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'city' TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'grade' TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'hobby' TEXT NOT NULL DEFAULT ''");
            database.execSQL("COMMIT");
        }
    };
    // Four more device-binding columns, all reading the empty string on existing rows.
    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'brand' TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'model' TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'os360Ver' TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'landingPageUrl' TEXT NOT NULL DEFAULT ''");
            database.execSQL("COMMIT");
        }
    };
    // A single column per step here and in the next one; each step still has to be registered, or
    // the chain to 15 has a gap that Room cannot cross.
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'deviceName' TEXT NOT NULL DEFAULT ''");
            database.execSQL("COMMIT");
        }
    };
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'versions' TEXT NOT NULL DEFAULT ''");
            database.execSQL("COMMIT");
        }
    };
    // Adds m1 and m2 to t_device_binding, both reading the empty string on existing rows.
    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'm1' TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'm2' TEXT NOT NULL DEFAULT ''");
            database.execSQL("COMMIT");
        }
    };
    // Adds five device-binding columns in one step, all reading the empty string on existing rows.
    public static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'osVer' TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'osChannel' TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'otaBrand' TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'osHardware' TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'srcType' TEXT NOT NULL DEFAULT ''");
            database.execSQL("COMMIT");
        }
    };
    // Adds imei1, imei2 and startTime to t_device_binding, all reading the empty string on
    // existing rows.
    public static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'imei1' TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'imei2' TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'startTime' TEXT NOT NULL DEFAULT ''");
            database.execSQL("COMMIT");
        }
    };
    // Last step of the chain; its target, 15, equals the version in @Database, so Room looks up no
    // further migration.
    public static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            database.execSQL("ALTER TABLE 't_device_binding' ADD COLUMN 'isVirtual' INTEGER NOT NULL DEFAULT ''");
            database.execSQL("COMMIT");
        }
    };
    // Shared singleton slot. volatile makes the unsynchronized first read in getDatabase see an
    // instance written inside the lock by another thread; the shown code writes it only there.
    public static volatile AppDataBase INSTANCE;

    public AppDataBase() {
        new MutableLiveData<>();
    }

    // Room generates the bodies of these abstract getters in the implementation class it builds.
    public abstract AppCategoryDao getAppCategoryDao();

    public abstract CategoryDao getCategoryDao();

    public abstract AppRecordDao getAppRecordDao();

    public abstract AppDao getAppDao();

    public abstract FamilyMemberDao getFamilyMemberDao();

    public abstract TimeUsageDao getTimeUsageDao();

    public abstract SettingsDao getSettingsDao();

    public abstract DeviceBindingDao getDeviceBindingDao();

    public abstract DeviceDao getDeviceDao();

    public abstract SmsDao getSmsDao();

    public abstract AppEventDao getAppEventDao();

    public abstract WebUsageDao getWebUsageDao();

    // The names the callers use for the DAOs above.
    public DeviceDao deviceDao() { return getDeviceDao(); }
    // notificationDao and appUsageDao both forward to getSettingsDao, and the three aliases below
    // them all forward to getAppRecordDao, so each group yields the same DAO type under different
    // names.
    public SettingsDao notificationDao() { return getSettingsDao(); }
    public SettingsDao appUsageDao() { return getSettingsDao(); }
    public AppRecordDao appInfoDao() { return getAppRecordDao(); }
    public AppRecordDao appRecordDao() { return getAppRecordDao(); }
    public AppRecordDao installedAppDao() { return getAppRecordDao(); }
    public FamilyMemberDao familyMemberDao() { return getFamilyMemberDao(); }
    public AppCategoryDao appCategoryDao() { return getAppCategoryDao(); }
    // memberDao forwards to getDeviceBindingDao and timeSettingDao to getCategoryDao, not to DAOs
    // whose names match the alias.
    public DeviceBindingDao memberDao() { return getDeviceBindingDao(); }
    public CategoryDao timeSettingDao() { return getCategoryDao(); }

    // Static shortcut that returns exactly what Companion.getDatabase returns, including the
    // cached instance.
    public static AppDataBase getInstance(Context context) { return Companion.getDatabase(context); }

    public static final class Companion2 {
        public Companion2() {
        }

        public final String getDatabaseName() {
            return DATABASE_NAME;
        }

        /**
         * Creates a new callback object on each call; getDatabase calls it only while building, so
         * each build registers one.
         */
        public final Callback getDataBaseCallback() {
            return new AppDataBaseCallback();
        }

        /**
         * Double-checked locking: the first read returns the cached database without taking the
         * lock, and the second read inside the lock stops a thread that lost the race from
         * building a second database. Example: threads A and B both see null; A takes the lock,
         * builds and stores; B then takes the lock, sees A's instance and returns it.
         */
        public final AppDataBase getDatabase(Context context) {
            AppDataBase tempInstance = AppDataBase.INSTANCE;
            if (tempInstance != null) {
                return tempInstance;
            }
            synchronized (this) {
                AppDataBase tempInstance2 = AppDataBase.INSTANCE;
                if (tempInstance2 != null) {
                    return tempInstance2;
                }
                // allowMainThreadQueries turns off Room's check that would otherwise throw when a
                // query runs on the main thread. The migrations listed here must form an unbroken
                // path to version 15.
                AppDataBase appDataBase = Room.databaseBuilder(context, AppDataBase.class, DATABASE_NAME).allowMainThreadQueries().addCallback(getDataBaseCallback()).addMigrations(AppDataBase.MIGRATION_1_2, AppDataBase.MIGRATION_2_3, AppDataBase.MIGRATION_3_4, AppDataBase.MIGRATION_4_5, AppDataBase.MIGRATION_5_6, AppDataBase.MIGRATION_6_7, AppDataBase.MIGRATION_7_8, AppDataBase.MIGRATION_8_9, AppDataBase.MIGRATION_9_10, AppDataBase.MIGRATION_10_11, AppDataBase.MIGRATION_11_12, AppDataBase.MIGRATION_12_13, AppDataBase.MIGRATION_13_14, AppDataBase.MIGRATION_14_15).build();
                // Stored only after build returns, so other threads never read a half-built
                // database.
                AppDataBase.INSTANCE = appDataBase;
                return appDataBase;
            }
        }
    }
}
