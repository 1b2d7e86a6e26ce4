/*
 * Carries a monitoring type and an active value as ints, with its CategoryTimeDto list, under Gson
 * names.
 */
package com.dalrira.parent.lock.parent.guard.network.model

import com.google.gson.annotations.SerializedName

data class MonitorDetailDto(
    @SerializedName("type")
    val type: Int,
    @SerializedName("active")
    val active: Int,
    @SerializedName("categoryTimeDtos")
    val categoryTimeDtos: List<CategoryTimeDto>
)
