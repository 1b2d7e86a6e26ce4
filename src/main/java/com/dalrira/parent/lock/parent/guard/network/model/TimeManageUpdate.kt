package com.dalrira.parent.lock.parent.guard.network.model

/**
 * Only childId is required; every other field defaults to null, so an update can be built with
 * just the child and the values being changed, e.g. TimeManageUpdate(childId = 5, holidayPastime =
 * 60). Fields come in two sets, school and holiday, each covering screen, pastime and tencent with
 * a limit, a forbid start, end and switch, and a ForbidDto list. As a data class, equals and copy
 * cover every field, lists included.
 */
data class TimeManageUpdate(
        var id: Long? = null,
        val childId: Long,//儿童ID
        var schoolScreenTime: Int? = null,//上课 - 普通使用时间
        var schoolScreenForbidStart: Int? = null,//上课 - 禁用时间开始
        var schoolScreenForbidEnd: Int? = null,//上课 - 禁用时间结束
        var schoolScreenForbidSwitch: Int? = null,//上课 - 禁用时间开关
        var schoolPastime: Int? = null,//上课 - 休闲模式时间限制
        var schoolPastimeForbidStart: Int? = null,//上课 - 休闲模式禁用时间开始
        var schoolPastimeForbidEnd: Int? = null,//上课 - 休闲模式禁用时间结束
        var schoolPastimeForbidSwitch: Int? = null,//上课 - 休闲模式禁用时间开关
        var schoolTencentTime: Int? = null,//上课 - 学习软件时间限制
        var schoolTencentForbidStart: Int? = null,//上课 - 学习软件禁用时间开始
        var schoolTencentForbidEnd: Int? = null,//上课 - 学习软件禁用时间结束
        var schoolTencentForbidSwitch: Int? = null,//上课 - 学习软件禁用时间开关
        var holidayScreenTime: Int? = null,//休息 - 普通使用时间
        var holidayScreenForbidStart: Int? = null,//休息 - 禁用时间开始
        var holidayScreenForbidEnd: Int? = null,//休息 - 禁用时间结束
        var holidayScreenForbidSwitch: Int? = null,//休息 - 禁用时间开关
        var holidayPastime: Int? = null,//休息 - 休闲模式时间限制
        var holidayPastimeForbidStart: Int? = null,//休息 - 休闲模式禁用时间开始
        var holidayPastimeForbidEnd: Int? = null,//休息 - 休闲模式禁用时间结束
        var holidayPastimeForbidSwitch: Int? = null,//休息 - 休闲模式禁用时间开关
        var holidayTencentTime: Int? = null,//休息 - 学习软件时间限制
        var holidayTencentForbidStart: Int? = null,//休息 - 学习软件禁用时间开始
        var holidayTencentForbidEnd: Int? = null,//休息 - 学习软件禁用时间结束
        var holidayTencentForbidSwitch: Int? = null,//休息 - 学习软件禁用时间开关
        var screenTempTime: Int? = null,//添加的临时使用时间
        var screenTempDay: Int? = null,//添加的临时时间的日期
        var pastimeTempTime: Int? = null,//添加的临时使用时间（休闲）
        var pastimeTempDay: Int? = null,//添加的临时时间的日期（休闲）
        var tencentTempTime: Int? = null,//添加的临时使用时间（学习）
        var tencentTempDay: Int? = null,//添加的临时时间的日期（学习）
        var status: Int? = null,

        var schoolScreenForbidExts: List<ForbidDto>? = null,
        var schoolPastimeForbidExts: List<ForbidDto>? = null,
        var schoolTencentForbidExts: List<ForbidDto>? = null,
        var holidayScreenForbidExts: List<ForbidDto>? = null,
        var holidayPastimeForbidExts: List<ForbidDto>? = null,
        var holidayTencentForbidExts: List<ForbidDto>? = null

)
