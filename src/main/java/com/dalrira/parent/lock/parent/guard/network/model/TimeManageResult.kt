/*
 * Holds one child's time-management settings as a flat record for the network layer. It covers
 * three app groups (study screen, pastime and Tencent), each with a school-day and a holiday
 * variant. Each variant carries an allowed time, a forbid start and end, an on/off switch and a
 * free-form extension string. Temporary grants are stored per group as a time plus a day value.
 */
package com.dalrira.parent.lock.parent.guard.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to 0 or an empty string, so Kotlin also emits a
 * no-argument constructor and keys absent from a response can keep those defaults. Only the
 * study-screen fields and the extension strings are var; they can be changed in place, while the
 * rest need copy() to change.
 */
data class TimeManageResult(
    val id: Long? = 0,
    val childId: Long? = 0,
    var schoolScreenTime: Int? = 0,//学习app可以安排屏使用时间
    var schoolScreenForbidStart: Int? = 0,//学习app可以安排屏禁用开始时间
    var schoolScreenForbidEnd: Int? = 0,//学习app可以安排屏禁用结束时间
    var schoolScreenForbidSwitch: Int? = 0,//学习app可以安排屏禁用开关
    val schoolPastime: Int? = 0,//娱乐app安排屏使用时间
    val schoolPastimeForbidStart: Int? = 0,//娱乐app可以安排屏禁用开始时间
    val schoolPastimeForbidEnd: Int? = 0,//娱乐app可以安排屏禁用结束时间
    val schoolPastimeForbidSwitch: Int? = 0,//娱乐app可以安排屏禁用开关
    val schoolTencentTime: Int? = 0,//腾讯app管理
    val schoolTencentForbidStart: Int? = 0,//腾讯app可以安排屏禁用开始时间
    val schoolTencentForbidEnd: Int? = 0,//腾讯app可以安排屏禁用结束时间
    val schoolTencentForbidSwitch: Int? = 0,//腾讯app可以安排屏禁用开关
    var holidayScreenTime: Int? = 0,//周末学习app可以安排屏使用时间
    var holidayScreenForbidStart: Int? = 0,//周末学习app可以安排屏禁用开始时间
    var holidayScreenForbidEnd: Int? = 0,//周末学习app可以安排屏禁用结束时间
    var holidayScreenForbidSwitch: Int? = 0,//周末学习app可以安排屏禁用开关
    val holidayPastime: Int? = 0,//周末娱乐app可以安排屏使用时间
    val holidayPastimeForbidStart: Int? = 0,//周末娱乐app可以安排屏禁用开始时间
    val holidayPastimeForbidEnd: Int? = 0,//周末娱乐app可以安排屏禁用结束时间
    val holidayPastimeForbidSwitch: Int? = 0,//周末娱乐app可以安排屏禁用开关
    val holidayTencentTime: Int? = 0,//周末腾讯app可以安排屏使用时间
    val holidayTencentForbidStart: Int? = 0,//周末腾讯app可以安排屏禁用开始时间
    val holidayTencentForbidEnd: Int? = 0,//周末腾讯app可以安排屏禁用结束时间
    val holidayTencentForbidSwitch: Int? = 0,//周末腾讯app可以安排屏禁用开关
    var screenTempTime: Int? = 0,//学习App，临时授权时间
    var screenTempDay: Long? = 0,
    val pastimeTempTime: Int? = 0,//娱乐App，临时授权时间
    val pastimeTempDay: Long? = 0,
    val tencentTempTime: Int? = 0,//腾讯App，临时授权时间
    val tencentTempDay: Long? = 0,
    val status: Int? = 0,//绑定状态
    var schoolScreenForbidExt: String? = "",
    var schoolPastimeForbidExt: String? = "",
    var schoolTencentForbidExt: String? = "",
    var holidayScreenForbidExt: String? = "",
    var holidayPastimeForbidExt: String? = "",
    var holidayTencentForbidExt: String? = "",
    val type: Int? = 0,
    @SerializedName("logtrack")
    val logtrack: String? = ""
)
