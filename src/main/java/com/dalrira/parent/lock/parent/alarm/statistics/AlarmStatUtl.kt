/*
 * Reports analytics for the parent app's alarms. Each report method fills a Bundle of event fields
 * and passes it to onEvent. On the IO dispatcher, onEvent merges that Bundle over a freshly built
 * common Bundle, which holds version fields, whether any active device exists and the device type,
 * and sends it with EventReporter. reportAlarmById first loads the alarm row through
 * SettingsHelper. The buildConfig methods and their aliases create SDLAConfig objects under one
 * module id through SdlaReporter, and sendConfig and reportError forward configs and errors with
 * the application instance.
 */
package com.dalrira.parent.lock.parent.alarm.statistics

import android.os.Bundle
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.alarm.bean.Alarm
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.telrodor.sdk.wrapper.SDLAConfig
import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.statistics.SdlaReporter
import com.dalrira.parent.lock.parent.util.BuildEnvironment
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.alarm.statistics.DeviceTypeRegistry
import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper
import com.dalrira.parent.lock.parent.util.CursorUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AlarmStatUtl {

    private val mDayFormat = SimpleDateFormat("yyyyMMdd")
    /**
     * This module id is passed to every SdlaReporter config and error call in this object.
     */
    private val MODULE_ALARM_PARENT = "c_p"

    @JvmStatic
    fun reportAlarmById(id: Int) {
        // The id is passed as a selection argument. A null cursor skips everything, a zero-row
        // cursor reports nothing, and the cursor is closed inside let, so only after a non-null
        // query.
        SettingsHelper.query(ParentApplication.getInstance().contentResolver, "_id=?", arrayOf(id.toString()))
            ?.let { cursor ->
                if (cursor.count > 0 && cursor.moveToFirst()) {
                    reportAlarmState(Alarm(cursor))
                }
                CursorUtils.close(cursor)
            }
    }

    @JvmStatic
    fun reportAlarmState(alarm: Alarm) {
        val bundle = Bundle().apply {
            putString("type_aps", if (alarm.singleTime == 1) "single" else "repeat")

            val c = Calendar.getInstance()
            // hours between now and the alarm's time
            val scheduled: Long = alarm.time.takeIf { it != 0L }
                ?: SettingsHelper.nextOccurrence(c.timeInMillis, alarm.hour, alarm.minutes).timeInMillis
            // Now minus scheduled, truncated toward zero: now 10:00 with the alarm at 12:30 gives
            // -9000000 / 3600000 = -2, so future alarms come out negative.
            val hours = (c.timeInMillis - scheduled) / 3600000L
            // The hour of day when reporting, for example "21" at 21:40.
            putString("op_time_aps", c[Calendar.HOUR_OF_DAY].toString())
            putString("time_diff_aps", hours.toString())
            // A null or empty label is reported as "0".
            putString("label_aps", alarm.label?.takeIf { it.isNotEmpty() } ?: "0")
            // Only the hour is reported; the minutes are not sent.
            putString("time_aps", alarm.hour.toString())
            putString("dayofweek_aps", alarm.daysOfWeek.coded.toString())
            putString("holiday_switch_aps", if (alarm.daysOfWeek.isLegalWorkingDay) "on" else "off")
            putString("single_switch_aps", if (alarm.useStudentSetting == 0) "on" else "off")
            putString("vibration_switch_aps", if (alarm.vibrate != 0) "off" else "on")
            putString("state_volume_aps", alarm.volume.toString())
        }
        onEvent("alarmclock_parent_state", bundle)
    }

    @JvmStatic
    fun reportAlarmClick(value: String) {
        val bundle = Bundle().apply {
            putString("click_apc", value)
        }
        onEvent("alarmclock_parent_click", bundle)
    }

    @JvmStatic
    fun reportAlarmResultCode(value: String, success: Boolean, errorCode: Int) {
        // The code is sent as its decimal string, for example -1 becomes "-1".
        reportAlarmResult(value, success, errorCode.toString())
    }

    @JvmStatic
    fun reportAlarmResult(value: String, success: Boolean, code: String) {
        val bundle = Bundle().apply {
            putString("i_apd", value)
            putString("result_apd", if (success) "1" else "0")
            putString("ec_apd", code)
        }
        onEvent("alarmclock_parent_da", bundle)
    }

    @JvmStatic
    fun reportAlarmPush(msg_type: Int) {
        val bundle = Bundle().apply {
            putString("msg_type_app", msg_type.toString())
        }
        onEvent("alarmclock_parent_push", bundle)
    }

    /**
     * A custom getter runs on each access, so every event starts from a new Bundle, and the active
     * devices are queried again each time.
     */
    private val commonBundle: Bundle
        get() = Bundle().apply {
            putString("alarmclock_parent_dv", "2.0")
            putString("alarmclock_parent_apiv", "1")
            val deviceList = DeviceHelper.getAllActiveDevices()
            // A null or empty device list reports "0", and any active device reports "1".
            val bUsingDevicesString = if (deviceList == null || deviceList.isEmpty()) "0" else "1"
            putString("alarmclock_parent_use", bUsingDevicesString)
            putString("alarmclock_parent_s_ty", getDeviceType())
        }

    private fun getDeviceType(): String {
        // Looks up the platform key in the registry map and returns "unknown" when it has no
        // entry.
        val deviceType = DeviceTypeRegistry.getTypeMap().get(BuildEnvironment.getInstance().getPlatformKey())
        return deviceType ?: "unknown"
    }

    @JvmStatic
    fun buildConfigG(primary: Boolean, code: String, cfg: SDLAConfig? = null): SDLAConfig? {
        // primary selects the "g1" tag and otherwise "g2"; the other builders follow the same 1/2
        // pattern with their own letter.
        return SdlaReporter.buildConfig(MODULE_ALARM_PARENT, if (primary) "g1" else "g2",
            code, "4", config = cfg)
    }

    @JvmStatic
    fun buildConfigD(primary: Boolean, code: String, cfg: SDLAConfig? = null): SDLAConfig? {
        // D and U pass "1" in this position, where G, N and R pass "4".
        return SdlaReporter.buildConfig(MODULE_ALARM_PARENT, if (primary) "d1" else "d2",
            code, "1", config = cfg)
    }

    fun buildConfigN(primary: Boolean, code: String, cfg: SDLAConfig? = null): SDLAConfig? {
        return SdlaReporter.buildConfig(MODULE_ALARM_PARENT, if (primary) "n1" else "n2",
            code, "4", config = cfg)
    }

    @JvmStatic
    fun buildConfigR(primary: Boolean, code: String, cfg: SDLAConfig? = null): SDLAConfig? {
        return SdlaReporter.buildConfig(MODULE_ALARM_PARENT, if (primary) "r1" else "r2",
            code, "4", config = cfg)
    }

    @JvmStatic
    fun buildConfigU(primary: Boolean, code: String, cfg: SDLAConfig? = null): SDLAConfig? {
        return SdlaReporter.buildConfig(MODULE_ALARM_PARENT,if (primary) "u1" else "u2",
            code, "1", config = cfg)
    }

    // The request (primary) and result configs of each alarm call: list g, delete d, receipt
    // notices n, receipts r, update u.
    fun buildAlarmDataConfig(primary: Boolean, code: String, cfg: SDLAConfig? = null) = buildConfigG(primary, code, cfg)
    /**
     * Each request alias and its result alias call the same builder, so the two differ only by the
     * primary flag the caller passes.
     */
    fun buildResultConfig(primary: Boolean, code: String, cfg: SDLAConfig? = null) = buildConfigG(primary, code, cfg)
    fun buildDeleteAlarmsConfig(primary: Boolean, code: String, cfg: SDLAConfig? = null) = buildConfigD(primary, code, cfg)
    fun buildDeleteAlarmsResultConfig(primary: Boolean, code: String, cfg: SDLAConfig? = null) = buildConfigD(primary, code, cfg)
    fun buildReceiptNoticeConfig(primary: Boolean, code: String, cfg: SDLAConfig? = null) = buildConfigN(primary, code, cfg)
    fun buildReceiptNoticeResultConfig(primary: Boolean, code: String, cfg: SDLAConfig? = null) = buildConfigN(primary, code, cfg)
    fun buildReceiptConfig(primary: Boolean, code: String, cfg: SDLAConfig? = null) = buildConfigR(primary, code, cfg)
    fun buildReceiptResultConfig(primary: Boolean, code: String, cfg: SDLAConfig? = null) = buildConfigR(primary, code, cfg)
    fun buildUpdateAlarmConfig(primary: Boolean, code: String, cfg: SDLAConfig? = null) = buildConfigU(primary, code, cfg)
    fun buildUpdateAlarmResultConfig(primary: Boolean, code: String, cfg: SDLAConfig? = null) = buildConfigU(primary, code, cfg)

    /**
     * Sends with a null errorDesc.
     */
    fun sendConfigDefault(config: SDLAConfig?) = sendConfig(config)

    @JvmStatic
    fun sendConfig(config: SDLAConfig?, errorDesc: String? = null) {
        // A null config is passed through unchanged to SdlaReporter.
        SdlaReporter.sendConfig(ParentApplication.getInstance(), config, errorDesc)
    }

    @JvmStatic
    fun reportError(business: String, eventId: String?, errCode: String) {
        // Errors go under the same module id as the configs, and eventId may be null.
        SdlaReporter.sendError(ParentApplication.getInstance(), MODULE_ALARM_PARENT, business, errCode,
            "2", eventId)
    }

    private fun onEvent(eventId: String, extra: Bundle) {
        // Returns before the event is sent; the common Bundle, including its device query, is
        // built on the IO thread.
        GlobalScope.launch(Dispatchers.IO) {
            val bundleOfEvent = commonBundle
            // Keys in extra replace common keys that have the same name.
            bundleOfEvent.putAll(extra)
            EventReporter.report(ParentApplication.getInstance(), eventId, bundleOfEvent)
            Logger.debug("AlarmStatUtl", "onEvent, eventId = $eventId, bundle = $bundleOfEvent")
        }
    }
}
