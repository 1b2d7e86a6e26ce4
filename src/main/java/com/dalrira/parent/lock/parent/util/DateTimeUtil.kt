package com.dalrira.parent.lock.parent.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Times as the app shows and keys them: now, today's start, day keys (yyyyMMdd), clock and
 * duration texts.
 */
object DateTimeUtil {

    private const val DAY = 86_400_000L

    private fun format(pattern: String, time: Long) = SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))

    @JvmStatic fun currentTime(): Long = System.currentTimeMillis()
    @JvmStatic fun currentTimeMillis(): Long = currentTime()
    @JvmStatic fun getCurrentTime(): Long = currentTime()
    @JvmStatic fun getLatestTime(): Long = currentTime()

    /** Midnight at the start of the day of time. */
    @JvmStatic
    fun dayStart(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    @JvmStatic fun getTodayStartTime(): Long = dayStart(currentTime())
    /** The hour of the day (0-23) time falls in, the slot usage is charted by. */
    @JvmStatic fun timeSlot(time: Long): Int = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.HOUR_OF_DAY)

    /** The start of the 30 days of usage the app keeps up to date. */
    @JvmStatic fun getUsageStartTime(): Long = getTodayStartTime() - 30 * DAY

    @JvmStatic fun isToday(time: Long): Boolean = dayStart(time) == getTodayStartTime()

    /** Today as a day key, e.g. 20240131. */
    @JvmStatic fun currentDay(): Long = format("yyyyMMdd", currentTime()).toLong()
    @JvmStatic fun getToday(): Long = currentDay()
    @JvmStatic fun formatDay(day: Long): String = day.toString().let { if (it.length == 8) "${it.substring(0, 4)}-${it.substring(4, 6)}-${it.substring(6)}" else it }

    @JvmStatic fun format(time: Long): String = format("yyyy-MM-dd HH:mm:ss", time)
    @JvmStatic fun formatTime(time: Long): String = format("yyyy-MM-dd HH:mm", time)
    @JvmStatic fun describe(time: Long): String = formatTime(time)

    /** A span of two clock texts, e.g. "23:10-01:30". */
    @JvmStatic fun formatTimeRange(start: String?, end: String?): String = "${start.orEmpty()}-${end.orEmpty()}"

    /** time lies within the last 24 hours. */
    @JvmStatic fun isRecent(time: Long): Boolean = currentTime() - time < DAY
    @JvmStatic fun formatDate(time: Long): String = format("yyyy-MM-dd", time)
    @JvmStatic fun formatUpdateTime(time: Long): String = format(if (isToday(time)) "HH:mm" else "MM-dd HH:mm", time)

    /** Minutes after midnight as a clock text, e.g. 90 -> 01:30. */
    @JvmStatic fun minutesToClock(minutes: Int): String = String.format(Locale.CHINA, "%02d:%02d", minutes / 60 % 24, minutes % 60)

    /** Whole hours and the minutes left over. */
    @JvmStatic fun splitMinutes(minutes: Long): LongArray = longArrayOf(minutes / 60, minutes % 60)

    /** A duration in minutes as text, e.g. 90 -> 1小时30分钟, 45 -> 45分钟. */
    @JvmStatic
    fun formatMinutes(minutes: Int): String =
        (if (minutes >= 60) "${minutes / 60}小时" else "") + (if (minutes % 60 > 0 || minutes < 60) "${minutes % 60}分钟" else "")

    @JvmStatic fun formatDuration(minutes: Int): String = formatMinutes(minutes)

    /** A duration in milliseconds as text, rounded down to minutes. */
    @JvmStatic fun formatUsageTime(millis: Long): String = formatMinutes((millis / 60_000L).toInt())

    /** A limit of a whole day or more, or a negative one, sets no limit. */
    @JvmStatic fun isUnlimited(duration: Long): Boolean = duration < 0 || duration >= DAY
}
