package com.dalrira.parent.lock.parent.main;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Executors;

/** A version-14 parentlock.db is opened through getDatabase: MIGRATION_14_15 runs and the schema validates. */
@RunWith(RobolectricTestRunner.class)
public class AppDataBaseMigrationTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        AppDataBase.INSTANCE.close();
        AppDataBase.INSTANCE = null;
    }

    @Test
    public void version14FileKeepsItsDevicesAfterUpgrade() throws Exception {
        // The app's start-up has already opened the database: close it so the file can be replaced.
        tearDown();
        // Build the version-15 file, then take it back to 14: t_device_binding without isVirtual.
        AppDataBase fresh = androidx.room.Room.databaseBuilder(context, AppDataBase.class, AppDataBase.DATABASE_NAME).build();
        fresh.getOpenHelper().getWritableDatabase();
        fresh.close();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(AppDataBase.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DROP TABLE t_device_binding");
        db.execSQL("CREATE TABLE `t_device_binding` (`child_id` INTEGER NOT NULL, `child_device_id` TEXT NOT NULL, `parent_number` TEXT NOT NULL, `name` TEXT NOT NULL, `photo_path` TEXT NOT NULL, `photo_name` TEXT NOT NULL, `sex` INTEGER NOT NULL, `city` TEXT NOT NULL, `grade` TEXT NOT NULL, `hobby` TEXT NOT NULL, `born` INTEGER NOT NULL, `status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `brand` TEXT NOT NULL, `model` TEXT NOT NULL, `os360Ver` TEXT NOT NULL, `landingPageUrl` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `versions` TEXT NOT NULL, `m1` TEXT NOT NULL, `m2` TEXT NOT NULL, `osVer` TEXT NOT NULL, `osChannel` TEXT NOT NULL, `otaBrand` TEXT NOT NULL, `osHardware` TEXT NOT NULL, `srcType` TEXT NOT NULL, `imei1` TEXT NOT NULL, `imei2` TEXT NOT NULL, `startTime` TEXT NOT NULL, PRIMARY KEY(`child_id`))");
        db.execSQL("INSERT INTO t_device_binding VALUES (9, 'dev9', '138', 'kid', '', '', 1, '', '', '', 0, 2, 1, '', '', '', '', '', '', 'a', 'b', '', '', '', '', '', '', '', '')");
        db.setVersion(14);
        db.close();

        List<DeviceEntity> devices = Executors.newSingleThreadExecutor()
                .submit(() -> AppDataBase.Companion.getDatabase(context).deviceDao().loadAll()).get();
        assertEquals(1, devices.size());
        assertEquals("kid", devices.get(0).getNickname());
        assertEquals(0, devices.get(0).getVirtual());
    }
}
