/*
 * Gson body deleting several blacklisted URL entries of one child in one request, given as a list
 * of ids.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class DeleteBlackUrlParams(
        @SerializedName("childId")
        var childId: Long? = null,

        @SerializedName("ids")
        var ids: List<Long>? = null
)
