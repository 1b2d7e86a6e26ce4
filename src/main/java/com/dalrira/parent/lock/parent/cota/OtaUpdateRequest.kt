package com.dalrira.parent.lock.parent.cota

import com.google.gson.annotations.SerializedName

/** Tells the child device to install a firmware update (netType: the network the download may use). */
data class OtaUpdateRequest(
    @SerializedName("childId") val childId: Long,
    @SerializedName("version") val version: String,
    @SerializedName("pkgSize") val pkgSize: Long,
    @SerializedName("netType") val netType: Int
)
