/*
 * One page of BlackUrlItem entries; count is its own JSON field, not derived from list.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class BlackUrlPageResult(
    @SerializedName("count")
    var count: Long? = null,
    @SerializedName("list")
    var list: List<BlackUrlItem>? = null
)
