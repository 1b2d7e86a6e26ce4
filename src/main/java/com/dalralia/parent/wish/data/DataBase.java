/*
 * Declares the Room database over the WishBean and WishDetail tables at schema version 2 and hands
 * out one shared instance per process. getDatabase goes through Launcher, which builds the
 * database on first use with the version 1 to 2 migration. Launcher stores the result in the
 * volatile instance field while holding the lock. wishDao and wishDetailDao forward to the
 * abstract getters, which DataBase_Impl implements.
 */
package com.dalralia.parent.wish.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalralia.parent.wish.data.bean.WishBean;
import com.dalralia.parent.wish.data.bean.WishDetail;

import com.dalralia.parent.wish.data.dao.WishDao;
import com.dalralia.parent.wish.data.dao.WishDetailDao;

@Database(
        entities = {WishBean.class, WishDetail.class},
        version = 2,
        exportSchema = false
)
abstract public class DataBase extends RoomDatabase {

    public static final Object lock;
    public static final Launcher launcher = new Launcher();

    abstract public WishDao getWishDao();

    abstract public WishDetailDao getWishDetailDao();

    // The names the callers use.
    public static DataBase getDatabase(Context context) { return launcher.getDatabase(context); }
    public WishDao wishDao() { return getWishDao(); }
    public WishDetailDao wishDetailDao() { return getWishDetailDao(); }


    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Double-checked locking: an unlocked read returns an already built database without
         * taking the lock. Only when that read is null does the method lock and read again, so two
         * threads racing on first use still build just one database. The context is used only for
         * that first build.
         */
        public final DataBase getDatabase(Context context) {
            DataBase instance = DataBase.instance;
            DataBase database = instance;
            if (instance == null) {

                // Double-checked locking so that only one database instance is built
                synchronized (DataBase.lock) {
                    database = DataBase.instance;
                    if (database == null) {
                        // Room instantiates the DataBase_Impl subclass for this abstract class. An
                        // existing version 1 file is upgraded through migration1To2.
                        database = Room.databaseBuilder(context, DataBase.class, "WishData.db")
                                .addMigrations(migration1To2).build();
                        DataBase.instance = database;
                    }
                }
            }

            return database;
        }

    }

    static {
        lock = new Object();
    }

    // volatile so that a thread skipping the lock sees a fully published database reference.
    public static volatile DataBase instance;

    // Rebuilds each table by creating a new one, copying the rows, dropping the old one and
    // renaming, because SQLite cannot change a table's primary key in place. The new tables carry
    // the composite key (wishId, childId). Their columns must match DataBase_Impl.createAllTables
    // and onValidateSchema, or validation fails after the upgrade.
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION");
            database.execSQL("CREATE TABLE WishBean_new (wishId INTEGER NOT NULL, abstractContent TEXT NOT NULL, type INTEGER NOT NULL, likeCount INTEGER NOT NULL, isLike INTEGER NOT NULL,  isReaded INTEGER NOT NULL,  childId INTEGER NOT NULL,  createTime TEXT NOT NULL,  data1 TEXT NOT NULL,  data2 TEXT NOT NULL,  data3 TEXT NOT NULL, PRIMARY KEY(wishId, childId))");
            database.execSQL("INSERT INTO WishBean_new (wishId, abstractContent, type, likeCount, isLike, isReaded, childId, createTime, data1, data2, data3) SELECT wishId, abstractContent, type, likeCount, isLike, isReaded, childId, createTime, data1, data2, data3 FROM WishBean");
            database.execSQL("DROP TABLE WishBean");
            database.execSQL("ALTER TABLE WishBean_new RENAME TO WishBean");
            database.execSQL("COMMIT");
            database.execSQL("BEGIN TRANSACTION");
            database.execSQL("CREATE TABLE WishDetail_new (wishId INTEGER NOT NULL, content TEXT NOT NULL, likeCount INTEGER NOT NULL, isLike INTEGER NOT NULL,  childId INTEGER NOT NULL,  createTime TEXT NOT NULL,  data1 TEXT NOT NULL,  data2 TEXT NOT NULL,  data3 TEXT NOT NULL, PRIMARY KEY(wishId, childId))");
            database.execSQL("INSERT INTO WishDetail_new (wishId, content,  likeCount, isLike,  childId, createTime, data1, data2, data3) SELECT wishId, content,  likeCount, isLike,  childId, createTime, data1, data2, data3 FROM WishDetail");
            database.execSQL("DROP TABLE WishDetail");
            database.execSQL("ALTER TABLE WishDetail_new RENAME TO WishDetail");
            database.execSQL("COMMIT");
        }
    };
}
