package com.dalrira.parent.lock.parent.calendar.view.util

import android.content.Context
import java.util.Calendar

/**
 * Dates of the rest-day calendar as int arrays {year, month, day} (month 1-based), parsed from and
 * written as "yyyy.MM" or "yyyy.MM.dd" (any non-digit separates the parts); rest days of a month as
 * a comma separated list ("1,2,8").
 */
object CalendarDateUtil {
    /** {year, month, day}; missing parts are 0, a missing text gives {0, 0, 0}. */
    @JvmStatic
    fun parseDate(date: String?): IntArray {
        val parts = date?.split(Regex("\\D+"))?.filter { it.isNotEmpty() }?.map { it.toInt() } ?: emptyList()
        return IntArray(3) { parts.getOrElse(it) { 0 } }
    }

    /** The start of the day in ms; day 0 is the end of the month (the last ms before the next month's 1st). */
    @JvmStatic
    fun toMillis(date: IntArray): Long =
        if (date[2] == 0) toMillis(intArrayOf(date[0], date[1] + 1, 1)) - 1
        else Calendar.getInstance().apply { clear(); set(date[0], date[1] - 1, date[2]) }.timeInMillis

    @JvmStatic
    fun getCurrentDate(): IntArray = Calendar.getInstance().let {
        intArrayOf(it[Calendar.YEAR], it[Calendar.MONTH] + 1, it[Calendar.DAY_OF_MONTH])
    }

    @JvmStatic
    fun isSameMonth(a: IntArray?, b: IntArray?): Boolean =
        a != null && b != null && a.size > 1 && b.size > 1 && a[0] == b[0] && a[1] == b[1]

    /** The time moved by a number of days. */
    @JvmStatic
    fun offsetTime(time: Long, days: Int): Long = time + days * 86_400_000L

    /** {year, month} of the month page at position, page 0 being the start month. */
    @JvmStatic
    fun positionToMonth(position: Int, startYear: Int, startMonth: Int): IntArray {
        val months = startYear * 12 + startMonth - 1 + position
        return intArrayOf(months / 12, months % 12 + 1)
    }

    /** The page of a month counted from the start month. */
    @JvmStatic
    fun monthToPosition(year: Int, month: Int, startYear: Int, startMonth: Int): Int =
        (year * 12 + month) - (startYear * 12 + startMonth)

    @JvmStatic
    fun joinDays(days: Set<Int>?): String = days.orEmpty().sorted().joinToString(",")

    @JvmStatic
    fun splitDays(rest: String?): MutableSet<Int> =
        rest.orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }.toMutableSet()

    /** Whether two rest-day lists name the same days, in any order. */
    @JvmStatic
    fun isSameRest(a: String?, b: String?): Boolean = splitDays(a) == splitDays(b)

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
