package com.dalrira.parent.lock.parent.calendar.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The rest days of one month for one child (table rest_day); rest lists the days of the month.
 */
@Entity(tableName = "rest_day", primaryKeys = ["child_id", "year", "month"])
data class HolidayEntity(
    @ColumnInfo(name = "year") var year: Int,
    @ColumnInfo(name = "month") var month: Int,
    @ColumnInfo(name = "rest") var rest: String,
    @ColumnInfo(name = "child_id") var childId: Long
)
