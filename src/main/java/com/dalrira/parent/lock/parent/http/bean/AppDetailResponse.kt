/*
 * Holds the details Gson parses from a JSON object about one app: package, name, icon, type codes,
 * status flags, two time values and a tag. Every property is nullable with a null default, so any
 * key missing from the JSON stays null.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * The first six properties are val and fixed once parsed, while isControl and everything after it
 * are var and can be changed in place after parsing.
 */
data class AppDetailResponse(
        @SerializedName("appPkg")
        val appPkg: String? = null,
        @SerializedName("appName")
        val appName: String? = null,
        @SerializedName("appIcon")
        val appIcon: String? = null,
        @SerializedName("appType")
        val appType: Byte? = null,
        @SerializedName("statisType")
        val statisType: Byte? = null,
        @SerializedName("status")
        val status: Byte? = null,
        @SerializedName("isControl")
        var isControl: Byte? = null,
        @SerializedName("whitelistRemovable")
        var whitelistRemovable: Byte? = null,
        @SerializedName("monitorSwitch")
        var monitorSwitch: Byte? = null,

        @SerializedName("schoolTime")
        var schoolTime: Short? = null,
        @SerializedName("holidayTime")
        var holidayTime: Short? = null,
        @SerializedName("appTag")
        var appTag: Byte? = null
)
