package com.dalrira.parent.lock.parent.util

import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity
import com.dalrira.parent.lock.parent.guard.data.entity.TimeUsageEntity
import com.dalrira.parent.lock.parent.guard.data.entity.WebUsageEntity
import com.dalrira.parent.lock.parent.main.AppDataBase
import com.dalrira.parent.lock.parent.usage.data.entity.AppEventEntity
import com.dalrira.parent.lock.parent.usage.data.entity.ControlAppItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Where the usage pulled from the server is kept: app events, web visits, daily totals and the
 * names and icons of the child's apps, in the app database.
 */
class DataRepository private constructor(val database: AppDataBase) {

    fun appDatabase(): AppDataBase = database

    fun saveAppUsage(list: List<AppEventEntity>): List<Long> = database.getAppEventDao().insertList(list)

    fun saveWebUsage(list: List<WebUsageEntity>): List<Long> = database.getWebUsageDao().insertList(list)

    fun saveTotalUsage(list: List<TimeUsageEntity>) = database.getTimeUsageDao().insertList(list)

    fun saveAppInfo(list: List<ControlAppItem>) = database.getAppDao().insertList(list)

    fun saveControlApps(list: List<ControlAppItem>) = saveAppInfo(list)

    /** Drops app events of days before time. */
    fun clearAppUsage(time: Long): Int = database.getAppEventDao().deleteBefore(time)

    /** Drops web visits of days before time. */
    fun clearWebUsage(time: Long): Int = database.getWebUsageDao().deleteBefore(time)

    /** The time settings (school days, holidays) of a child, as they change. */
    fun observeTimeSettings(childId: Long): Flow<List<TimeSettingEntity>> = database.getCategoryDao().observeByChildId(childId)

    /** The daily totals of a child on the day of time. */
    fun observeTimeUsages(time: Long, childId: Long): Flow<List<TimeUsageEntity>> = flow {
        emit(database.getTimeUsageDao().findByDate(childId, SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date(time)).toLong()))
    }

    companion object {
        @Volatile
        private var instance: DataRepository? = null

        @JvmStatic
        fun getInstance(database: AppDataBase): DataRepository = instance ?: synchronized(this) {
            instance ?: DataRepository(database).also { instance = it }
        }
    }
}
