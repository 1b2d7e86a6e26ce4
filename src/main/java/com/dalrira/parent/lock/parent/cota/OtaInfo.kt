package com.dalrira.parent.lock.parent.cota

import com.google.gson.annotations.SerializedName

/** A firmware update the OTA server offers a child device. */
data class OtaInfo(
    @SerializedName("dstVersion") val dstVersion: String = "",
    @SerializedName("displayVersion") val displayVersion: String = "",
    /** package size in bytes */
    @SerializedName("size") val size: Long = 0,
    @SerializedName("description") val description: String = ""
)
