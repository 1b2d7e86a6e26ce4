/*
 * Gson body carrying a child id and a record id, both nullable and defaulting to null.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class HealthRemindParams(
        @SerializedName("childId")
        var childId: Long? = null,
        @SerializedName("id")
        var id: Long? = null)
