package com.dalrira.parent.lock.parent.alarm.utils

import android.content.Context
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.util.AppContext
import java.util.Calendar

/**
 * The alarm module's fixed configuration: the holiday list (run() writes the fixed-date public
 * holidays of this year and the next into FestivalUtil's preferences), the texts of the receipt
 * codes, and each child's alarm list time (historyTS of the last sync).
 */
class ConfigManager(private val context: Context) : Runnable {

    override fun run() {
        val editor = context.getSharedPreferences(FestivalUtil.PREFS, Context.MODE_PRIVATE).edit()
        val year = Calendar.getInstance().get(Calendar.YEAR)
        for (y in year..year + 1) {
            for ((month, first, last) in FIXED_HOLIDAYS) {
                for (day in first..last) {
                    val calendar = Calendar.getInstance().apply { set(y, month, day) }
                    editor.putInt(FestivalUtil.dayKey(calendar), 1)
                }
            }
        }
        editor.apply()
    }

    companion object {
        /** New Year's Day, Labour Day, National Day (month, first day, last day). */
        private val FIXED_HOLIDAYS = listOf(
            Triple(Calendar.JANUARY, 1, 1), Triple(Calendar.MAY, 1, 3), Triple(Calendar.OCTOBER, 1, 7)
        )

        /** Receipt code (the child's answer to an alarm) to its text. */
        @JvmField
        val receiptTexts: Map<Int, Int> = mapOf(
            0 to R.string.alarm_receipt_unread,
            1 to R.string.alarm_receipt_received,
            2 to R.string.alarm_receipt_snoozed
        )

        private const val KEY_HISTORY_TS = "alarm_history_ts_"

        /** The server time of the child's alarm list when it was last synced (0: never). */
        @JvmStatic
        fun resolveParentId(childId: Long): Long =
            SettingsHelper.getPreferences(AppContext.getContext()).getLong(KEY_HISTORY_TS + childId, 0L)

        @JvmStatic
        fun saveHistoryTS(childId: Long, historyTS: Long) =
            SettingsHelper.getPreferences(AppContext.getContext()).edit().putLong(KEY_HISTORY_TS + childId, historyTS).apply()
    }
}
