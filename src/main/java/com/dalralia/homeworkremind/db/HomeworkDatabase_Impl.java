package com.dalralia.homeworkremind.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room's implementation of {@link HomeworkDatabase}, written in the style of the generated ones. */
public final class HomeworkDatabase_Impl extends HomeworkDatabase {

    private volatile HomeworkDao _homeworkDao;

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            database.execSQL("DELETE FROM `homeWork`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "homeWork");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `homeWork` (`id` INTEGER NOT NULL, `childId` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `title` TEXT NOT NULL, `detailJson` TEXT NOT NULL, `imagesPath` TEXT NOT NULL, `imagesUrl` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `status` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `notifyShowing` INTEGER NOT NULL, `extend1` TEXT NOT NULL, `extend2` TEXT NOT NULL, `extend3` TEXT NOT NULL, `extend4` TEXT NOT NULL, PRIMARY KEY(`id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1f0d8c3a2e47f6a9c0e1d2b3a4f5e6')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `homeWork`");
                if (mCallbacks != null) {
                    for (int index = 0, size = mCallbacks.size(); index < size; index++) {
                        mCallbacks.get(index).onDestructiveMigration(database);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (mCallbacks != null) {
                    for (int index = 0, size = mCallbacks.size(); index < size; index++) {
                        mCallbacks.get(index).onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                mDatabase = database;
                internalInitInvalidationTracker(database);
                if (mCallbacks != null) {
                    for (int index = 0, size = mCallbacks.size(); index < size; index++) {
                        mCallbacks.get(index).onOpen(database);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(16);
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("childId", new TableInfo.Column("childId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("detailJson", new TableInfo.Column("detailJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("imagesPath", new TableInfo.Column("imagesPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("imagesUrl", new TableInfo.Column("imagesUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("notifyShowing", new TableInfo.Column("notifyShowing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("extend1", new TableInfo.Column("extend1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("extend2", new TableInfo.Column("extend2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("extend3", new TableInfo.Column("extend3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("extend4", new TableInfo.Column("extend4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> indices = new HashSet<TableInfo.Index>(0);
                TableInfo expected = new TableInfo("homeWork", columns, foreignKeys, indices);
                TableInfo existing = TableInfo.read(database, "homeWork");
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "homeWork(com.dalralia.homeworkremind.db.bean.HomeWorkBean).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5b1f0d8c3a2e47f6a9c0e1d2b3a4f5e6", "c7e2a91f04b35d68e1f0a2b3c4d5e6f7");
        SupportSQLiteOpenHelper.Configuration roomConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(roomConfiguration);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> converters = new HashMap<Class<?>, List<Class<?>>>();
        converters.put(HomeworkDao.class, Collections.<Class<?>>emptyList());
        return converters;
    }

    @Override
    public HomeworkDao getHomeworkDao() {
        if (_homeworkDao != null) {
            return _homeworkDao;
        }
        synchronized (this) {
            if (_homeworkDao == null) {
                _homeworkDao = new HomeworkDao_Impl(this);
            }
            return _homeworkDao;
        }
    }
}
