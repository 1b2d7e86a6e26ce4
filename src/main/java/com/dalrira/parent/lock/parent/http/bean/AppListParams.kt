/*
 * Holds the child id and a Byte type that defaults to -1.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class AppListParams(
    @SerializedName("childId")
    var childId: Long? = null,
    @SerializedName("type")
    var type: Byte? = -1
)
