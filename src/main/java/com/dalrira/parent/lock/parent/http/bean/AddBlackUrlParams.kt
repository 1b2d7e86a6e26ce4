/*
 * Carries a child id, a url and a tag as a Gson-mapped record; every property is nullable and
 * defaults to null, so any of them can be left out.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class AddBlackUrlParams(
    @SerializedName("childId")
    var childId: Long? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("tag")
    var tag: String? = null
)
