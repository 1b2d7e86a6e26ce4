package com.dalralia.homeworkremind.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dalralia.homeworkremind.db.bean.HomeWorkBean

/**
 * 作业提醒的本地数据库（homework.db），一张表 homeWork
 */
@Database(entities = [HomeWorkBean::class], version = 1, exportSchema = false)
abstract class HomeworkDatabase : RoomDatabase() {
    abstract val homeworkDao: HomeworkDao

    companion object {
        @Volatile
        private var INSTANCE: HomeworkDatabase? = null

        fun getDatabase(context: Context): HomeworkDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, HomeworkDatabase::class.java, "homework.db")
                    .fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
        }
    }
}
