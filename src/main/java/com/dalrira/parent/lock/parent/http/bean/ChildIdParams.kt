/*
 * Parameter object carrying a single childId, which stays null until assigned.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ChildIdParams(
    @SerializedName("childId") var childId: Long? = null,
)
