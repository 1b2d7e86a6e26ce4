/*
 * Gson request body that carries the pattern lock switch as one byte.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class AppLockPatternParams (
    @SerializedName("patternSwitch")
    var patternSwitch: Byte)
