/*
 * Describes a forbidden-use interval as start and end minute counts and turns it into clock text,
 * marking an interval whose end falls on the next day.
 */
package com.dalrira.parent.lock.parent.guard.network.model

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R

/**
 * 功能描述:禁止使用区间
 */
data class ForbidDto(
    var s: Int? = 0,
    var e: Int? = 0
) {
    //格式化输出，如 "11:00-12:00","14:00-(次日)08:00"
    @JvmOverloads
    fun toUserString(separator: String = "-"): String {
        // Null bounds count as 0, and each value is split into hours and minutes, so 660 gives 11
        // and 0.
        val startHour = (s ?: 0).div(60)
        val stratMinute = (s ?: 0).rem(60)
        val endHour = (e ?: 0).div(60)
        val endMinute = (e ?: 0).rem(60)
        // Only a strictly later end stays on the same day; an equal or earlier end, such as s=840
        // and e=480, gives "14:00-(next-day label)08:00".
        return if ((s ?: 0) < (e ?: 0)) {
            String.format("%02d:%02d", startHour, stratMinute) +
                    separator + String.format("%02d:%02d", endHour, endMinute)
        } else {
            String.format("%02d:%02d", startHour, stratMinute) +
                    separator +
                    String.format("(${ParentApplication.initNetFunctions().getString(R.string.next_day)})%02d:%02d", endHour, endMinute)
        }
    }
}
