package com.dalrira.parent.lock.parent.alarm.utils

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The holidays a "legal working day" alarm skips, kept in the alarm_holiday preferences as one key
 * per day off (yyyyMMdd). ConfigManager fills them.
 */
object FestivalUtil {
    const val PREFS = "alarm_holiday"
    private const val DAYS = 31

    @JvmStatic
    fun getHolidayPreferences(context: Context): SharedPreferences? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).takeIf { it.all.isNotEmpty() }

    @JvmStatic
    fun dayKey(calendar: Calendar): String = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(calendar.time)

    /** One entry per day from the calendar's day: 1 for a day off, 0 otherwise; -10 ends the list. */
    @JvmStatic
    fun getDayWorkInfos(prefs: SharedPreferences, calendar: Calendar): IntArray {
        val day = calendar.clone() as Calendar
        val infos = IntArray(DAYS + 1)
        for (i in 0 until DAYS) {
            infos[i] = if (prefs.contains(dayKey(day))) 1 else 0
            day.add(Calendar.DAY_OF_YEAR, 1)
        }
        infos[DAYS] = -10
        return infos
    }
}
