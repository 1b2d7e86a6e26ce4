/*
 * Holds optional child, parent and apply ids plus a parent identity string, each mapped by Gson to
 * a same-named JSON key.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ChildParentParams(
        @SerializedName("childId")
    var childId: Long? = null,
        @SerializedName("parentId")
    var parentId: Long? = null,
        @SerializedName("applyId")
        var applyId: Long? = null,
        @SerializedName("parentIdentity")
        var parentIdentity: String? = null
)
