package com.dalrira.parent.lock.parent.alarm

import android.content.ContentValues
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.alarm.bean.Alarm
import com.dalrira.parent.lock.parent.alarm.bean.BaseAlarm
import com.dalrira.parent.lock.parent.alarm.http.AlarmData
import com.dalrira.parent.lock.parent.alarm.http.AlarmJson
import com.dalrira.parent.lock.parent.alarm.http.AlarmRepository
import com.dalrira.parent.lock.parent.alarm.http.RemoveAlarmDto
import com.dalrira.parent.lock.parent.alarm.statistics.AlarmStatUtl
import com.dalrira.parent.lock.parent.alarm.utils.ConfigManager
import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper
import com.dalrira.parent.lock.parent.jpush.PushEventDispatcher
import com.dalrira.parent.lock.parent.jpush.data.bean.ExtraBean
import com.dalrira.parent.lock.parent.util.CursorUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.google.gson.Gson

/**
 * Keeps the alarms of the alarm provider and the server in step for the current child: alarms
 * added or changed here (sync = 0) are sent with updateAlarm, alarms marked deleted with
 * deleteAlarms, and the child's list is fetched again (getAlarmData) when the list screen asks or
 * the child side pushes a change (15002) or a receipt (15003).
 */
class AlarmConfig private constructor() : PushEventDispatcher.Handler {
    private lateinit var context: Context

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            SettingsHelper.runAsync { upload(TimeUtil.currentChildId()) }
        }
    }

    fun init(context: Context) {
        this.context = context.applicationContext
        this.context.contentResolver.registerContentObserver(BaseAlarm.AlarmColumns.contentUri, true, observer)
    }

    override fun onPushExt(msgType: Int, ext: String?) = onAlarmPush(msgType)

    override fun onPushExtra(msgType: Int, extra: ExtraBean?) = onAlarmPush(msgType)

    private fun onAlarmPush(msgType: Int) {
        Logger.debug(TAG, "onAlarmPush, msgType = $msgType")
        AlarmStatUtl.reportAlarmPush(msgType)
        refresh(TimeUtil.currentChildId(), null)
    }

    /** Fetches the child's alarms and stores them in place of the synced ones; done gets whether it worked. */
    fun refresh(childId: Long, done: Consumer<Boolean>?) {
        AlarmRepository.getInstance().getAlarmData(childId, 2, 0L, false, Consumer { (_, success, data) ->
            if (success && data != null) {
                SettingsHelper.runAsync {
                    store(childId, data)
                    done?.accept(true)
                }
            } else {
                done?.accept(false)
            }
        })
    }

    /** The newest list the server holds replaces the child's synced rows; rows not yet sent stay. */
    private fun store(childId: Long, data: AlarmData) {
        val gson = Gson()
        val json = data.clockList?.lastOrNull()?.let { AlarmJson.decodeJson(gson.toJson(it)) }
        val resolver = context.contentResolver
        resolver.delete(BaseAlarm.AlarmColumns.contentUriNoNotify, "childId = ? AND sync = 1", arrayOf(childId.toString()))
        json?.alarms?.forEach { resolver.insert(BaseAlarm.AlarmColumns.contentUriNoNotify, toValues(Alarm(it), childId)) }
        data.historyTS?.let { ConfigManager.saveHistoryTS(childId, it) }
        resolver.notifyChange(BaseAlarm.AlarmColumns.contentUriNoNotify, null)
    }

    private fun toValues(alarm: Alarm, childId: Long) = ContentValues().apply {
        put("enabled", if (alarm.enabled) 1 else 0)
        put("hour", alarm.hour)
        put("minutes", alarm.minutes)
        put("daysofweek", alarm.daysOfWeek.coded)
        put("alarmtime", alarm.time)
        put("message", alarm.label)
        put("parentId", alarm.parentId)
        put("childId", childId)
        put("sync", BaseAlarm.SYNC_YES)
        put("timestamp", alarm.timestamp)
        put("singleTime", alarm.singleTime)
        put("switchTime", alarm.switchTime)
        put("useStudentSetting", alarm.useStudentSetting)
        put("vibrate", alarm.vibrate)
        put("volume", alarm.volume)
        put("version", alarm.version)
        put("receipt", alarm.receipt)
        put("receiptTime", alarm.receiptTime)
        put("utf8Label", alarm.utf8Label)
    }

    /** Sends this parent's alarms of the child when some are unsent, and the deletions. */
    private fun upload(childId: Long) {
        if (childId == 0L) return
        val parentId = TimeUtil.currentParentId()
        val resolver = context.contentResolver
        val deleted = mutableListOf<Int>()
        val unsentRows = mutableMapOf<Int, ContentValues>()
        var unsent = false
        val cursor = SettingsHelper.query(resolver, "parentId = ? AND childId = ? AND (sync = 0 OR deleted = 1)",
            arrayOf(parentId.toString(), childId.toString()))
        try {
            while (cursor != null && cursor.moveToNext()) {
                val alarm = Alarm(cursor)
                if (alarm.deleted == 1) deleted.add(alarm.rowId) else {
                    unsent = true
                    unsentRows[alarm.rowId] = toValues(alarm, childId)
                }
            }
        } finally {
            CursorUtils.close(cursor)
        }
        if (deleted.isNotEmpty()) {
            AlarmRepository.getInstance().deleteAlarms(childId, null, deleted.map { RemoveAlarmDto(it.toLong()) }, false, Consumer { (_, success, _) ->
                if (success) SettingsHelper.runAsync {
                    deleted.forEach { id -> resolver.delete(BaseAlarm.AlarmColumns.contentUriNoNotify, "_id = ?", arrayOf(id.toString())) }
                }
            })
        }
        // The list sent after a deletion no longer holds the deleted alarms.
        if (unsent || deleted.isNotEmpty()) {
            val json = AlarmJson.getAlarmJsonString(context, parentId, childId)
            AlarmRepository.getInstance().updateAlarm(childId, null, json.first ?: "", false, Consumer { (_, success, _) ->
                if (success) SettingsHelper.runAsync {
                    markSent(childId, arrayOf(parentId.toString(), childId.toString()), unsentRows)
                }
            })
        }
    }

    /** Marks as synced only the rows still holding the values they had when the list was sent. */
    private fun markSent(childId: Long, args: Array<String>, sent: Map<Int, ContentValues>) {
        val resolver = context.contentResolver
        val same = mutableListOf<Int>()
        val cursor = SettingsHelper.query(resolver, "parentId = ? AND childId = ? AND sync = 0", args)
        try {
            while (cursor != null && cursor.moveToNext()) {
                val alarm = Alarm(cursor)
                if (sent[alarm.rowId] == toValues(alarm, childId)) same.add(alarm.rowId)
            }
        } finally {
            CursorUtils.close(cursor)
        }
        same.forEach { id ->
            resolver.update(BaseAlarm.AlarmColumns.contentUriNoNotify, ContentValues().apply { put("sync", BaseAlarm.SYNC_YES) },
                "_id = ? AND sync = 0", arrayOf(id.toString()))
        }
    }

    companion object {
        private const val TAG = "AlarmConfig"
        private val instance = AlarmConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
