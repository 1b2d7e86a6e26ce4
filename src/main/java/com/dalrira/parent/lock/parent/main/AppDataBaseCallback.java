/*
 * Room callback that writes a log line when the database file is first created, after the base
 * onCreate has run; opening an existing file logs nothing, since only onCreate is overridden.
 */
package com.dalrira.parent.lock.parent.main;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalrira.parent.lock.parent.util.Logger;

public final class AppDataBaseCallback extends RoomDatabase.Callback {

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        super.onCreate(db);
        Logger.log(this, "AppDataBaseCallback onCreate");
    }
}
