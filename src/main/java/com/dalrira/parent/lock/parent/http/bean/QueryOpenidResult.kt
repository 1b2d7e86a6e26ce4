/*
 * Gson maps the "isBind" JSON key into this single Byte flag.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class QueryOpenidResult(
    @SerializedName("isBind")
    val isBind: Byte,
)
