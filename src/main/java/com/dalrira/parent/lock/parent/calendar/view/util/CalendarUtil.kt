package com.dalrira.parent.lock.parent.calendar.view.util

import java.util.Calendar

/** Month arithmetic of the rest-day calendar; months are 1-based. */
object CalendarUtil {
    @JvmStatic
    fun getMonthDays(year: Int, month: Int): Int =
        Calendar.getInstance().apply { clear(); set(year, month - 1, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)

    /** The column of the month's first day in a week starting on Monday: 0 Monday … 6 Sunday. */
    @JvmStatic
    fun getFirstWeekColumn(year: Int, month: Int): Int =
        (Calendar.getInstance().apply { clear(); set(year, month - 1, 1) }.get(Calendar.DAY_OF_WEEK) + 5) % 7
}
