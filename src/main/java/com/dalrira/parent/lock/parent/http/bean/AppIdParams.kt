/*
 * Carries a child id, a list of ids and a one-byte type, which Gson maps to the keys childId, ids
 * and type.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * All three properties are non-null and have no defaults, so each must be given when building one.
 */
data class AppIdParams
(
        @SerializedName("childId")
        var childId:Long,
        @SerializedName("ids")
        var ids:List<Long>,
        @SerializedName("type")
        var type:Byte
)
