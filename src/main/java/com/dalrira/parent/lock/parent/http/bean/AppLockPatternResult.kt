/*
 * Gson result for the pattern switch; the no-argument constructor sets the switch to zero.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class AppLockPatternResult(
    @SerializedName("patternSwitch")
    var patternSwitch: Byte)
{
    constructor(): this(patternSwitch = 0.toByte())
}
