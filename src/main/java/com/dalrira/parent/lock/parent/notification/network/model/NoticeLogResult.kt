/*
 * Turns one notice-log record from the server, read by Gson, into an AppUsageEntity for local use,
 * or into null when the record cannot be used. toNotificationEntity first checks msgType against
 * the accepted types in isValidMsgType. It then parses the ext JSON string into NoticeLogExt and
 * fills the fields that every type shares. A when on msgType copies type-specific data into the
 * entity's generic value1 to value7 and logtrack slots, in some cases by parsing ext again as
 * another DTO or by handing the entity to a push manager. At the end, an empty name is filled from
 * the device cache.
 */
package com.dalrira.parent.lock.parent.notification.network.model

import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity
import com.dalrira.parent.lock.parent.jpush.PushEventDispatcher
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.dalrira.parent.lock.parent.util.JsonUtil
import com.dalrira.parent.lock.parent.util.Logger
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.dalrira.parent.lock.parent.appstore.bean.RemotePkgs
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.guard.network.model.ForbidDto
import com.dalrira.parent.lock.parent.guard.network.model.TimeManageResult
import com.dalrira.parent.lock.parent.homework.HomeworkPushManager

/**
 * Each property maps one JSON key; ext is itself a JSON string whose fields depend on msgType, so
 * it is parsed only inside toNotificationEntity.
 */
data class NoticeLogResult(

        @SerializedName(value = "id")
        val id: Long,
        @SerializedName(value = "childId")
        val childId: Long,
        @SerializedName(value = "msgType")
        val msgType: Int,
        @SerializedName(value = "ext")
        val ext: String,
        @SerializedName(value = "isReaded")
        val isReaded: Int,
        @SerializedName(value = "createTime")
        val createTime: Long,
        @SerializedName("modifyTime")
        val modifyTime: Long

) {
    /**
     * Returns null when the type is not accepted, when ext cannot be parsed, or when a
     * type-specific parse or handler fails; for example, msgType 9999 logs an error and yields
     * null.
     */
    fun toNotificationEntity(): AppUsageEntity? {
        val ret: Boolean = isValidMsgType(msgType)
        if (!ret) {
            Logger.error("NoticeLogResult", "toNotificationEntity TYPE ERROR : $msgType")
            return null
        }

        // NoticeLogExt gathers the fields used by all types, and each branch below reads only the
        // ones it needs; a null result here drops the record before any entity is built.
        val logExt: NoticeLogExt? = JsonUtil.fromJson(ext, NoticeLogExt::class.java)
        if (logExt == null) {
            return null
        }

        // Null names from ext become empty strings, so the entity's name fields start out
        // non-null.
        val e = AppUsageEntity(logExt.parentId, logExt.parentName ?: "", childId, logExt.childName ?: "", "", 1, msgType)
        e.id = id
        e.isReaded = isReaded
        // The child id in ext replaces the outer childId only when it is positive: outer 7 with
        // ext 0 stays 7, and ext 12 gives 12.
        if (logExt.childId > 0L) e.childId = logExt.childId
        // A createTime of zero or less leaves whatever createTime the AppUsageEntity constructor
        // set.
        if (createTime > 0L) e.createTime = createTime

        // Types that are accepted but have no branch here, such as 1002, keep only the shared
        // fields set above.
        when (msgType) {
            4006,
            4013 -> {
                e.value1 = logExt.delayType.toString()
                e.value2 = logExt.limitTime.toString()
                e.logtrack = logExt.logtrack
            }
            4002 -> {
                // For 4002, ext is parsed a second time as TimeManageResult, and if that fails the
                // whole record is dropped even though NoticeLogExt parsed.
                val timeManageDto = JsonUtil.fromJson(ext, TimeManageResult::class.java) ?: return null
                // Storing the sub-type in value1 lets readers of the entity tell how to interpret
                // value2 and value3.
                e.value1 = timeManageDto.type.toString()
                e.logtrack = timeManageDto.logtrack
                // value2 carries the setting changed by this time-management type
                when (timeManageDto.type) {
                    1 -> e.value2 = timeManageDto.status.toString()
                    2 -> e.value2 = timeManageDto.schoolPastime.toString()
                    3 -> e.value2 = timeManageDto.pastimeTempTime.toString()
                    4 -> e.value2 = timeManageDto.holidayPastime.toString()
                    // For forbid-switch sub-types, value3 gets the readable forbidden periods only
                    // when the extension string is non-empty; otherwise value3 is left unset.
                    5 -> {
                        e.value2 = timeManageDto.schoolPastimeForbidSwitch.toString()
                        if (timeManageDto.schoolPastimeForbidExt != null && timeManageDto.schoolPastimeForbidExt!!.isNotEmpty()) {
                            e.value3 = forbidTimeJson2Str(timeManageDto.schoolPastimeForbidExt
                                    ?: "")
                        }
                    }
                    6 -> {
                        e.value2 = timeManageDto.holidayPastimeForbidSwitch.toString()
                        if (timeManageDto.holidayPastimeForbidExt != null && timeManageDto.holidayPastimeForbidExt!!.isNotEmpty()) {
                            e.value3 = forbidTimeJson2Str(timeManageDto.holidayPastimeForbidExt
                                    ?: "")
                        }
                    }
                    7 -> {
                        e.value2 = timeManageDto.schoolTencentTime.toString()
                    }
                    8 -> {
                        e.value2 = timeManageDto.tencentTempTime.toString()
                    }
                    9 -> {
                        e.value2 = timeManageDto.holidayTencentTime.toString()
                    }

                    10 -> {
                        e.value2 = timeManageDto.schoolTencentForbidSwitch.toString()
                        if (timeManageDto.schoolTencentForbidExt != null && timeManageDto.schoolTencentForbidExt!!.isNotEmpty()) {
                            e.value3 = forbidTimeJson2Str(timeManageDto.schoolTencentForbidExt
                                    ?: "")
                        }
                    }
                    11 -> {
                        e.value2 = timeManageDto.holidayTencentForbidSwitch.toString()
                        if (timeManageDto.holidayTencentForbidExt != null && timeManageDto.holidayTencentForbidExt!!.isNotEmpty()) {
                            e.value3 = forbidTimeJson2Str(timeManageDto.holidayTencentForbidExt
                                    ?: "")
                        }
                    }

                    12 -> e.value2 = timeManageDto.schoolPastime.toString()

                    13 -> e.value2 = timeManageDto.schoolScreenTime.toString()
                    14 -> {
                        e.value2 = timeManageDto.schoolScreenForbidSwitch.toString()
                        if (timeManageDto.schoolScreenForbidExt != null && timeManageDto.schoolScreenForbidExt!!.isNotEmpty()) {
                            e.value3 = forbidTimeJson2Str(timeManageDto.schoolScreenForbidExt
                                    ?: "")
                        }
                    }

                    15 -> e.value2 = timeManageDto.holidayScreenTime.toString()
                    16 -> {
                        e.value2 = timeManageDto.holidayScreenForbidSwitch.toString()
                        if (timeManageDto.holidayScreenForbidExt != null && timeManageDto.holidayScreenForbidExt!!.isNotEmpty()) {
                            e.value3 = forbidTimeJson2Str(timeManageDto.holidayScreenForbidExt
                                    ?: "")
                        }
                    }
                    17 -> e.value2 = timeManageDto.screenTempTime.toString()
                }
            }
            // Settings for a single app are spread over six slots: package, name, icon, the
            // switch, and two time values.
            4016 -> {
                e.value1 = logExt.appPkg
                e.value2 = logExt.appName
                e.value3 = logExt.appIcon
                e.value4 = logExt.appTimeSwitch.toString()
                e.value5 = logExt.schoolTime.toString()
                e.value6 = logExt.holidayTime.toString()
            }
            4017 -> {
                e.value1 = logExt.year
                e.value2 = logExt.month
                e.value3 = logExt.rest
                e.logtrack = logExt.logtrack
            }
            // These types share one shape, a switch status plus logtrack.
            6003,
            14002,
            17004,
            17006,
            20002 -> {
                e.value1 = logExt.switchStatus.toString()
                e.logtrack = logExt.logtrack
            }
            6004 -> {
                // appInfoList is a JSON string nested inside ext, and a list that is empty or
                // cannot be parsed drops the record.
                val list: List<AppInfo>? = JsonUtil.fromJson(logExt.appInfoList, object : TypeToken<List<AppInfo>>() {}.type)
                if (list == null || list.isEmpty())
                    return null

                var name = ""
                var isControl = 1
                // Names are joined with ", ", and isControl ends up as the last item's ic. For
                // example, A with ic 0 followed by B with ic 1 gives "A, B" and "1".
                for ((i, appInfo) in list.withIndex()) {
                    name += appInfo.an
                    if (i < list.lastIndex) name += ", "
                    isControl = appInfo.ic
                }
                e.value1 = name
                e.value2 = isControl.toString()
                e.logtrack = logExt.logtrack
            }
            // value2 is left unset for these types; the package goes to value1 and the app name to
            // value3.
            5002,
            5004,
            5005 -> {
                e.value1 = logExt.appPkg
                e.value3 = logExt.appName
                e.value4 = logExt.isControl.toString()
                e.value5 = logExt.appIcon
                e.value6 = logExt.appType.toString()

                e.logtrack = logExt.logtrack
            }
            21002 -> {
                // If remotePkgs cannot be parsed, the slots stay unset but the entity is still
                // returned, unlike the 6004 branch.
                val pkgs = JsonUtil.fromJson(logExt.remotePkgs, RemotePkgs::class.java)
                // Inside run, the RemotePkgs object is the innermost receiver, so its members take
                // precedence over this class's properties that share a name, such as id.
                pkgs?.run {
                    e.value1 = id.toString()
                    e.value2 = pi.toString()
                    e.value3 = pkg
                    e.value4 = sta.toString()
                    e.value5 = fail
                    e.value6 = pn
                    e.value7 = an

                    e.logtrack = logExt.logtrack
                }
            }
            5006 -> {
                e.value1 = logExt.installTypes
            }
            25001 -> {
                // The timestamp t is stored as text produced by DateTimeUtil.describe, not as a
                // raw number.
                e.value1 = DateTimeUtil.describe(logExt.t)
            }
            25002 -> {
                e.value1 = DateTimeUtil.describe(logExt.t)
                e.value2 = logExt.deviceName
            }
            26002 -> {
                e.value1 = logExt.status.toString()
                e.value2 = logExt.version
                e.value3 = logExt.description
            }
            17010,
            17014 -> {
                e.value1 = logExt.switchStatus.toString()
            }

            17025,
            17026 -> {
                e.value1 = logExt.name
            }

            17021 -> {
                e.value1 = logExt.switchName
                e.value2 = logExt.switchStatus.toString()
            }

            15005,
            15006 -> {
                Logger.debug("AlarmPushManager", "alarm log, msgType = $msgType, ext = $ext")
                // The dispatcher fills e from the raw ext string itself, and a false return drops
                // the record.
                val res = PushEventDispatcher.getInstance().handleLogMessageEntityPush(msgType, ext, e)
                if (!res) {
                    return null
                }
            }

            30002 -> {
                Logger.debug(HomeworkPushManager.TAG, "homework log, msgType = $msgType, ext = $ext")
                // As with the alarm types, HomeworkPushManager fills e from ext, and a false
                // return drops the record.
                val res = HomeworkPushManager.instance.handleLogMessageEntityPush(msgType, ext, e)
                if (!res) {
                    return null
                }
            }
        }
        // fall back to the cached device name when the entity has none
        if (e.name.isNullOrEmpty() || e.name.isNullOrBlank()) {
            // The lookup uses e.childId, which may already have been replaced by the child id from
            // ext.
            e.name = DeviceHelper.getCachedDeviceName(e.childId)
        }
        return e
    }

    /**
     * Parses a JSON array of ForbidDto and joins each item's toUserString with joinToString's
     * default ", " separator. Input that cannot be parsed, or an empty array, returns the literal
     * text "null" rather than an empty string.
     */
    private fun forbidTimeJson2Str(json: String): String {
        val list: List<ForbidDto>? = JsonUtil.fromJson(json, object : TypeToken<List<ForbidDto>>() {}.type)
        if (list == null) {
            return "null"
        }

        return if (list.isNotEmpty()) {
            list.joinToString { it.toUserString() }
        } else {
            "null"
        }
    }

    /**
     * Only these types are accepted; any other value makes toNotificationEntity return null before
     * ext is parsed.
     */
    private fun isValidMsgType(type: Int): Boolean {
        return when (type) {
            1002,
            1003,
            1005,
            2002,
            2003,
            2004,
            2005,
            4002,
            4006,
            4012,
            4013,
            4016,
            4017,
            5002,
            5004,
            5005,
            5006,
            6003,
            6004,
            7003,
            13001,
            14002,
            14003,
            15006,
            17004,
            17006,
            17010,
            17014,
            17021,
            17025,
            17026,
            20002,
            20003,
            21002,
            25001,
            25002,
            26002,
            30002 -> true
            else -> false
        }
    }
}
