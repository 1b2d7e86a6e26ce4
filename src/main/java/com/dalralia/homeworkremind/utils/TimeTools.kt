/*
 * Converts between epoch-millisecond timestamps and date strings with SimpleDateFormat. formatUTC
 * uses the default pattern when the format is null or empty, and returns "NULL" when the pattern
 * is rejected. formatUTCToLong returns 0 when the pattern or the date cannot be used.
 */
package com.dalralia.homeworkremind.utils

import android.text.TextUtils
import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 时间转换类
 */
@Keep
object TimeTools {
    /**
     * 格式化时间
     * @param time Long 时间戳
     * @param timeFormat String? 格式
     * @return String
     */
    fun formatUTC(time: Long, timeFormat: String? = "yyyy-MM-dd HH:mm:ss"): String {
        val format = if (TextUtils.isEmpty(timeFormat)) "yyyy-MM-dd HH:mm:ss" else timeFormat
        var sdf: SimpleDateFormat? = null
        try {
            sdf = SimpleDateFormat(format, Locale.CHINA)
        } catch (e: Throwable) {

        }
        return if (sdf == null) {
            "NULL"
        } else {
            sdf.format(time)
        }
    }


    fun formatUTCToLong(date: String, format: String?): Long {
        try {
            val simpleDateFormat = SimpleDateFormat(format)
            return simpleDateFormat.parse(date).time
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached after any caught error; for example, date "abc" with format "yyyy-MM-dd" gives
        // 0.
        return 0
    }
}
