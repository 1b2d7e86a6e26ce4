/*
 * Gson-mapped time entry for one category; every field is nullable, so readers must handle absent
 * values.
 */
package com.dalrira.parent.lock.parent.guard.network.model

import com.google.gson.annotations.SerializedName

data class CategoryTimeDto(
    @SerializedName("category") val category: Int?,
    @SerializedName("limitTime") val limitTime: Int?,
    @SerializedName("active") val active: Int?,
    @SerializedName("tempTime") val tempTime: Int?,
    @SerializedName("applyTime") val applyTime: Long?,
)
