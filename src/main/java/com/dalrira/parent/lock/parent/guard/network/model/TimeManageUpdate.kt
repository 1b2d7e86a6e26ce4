package com.dalrira.parent.lock.parent.guard.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only childId is required; every other field defaults to null, so an update can be built with
 * just the child and the values being changed, e.g. TimeManageUpdate(childId = 5, pastimesTime =
 * 60). Fields come in two sets, school and holiday, each covering screen, pastime and tencent with
 * a limit, a forbid start, end and switch, and a ForbidDto list. As a data class, equals and copy
 * cover every field, lists included.
 */
data class TimeManageUpdate(
        var id: Long? = null,
        val childId: Long,//儿童ID
        @SerializedName("schoolScreenTime") var schoolDevForbidScreenTime: Int? = null,//上课 - 普通使用时间
        var schoolScreenForbidStart: Int? = null,//上课 - 禁用时间开始
        var schoolScreenForbidEnd: Int? = null,//上课 - 禁用时间结束
        @SerializedName("schoolScreenForbidSwitch") var schoolDevScreenSwitch: Int? = null,//上课 - 禁用时间开关
        @SerializedName("schoolPastime") var schoolPastimesTime: Int? = null,//上课 - 休闲模式时间限制
        var schoolPastimeForbidStart: Int? = null,//上课 - 休闲模式禁用时间开始
        var schoolPastimeForbidEnd: Int? = null,//上课 - 休闲模式禁用时间结束
        @SerializedName("schoolPastimeForbidSwitch") var schoolDevPastimesSwitch: Int? = null,//上课 - 休闲模式禁用时间开关
        var schoolTencentTime: Int? = null,//上课 - 学习软件时间限制
        var schoolTencentForbidStart: Int? = null,//上课 - 学习软件禁用时间开始
        var schoolTencentForbidEnd: Int? = null,//上课 - 学习软件禁用时间结束
        @SerializedName("schoolTencentForbidSwitch") var schoolDevTencentSwitch: Int? = null,//上课 - 学习软件禁用时间开关
        @SerializedName("holidayScreenTime") var devForbidScreenTime: Int? = null,//休息 - 普通使用时间
        var holidayScreenForbidStart: Int? = null,//休息 - 禁用时间开始
        var holidayScreenForbidEnd: Int? = null,//休息 - 禁用时间结束
        @SerializedName("holidayScreenForbidSwitch") var devScreenSwitch: Int? = null,//休息 - 禁用时间开关
        @SerializedName("holidayPastime") var pastimesTime: Int? = null,//休息 - 休闲模式时间限制
        var holidayPastimeForbidStart: Int? = null,//休息 - 休闲模式禁用时间开始
        var holidayPastimeForbidEnd: Int? = null,//休息 - 休闲模式禁用时间结束
        @SerializedName("holidayPastimeForbidSwitch") var devPastimesSwitch: Int? = null,//休息 - 休闲模式禁用时间开关
        @SerializedName("holidayTencentTime") var tencentTime: Int? = null,//休息 - 学习软件时间限制
        var holidayTencentForbidStart: Int? = null,//休息 - 学习软件禁用时间开始
        var holidayTencentForbidEnd: Int? = null,//休息 - 学习软件禁用时间结束
        @SerializedName("holidayTencentForbidSwitch") var devTencentSwitch: Int? = null,//休息 - 学习软件禁用时间开关
        @SerializedName("screenTempTime") var screenTimeTemp: Int? = null,//添加的临时使用时间
        @SerializedName("screenTempDay") var screenTimeTempDate: Long? = null,//添加的临时时间的日期
        @SerializedName("pastimeTempTime") var pastimesTimeTemp: Int? = null,//添加的临时使用时间（休闲）
        @SerializedName("pastimeTempDay") var pastimesTimeTempDate: Long? = null,//添加的临时时间的日期（休闲）
        @SerializedName("tencentTempTime") var tencentTimeTemp: Int? = null,//添加的临时使用时间（学习）
        @SerializedName("tencentTempDay") var tencentTimeTempDate: Long? = null,//添加的临时时间的日期（学习）
        @SerializedName("status") var mode: Int? = null,
        @SerializedName("schoolScreenForbidExt") var schoolForbidScreen: String? = null,
        @SerializedName("schoolPastimeForbidExt") var schoolForbidPastimes: String? = null,
        @SerializedName("schoolTencentForbidExt") var schoolForbidTencent: String? = null,
        @SerializedName("holidayScreenForbidExt") var forbidScreen: String? = null,
        @SerializedName("holidayPastimeForbidExt") var forbidPastimes: String? = null,
        @SerializedName("holidayTencentForbidExt") var forbidTencent: String? = null,

        var schoolScreenForbidExts: List<ForbidDto>? = null,
        var schoolPastimeForbidExts: List<ForbidDto>? = null,
        var schoolTencentForbidExts: List<ForbidDto>? = null,
        var holidayScreenForbidExts: List<ForbidDto>? = null,
        var holidayPastimeForbidExts: List<ForbidDto>? = null,
        var holidayTencentForbidExts: List<ForbidDto>? = null

)
