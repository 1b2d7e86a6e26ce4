package com.dalrira.parent.lock.parent.guard.ui

import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity
import com.dalrira.parent.lock.parent.guard.data.model.ForbiddenTimeItem
import com.dalrira.parent.lock.parent.guard.network.model.ForbidDto
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/*
 * The limits of one TimeSettingEntity read per category, as the guard screens name them:
 * category 1 is play time (pastime), 2 WeChat (tencent), 3 the whole device (screen). Limits are
 * minutes; a forbidden period list is kept in the *ForbidExt text as a JSON list of ForbidDto.
 */

private val gson = Gson()
private val forbidListType = object : TypeToken<List<ForbidDto>>() {}.type

fun forbiddenTimesOf(ext: String?): MutableList<ForbiddenTimeItem> =
    if (ext.isNullOrBlank()) ArrayList()
    else runCatching { gson.fromJson<List<ForbidDto>>(ext, forbidListType).map { ForbiddenTimeItem.of(it) }.toMutableList() }
        .getOrDefault(ArrayList())

fun extOf(list: List<ForbiddenTimeItem>): String = gson.toJson(list.map { it.toDto() })

fun TimeSettingEntity.copy(): TimeSettingEntity = gson.fromJson(gson.toJson(this), TimeSettingEntity::class.java)

fun TimeSettingEntity.markChanged() {
    updateTime = System.currentTimeMillis()
}

fun TimeSettingEntity.isNormalOn() = isEnabled
fun TimeSettingEntity.setNormalOn(on: Boolean) = setEnabled(on)

fun TimeSettingEntity.limitMinutes(category: Int) = when (category) { 1 -> pastimeTime; 2 -> tencentTime; else -> screenTime }
fun TimeSettingEntity.setLimitMinutes(category: Int, minutes: Int) =
    when (category) { 1 -> pastimeTime = minutes; 2 -> tencentTime = minutes; else -> screenTime = minutes }
/** The server keeps no switch per category: each category's limits are on while time control is. */
fun TimeSettingEntity.isLimitOn(category: Int) = isNormalOn()

fun TimeSettingEntity.isForbidOn(category: Int) = when (category) { 1 -> isPastimeForbidEnabled; 2 -> isTencentForbidEnabled; else -> isScreenForbidEnabled }
fun TimeSettingEntity.setForbidOn(category: Int, on: Boolean) =
    when (category) { 1 -> isPastimeForbidEnabled = on; 2 -> isTencentForbidEnabled = on; else -> isScreenForbidEnabled = on }
fun TimeSettingEntity.forbidTimes(category: Int) =
    forbiddenTimesOf(when (category) { 1 -> pastimeForbidExt; 2 -> tencentForbidExt; else -> screenForbidExt })
fun TimeSettingEntity.setForbidTimes(category: Int, list: List<ForbiddenTimeItem>) =
    when (category) { 1 -> pastimeForbidExt = extOf(list); 2 -> tencentForbidExt = extOf(list); else -> screenForbidExt = extOf(list) }

/** Today's temporary limit (minutes) is in force only on the day it was set for (yyyyMMdd). */
fun TimeSettingEntity.isTempOn(category: Int) =
    DateTimeUtil.currentDay() == when (category) { 1 -> pastimeTempDay; 2 -> tencentTempDay; else -> screenTempDay }
fun TimeSettingEntity.tempMinutes(category: Int) = when (category) { 1 -> pastimeTempTime; 2 -> tencentTempTime; else -> screenTempTime }
fun TimeSettingEntity.setTempMinutes(category: Int, minutes: Int) {
    val day = DateTimeUtil.currentDay()
    when (category) {
        1 -> { pastimeTempTime = minutes; pastimeTempDay = day }
        2 -> { tencentTempTime = minutes; tencentTempDay = day }
        else -> { screenTempTime = minutes; screenTempDay = day }
    }
}

/** Drops the forbidden periods of the categories whose forbidden switch is off. */
fun TimeSettingEntity.normalize() {
    for (category in 1..3) if (!isForbidOn(category)) setForbidTimes(category, emptyList())
}

// The names the guard screens read them under.
fun TimeSettingEntity.isPlayEnabled() = isLimitOn(1)
fun TimeSettingEntity.isWeixinEnabled() = isLimitOn(2)
fun TimeSettingEntity.isTotalEnabled() = isLimitOn(3)
val TimeSettingEntity.isPlayEnabled: Boolean @JvmName("playEnabled") get() = isLimitOn(1)
val TimeSettingEntity.isWeixinEnabled: Boolean @JvmName("weixinEnabled") get() = isLimitOn(2)
val TimeSettingEntity.isWholeEnabled: Boolean get() = isLimitOn(3)
val TimeSettingEntity.isPlayLimited: Boolean get() = isLimitOn(1) && !DateTimeUtil.isUnlimited(playDuration)
val TimeSettingEntity.isWeixinLimited: Boolean get() = isLimitOn(2) && !DateTimeUtil.isUnlimited(weixinDuration)
val TimeSettingEntity.isWholeLimited: Boolean get() = isLimitOn(3) && !DateTimeUtil.isUnlimited(wholeDuration)
val TimeSettingEntity.playDuration: Long get() = limitMinutes(1) * 60000L
val TimeSettingEntity.weixinDuration: Long get() = limitMinutes(2) * 60000L
val TimeSettingEntity.wholeDuration: Long get() = limitMinutes(3) * 60000L
val TimeSettingEntity.playRanges get() = forbidTimes(1)
val TimeSettingEntity.weixinRanges get() = forbidTimes(2)
val TimeSettingEntity.wholeRanges get() = forbidTimes(3)
val TimeSettingEntity.playTime get() = limitMinutes(1)
val TimeSettingEntity.otherTime get() = limitMinutes(2)
val TimeSettingEntity.wholeTime get() = limitMinutes(3)

fun TimeSettingEntity.getPlayMinutes() = limitMinutes(1)
fun TimeSettingEntity.getWeixinMinutes() = limitMinutes(2)
fun TimeSettingEntity.getTotalMinutes() = limitMinutes(3)
fun TimeSettingEntity.getPlayTimeLimit() = limitMinutes(1)
fun TimeSettingEntity.getWeixinTimeLimit() = limitMinutes(2)
fun TimeSettingEntity.getWholeTimeLimit() = limitMinutes(3)

fun TimeSettingEntity.isPlayForbiddenEnabled() = isForbidOn(1)
fun TimeSettingEntity.isWeixinForbiddenEnabled() = isForbidOn(2)
fun TimeSettingEntity.isTotalForbiddenEnabled() = isForbidOn(3)
fun TimeSettingEntity.isPlayForbidEnabled() = isForbidOn(1)
fun TimeSettingEntity.isWeixinForbidEnabled() = isForbidOn(2)
fun TimeSettingEntity.isWholeForbidEnabled() = isForbidOn(3)
fun TimeSettingEntity.isEnabledMode1() = isForbidOn(1)
fun TimeSettingEntity.isEnabledDefault() = isForbidOn(2)
fun TimeSettingEntity.isEnabledMode3() = isForbidOn(3)
fun TimeSettingEntity.getPlayForbiddenTimes() = forbidTimes(1)
fun TimeSettingEntity.getWeixinForbiddenTimes() = forbidTimes(2)
fun TimeSettingEntity.getTotalForbiddenTimes() = forbidTimes(3)
fun TimeSettingEntity.getPlayForbidTimes() = forbidTimes(1)
fun TimeSettingEntity.getWeixinForbidTimes() = forbidTimes(2)
fun TimeSettingEntity.getWholeForbidTimes() = forbidTimes(3)
var TimeSettingEntity.primaryForbiddenOn: Boolean
    get() = isForbidOn(1)
    set(on) = setForbidOn(1, on)
var TimeSettingEntity.defaultForbiddenOn: Boolean
    get() = isForbidOn(2)
    set(on) = setForbidOn(2, on)
var TimeSettingEntity.secondaryForbiddenOn: Boolean
    get() = isForbidOn(3)
    set(on) = setForbidOn(3, on)
val TimeSettingEntity.primaryForbidTimes get() = forbidTimes(1)
val TimeSettingEntity.defaultForbidTimes get() = forbidTimes(2)
val TimeSettingEntity.secondaryForbidTimes get() = forbidTimes(3)

fun TimeSettingEntity.isPlayTempEnabled() = isTempOn(1)
fun TimeSettingEntity.isWeixinTempEnabled() = isTempOn(2)
fun TimeSettingEntity.isWholeTempEnabled() = isTempOn(3)
fun TimeSettingEntity.getPlayTempTime() = tempMinutes(1) * 60000L
fun TimeSettingEntity.getWeixinTempTime() = tempMinutes(2) * 60000L
fun TimeSettingEntity.getWholeTempTime() = tempMinutes(3) * 60000L
