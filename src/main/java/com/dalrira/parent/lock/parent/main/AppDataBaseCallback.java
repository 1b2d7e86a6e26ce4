package com.dalrira.parent.lock.parent.main;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.parentlock.feature.core.module.util.Logger;

public final class AppDataBaseCallback extends RoomDatabase.Callback {

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        super.onCreate(db);
        Logger.logForCaller(this, "AppDataBaseCallback onCreate");
    }
}
