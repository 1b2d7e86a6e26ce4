package com.dalrira.parent.lock.parent.cota

import com.google.gson.annotations.SerializedName

/** The OTA server's answer to an update check: resultType 1 with resultCode 0 carries the update in pEntity. */
data class OtaCheckResult(
    @SerializedName("resultType") val resultType: Int = 0,
    @SerializedName("resultCode") val resultCode: Int = -1,
    @SerializedName("pEntity") val pEntity: OtaInfo? = null
)
