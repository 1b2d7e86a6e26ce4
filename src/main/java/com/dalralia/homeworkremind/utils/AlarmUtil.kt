package com.dalralia.homeworkremind.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * 作业到期提醒的系统闹钟
 */
object AlarmUtil {
    private const val ACTION_HOMEWORK_ALARM = "qiku.action.child.homework.remind.alarm"

    private fun pendingIntent(childId: Long, requestCode: Int, context: Context): PendingIntent {
        val intent = Intent(ACTION_HOMEWORK_ALARM).setPackage(context.packageName).putExtra("keyChildId", childId)
        return PendingIntent.getBroadcast(context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * 取消作业对应的到期闹钟
     */
    fun cancelAlarmClock(childId: Long, requestCode: Int, context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val operation = pendingIntent(childId, requestCode, context)
        alarmManager.cancel(operation)
        operation.cancel()
    }
}
