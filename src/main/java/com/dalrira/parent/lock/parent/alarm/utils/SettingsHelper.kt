package com.dalrira.parent.lock.parent.alarm.utils

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.alarm.bean.Alarm
import com.dalrira.parent.lock.parent.alarm.bean.BaseAlarm
import com.dalrira.parent.lock.parent.util.KeyValueStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * The alarm module's settings file (alarm_settings, e.g. the id of the last alarm added by NFC),
 * the queries of the alarm provider, the alarm times (next occurrence, time left) and the label
 * forms (the plain "message" column and its UTF-8 form kept as Base64).
 */
object SettingsHelper {
    private const val RECEIPT_VALID_MILLIS = 24 * 60 * 60 * 1000L
    private val executor = Executors.newSingleThreadExecutor()

    /** The network state the connection monitor posts. */
    @JvmField
    val networkAvailable = MutableLiveData<Boolean>()

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("alarm_settings", Context.MODE_PRIVATE)

    /** Marks a child (e.g. true once it was unbound from this phone), kept per child id. */
    @JvmStatic
    fun setChildFlag(childId: Long, flag: Boolean) =
        KeyValueStore.instance.putBoolean("child_flag_$childId", flag)

    @JvmStatic
    @JvmOverloads
    fun query(resolver: ContentResolver, where: String?, args: Array<String>?, sortOrder: String? = null): Cursor? =
        resolver.query(BaseAlarm.AlarmColumns.contentUri, BaseAlarm.AlarmColumns.projection, where, args, sortOrder)

    @JvmStatic
    fun queryAlarms(resolver: ContentResolver, where: String?, args: Array<String>?): Cursor? =
        query(resolver, where, args, "hour, minutes")

    @JvmStatic
    fun runAsync(block: Runnable) = executor.execute(block)

    @JvmStatic
    fun runInBackground(block: Runnable) = runAsync(block)

    /** Today at hour:minutes (seconds cleared), for the day of `now`. */
    @JvmStatic
    fun getAlarmCalendar(now: Long, hour: Int, minutes: Int): Calendar = Calendar.getInstance().apply {
        timeInMillis = now
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minutes)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /** The first hour:minutes after `now`: today, or tomorrow once today's has passed. */
    @JvmStatic
    fun nextOccurrence(now: Long, hour: Int, minutes: Int): Calendar = getAlarmCalendar(now, hour, minutes).apply {
        if (timeInMillis <= now) add(Calendar.DAY_OF_YEAR, 1)
    }

    @JvmStatic
    fun buildCalendar(year: Int, month: Int, day: Int, hour: Int, minutes: Int): Calendar = Calendar.getInstance().apply {
        set(year, month, day, hour, minutes, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /** When the alarm rings next; legal working days follow the holiday list. -1 when it does not ring again. */
    @JvmStatic
    fun nextAlarmTime(holidayPref: SharedPreferences?, alarm: Alarm, now: Long): Long {
        if (alarm.singleTime == BaseAlarm.SINGLE_TIME_YES || !alarm.daysOfWeek.isRepeatSet) {
            return if (alarm.time > now) alarm.time else -1
        }
        val calendar = getAlarmCalendar(now, alarm.hour, alarm.minutes)
        if (calendar.timeInMillis <= now) calendar.add(Calendar.DAY_OF_YEAR, 1)
        val days = if (alarm.daysOfWeek.isLegalWorkingDay && holidayPref != null) {
            alarm.daysOfWeek.getNextDayWorkAlarm(calendar, FestivalUtil.getDayWorkInfos(holidayPref, calendar))
        } else {
            alarm.daysOfWeek.getNextAlarm(calendar)
        }
        if (days < 0) return -1
        calendar.add(Calendar.DAY_OF_YEAR, days)
        return calendar.timeInMillis
    }

    /** "X天X小时X分钟后响铃", or "" when the alarm does not ring again. */
    @JvmStatic
    fun getAlarmTimeLimitText(holidayPref: SharedPreferences?, context: Context, alarm: Alarm): String {
        val now = System.currentTimeMillis()
        val next = nextAlarmTime(holidayPref, alarm, now)
        if (next < 0) return ""
        val totalMinutes = (next - now + 59_999) / 60_000
        val days = (totalMinutes / (24 * 60)).toInt()
        val hours = (totalMinutes / 60 % 24).toInt()
        val minutes = (totalMinutes % 60).toInt()
        return when {
            days > 0 -> context.getString(R.string.alarm_time_left_days, days, hours, minutes)
            hours > 0 -> context.getString(R.string.alarm_time_left_hours, hours, minutes)
            else -> context.getString(R.string.alarm_time_left_minutes, minutes)
        }
    }

    /** "今天", "明天", or month and day (with the year when it is not this year). */
    @JvmStatic
    fun formatDate(context: Context, now: Long, year: Int, month: Int, day: Int): String {
        val today = getAlarmCalendar(now, 0, 0)
        val date = buildCalendar(year, month, day, 0, 0)
        val diff = ((date.timeInMillis - today.timeInMillis) / (24 * 60 * 60 * 1000L)).toInt()
        return when {
            diff == 0 -> context.getString(R.string.alarm_today)
            diff == 1 -> context.getString(R.string.alarm_tomorrow)
            year == today.get(Calendar.YEAR) -> context.getString(R.string.alarm_date_month_day, month + 1, day)
            else -> context.getString(R.string.alarm_date_year_month_day, year, month + 1, day)
        }
    }

    /** The date picker's label of a day: its date and weekday, "今天" for today. */
    @JvmStatic
    fun formatDateLabel(context: Context, now: Long, year: Int, month: Int, day: Int): String {
        val date = buildCalendar(year, month, day, 0, 0)
        val text = formatDate(context, now, year, month, day)
        return if (text == context.getString(R.string.alarm_today)) text
        else text + " " + SimpleDateFormat("EEE", Locale.CHINA).format(date.time)
    }

    @JvmStatic
    fun formatTime(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(time))

    /** Whether an alarm receipt that arrived at `arrivalTime` is too old (a day) to open. */
    @JvmStatic
    fun isReceiptExpired(arrivalTime: Long): Boolean =
        Math.abs(System.currentTimeMillis() - arrivalTime) > RECEIPT_VALID_MILLIS

    /** The label's two stored forms: the "message" column and its UTF-8 form. */
    @JvmStatic
    fun splitLabel(label: String): Pair<String, String> =
        Pair(label, Base64.encodeToString(label.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))

    /** The text of a stored UTF-8 label; a value that is no Base64 is already text. */
    @JvmStatic
    fun decodeLabel(utf8Label: String?): String? {
        if (utf8Label.isNullOrEmpty()) return utf8Label
        return try {
            String(Base64.decode(utf8Label, Base64.NO_WRAP), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            utf8Label
        }
    }

    @JvmStatic
    fun normalizeUtf8(utf8Label: String?): String? = decodeLabel(utf8Label)
}
