package com.dalrira.parent.lock.parent.guard.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Minutes used by one child on one date, per kind of time (type): 1 play, 2 WeChat, 3 whole
 * device, 4 always-available apps.
 */
@Entity(tableName = "time_usage", primaryKeys = ["child_id", "date", "type"])
data class TimeUsageEntity(
    @ColumnInfo(name = "date") var date: Long,
    @ColumnInfo(name = "usage") var usage: Long,
    @ColumnInfo(name = "type") var type: Int,
    @ColumnInfo(name = "child_id") var childId: Long
) {
    companion object {
        const val TYPE_PLAY = 1
        const val TYPE_WEIXIN = 2
        const val TYPE_WHOLE = 3
        const val TYPE_WHITE = 4

        @JvmStatic
        fun createWholeUsage(date: Long, usage: Long) = TimeUsageEntity(date, usage, TYPE_WHOLE, 0L)

        @JvmStatic
        fun createPlayUsage(date: Long, usage: Long) = TimeUsageEntity(date, usage, TYPE_PLAY, 0L)

        @JvmStatic
        fun createWeixinUsage(date: Long, usage: Long) = TimeUsageEntity(date, usage, TYPE_WEIXIN, 0L)

        @JvmStatic
        fun createWhiteUsage(date: Long, usage: Long) = TimeUsageEntity(date, usage, TYPE_WHITE, 0L)
    }
}
