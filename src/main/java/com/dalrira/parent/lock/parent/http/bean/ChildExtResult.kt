/*
 * Wraps one ext string, which defaults to empty rather than null.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ChildExtResult(
    @SerializedName("ext") val ext: String? = "",
)
