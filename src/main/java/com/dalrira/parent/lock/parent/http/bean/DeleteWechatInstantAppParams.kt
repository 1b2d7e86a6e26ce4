/*
 * Gson body removing a single instant-app entry, given by id, for one child.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class DeleteWechatInstantAppParams(
        @SerializedName("childId")
        var childId: Long,

        @SerializedName("id")
        var id: Long
)
