/*
 * Concrete Room database for DataBase: it creates and validates the WishBean and WishDetail
 * tables, registers them for change tracking, and lazily creates one DAO object of each kind. Room
 * calls createOpenHelper to obtain the SQLite helper. Its delegate creates the tables on a fresh
 * file and checks the schema after opening or migrating. It also forwards create, open and
 * destructive-migration events to any registered callbacks. The DAO getters are reached through
 * DataBase.wishDao and DataBase.wishDetailDao, and each DAO receives this database object.
 */
package com.dalralia.parent.wish.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalralia.parent.wish.data.dao.WishDao;
import com.dalralia.parent.wish.data.dao.WishDaoImpl;
import com.dalralia.parent.wish.data.dao.WishDetailDao;
import com.dalralia.parent.wish.data.dao.WishDetailDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DataBase_Impl extends DataBase {

    /**
     * Filled once by the getters below and null until first requested. volatile so that the
     * unlocked read in each getter sees a fully built DAO.
     */
    public volatile WishDao wishDao;
    public volatile WishDetailDao wishDetailDao;

    @Override
    public void clearAllTables() {
        // Callable only off the main thread. Both deletes share one transaction, so neither table
        // is emptied without the other.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            database.execSQL("DELETE FROM `WishBean`");
            database.execSQL("DELETE FROM `WishDetail`");
            super.setTransactionSuccessful();
        }finally {
            super.endTransaction();
            // Runs after the transaction ends whether or not it succeeded. A full WAL checkpoint
            // comes first, then VACUUM, but only when no transaction is open, since SQLite refuses
            // VACUUM inside one.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTable = new HashMap<String, Set<String>>(0);
        // Only the two entity tables are observed. No shadow tables or views exist, hence the
        // empty maps.
        return new InvalidationTracker(this, shadowTablesMap, viewTable, "WishBean", "WishDetail");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version 2 given to the delegate must equal the @Database version. The strings after
        // the delegate are the identity values RoomOpenHelper checks against room_master_table
        // when a file is opened.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // Column types, NOT NULL flags and the composite key must stay identical to the
                // migration's tables and to onValidateSchema, or opening an upgraded file fails
                // validation.
                database.execSQL("CREATE TABLE IF NOT EXISTS `WishBean` (`wishId` INTEGER NOT NULL, `abstractContent` TEXT NOT NULL, `type` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `isLike` INTEGER NOT NULL, `isReaded` INTEGER NOT NULL, `childId` INTEGER NOT NULL, `createTime` TEXT NOT NULL, `data1` TEXT NOT NULL, `data2` TEXT NOT NULL, `data3` TEXT NOT NULL, PRIMARY KEY(`wishId`, `childId`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `WishDetail` (`wishId` INTEGER NOT NULL, `content` TEXT NOT NULL, `likeCount` INTEGER NOT NULL, `isLike` INTEGER NOT NULL, `childId` INTEGER NOT NULL, `createTime` TEXT NOT NULL, `data1` TEXT NOT NULL, `data2` TEXT NOT NULL, `data3` TEXT NOT NULL, PRIMARY KEY(`wishId`, `childId`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row at that fixed id. The stored string is the
                // same one passed to RoomOpenHelper below.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '72686b0b9716eac2e23df968288f22a1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `WishBean`");
                database.execSQL("DROP TABLE IF EXISTS `WishDetail`");
                // Callbacks learn of the destructive migration only after both tables have been
                // dropped.
                if (mCallbacks != null) {
                    int size = mCallbacks.size();

                    for(int index = 0; index < size; ++index) {
                        ((RoomDatabase.Callback)mCallbacks.get(index)).onDestructiveMigration(database);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (mCallbacks != null) {
                    int size = mCallbacks.size();

                    for(int index = 0; index < size; ++index) {
                        ((RoomDatabase.Callback)mCallbacks.get(index)).onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // The open database is stored and the invalidation tracker initialised before any
                // registered callback runs.
                mDatabase = database;
                internalInitInvalidationTracker(database);
                if (mCallbacks != null) {
                    int size = mCallbacks.size();

                    for(int index = 0; index < size; ++index) {
                        ((RoomDatabase.Callback)mCallbacks.get(index)).onOpen(database);
                    }
                }

            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                // Clears FTS sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Builds the expected shape of WishBean. In each Column the fourth argument is the
                // position in the primary key: 1 for wishId, 2 for childId and 0 otherwise,
                // matching PRIMARY KEY(wishId, childId). The table read from the file must equal
                // this description exactly.
                HashMap<String, TableInfo.Column> columns = new HashMap(11);
                columns.put("wishId", new TableInfo.Column("wishId", "INTEGER", true, 1, (String)null, 1));
                columns.put("abstractContent", new TableInfo.Column("abstractContent", "TEXT", true, 0, (String)null, 1));
                columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, (String)null, 1));
                columns.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", true, 0, (String)null, 1));
                columns.put("isLike", new TableInfo.Column("isLike", "INTEGER", true, 0, (String)null, 1));
                columns.put("isReaded", new TableInfo.Column("isReaded", "INTEGER", true, 0, (String)null, 1));
                columns.put("childId", new TableInfo.Column("childId", "INTEGER", true, 2, (String)null, 1));
                columns.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0, (String)null, 1));
                columns.put("data1", new TableInfo.Column("data1", "TEXT", true, 0, (String)null, 1));
                columns.put("data2", new TableInfo.Column("data2", "TEXT", true, 0, (String)null, 1));
                columns.put("data3", new TableInfo.Column("data3", "TEXT", true, 0, (String)null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet(0);
                HashSet<TableInfo.Index> indices = new HashSet(0);
                TableInfo expected = new TableInfo("WishBean", columns, foreignKeys, indices);
                TableInfo existing = TableInfo.read(database, "WishBean");
                // WishDetail is checked only if WishBean matched, so a failure message names just
                // the first mismatching table, with its expected and found descriptions.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "WishBean(com.dalralia.parent.wish.data.bean.WishBean).\n Expected:\n" + expected + "\n Found:\n" + existing);
                } else {
                    columns = new HashMap(9);
                    columns.put("wishId", new TableInfo.Column("wishId", "INTEGER", true, 1, (String)null, 1));
                    columns.put("content", new TableInfo.Column("content", "TEXT", true, 0, (String)null, 1));
                    columns.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", true, 0, (String)null, 1));
                    columns.put("isLike", new TableInfo.Column("isLike", "INTEGER", true, 0, (String)null, 1));
                    columns.put("childId", new TableInfo.Column("childId", "INTEGER", true, 2, (String)null, 1));
                    columns.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0, (String)null, 1));
                    columns.put("data1", new TableInfo.Column("data1", "TEXT", true, 0, (String)null, 1));
                    columns.put("data2", new TableInfo.Column("data2", "TEXT", true, 0, (String)null, 1));
                    columns.put("data3", new TableInfo.Column("data3", "TEXT", true, 0, (String)null, 1));
                    foreignKeys = new HashSet(0);
                    indices = new HashSet(0);
                    expected = new TableInfo("WishDetail", columns, foreignKeys, indices);
                    existing = TableInfo.read(database, "WishDetail");
                    return !expected.equals(existing) ? new RoomOpenHelper.ValidationResult(false, "WishDetail(com.dalralia.parent.wish.data.bean.WishDetail).\n Expected:\n" + expected + "\n Found:\n" + existing) : new RoomOpenHelper.ValidationResult(true, (String)null);
                }
            }
        }, "72686b0b9716eac2e23df968288f22a1", "0cbef40e18fe6690b363a9e449c3a406");
        // The RoomOpenHelper becomes the callback of the SQLite configuration, and the factory
        // from Room's configuration builds the helper that is returned.
        SupportSQLiteOpenHelper.Configuration roomConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(roomConfiguration);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports, so Room can
        // check that those converters were supplied.
        HashMap<Class<?>, List<Class<?>>> converters = new HashMap();
        converters.put(WishDao.class, WishDaoImpl.getRequiredConverters());
        converters.put(WishDetailDao.class, WishDetailDaoImpl.getRequiredConverters());
        return converters;
    }

    @Override
    public WishDao getWishDao(){
        // Lazy creation with double-checked locking: the unlocked read serves the common case, and
        // the second null check, made while locked on this database, ensures only one WishDaoImpl
        // is ever built. getWishDetailDao follows the same pattern.
        if (this.wishDao != null) {
            return this.wishDao;
        } else {
            synchronized(this) {
                if (this.wishDao == null) {
                    this.wishDao = new WishDaoImpl(this);
                }

                return this.wishDao;
            }
        }
    }

    @Override
    public WishDetailDao getWishDetailDao() {
        if (this.wishDetailDao != null) {
            return this.wishDetailDao;
        } else {
            synchronized(this) {
                if (this.wishDetailDao == null) {
                    this.wishDetailDao = new WishDetailDaoImpl(this);
                }

                return this.wishDetailDao;
            }
        }
    }

}
