/*
 * Pairs a childId and parentId with a parentIdentity string; all three are nullable, mutable and
 * default to null.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ChildParentIdentityParams(
    @SerializedName("childId") var childId: Long? = null,
    @SerializedName("parentId") var parentId: Long? = null,
    @SerializedName("parentIdentity") var parentIdentity: String? = null
)
