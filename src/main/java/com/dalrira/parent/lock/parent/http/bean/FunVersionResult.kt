/*
 * Gson response model holding a single non-null versions value, carried as one string.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class FunVersionResult(
        @SerializedName("versions")
        val versions: String
)
