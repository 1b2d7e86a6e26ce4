/*
 * Gson body for updating a child's contact: the two ids go through the constructor, while the bind
 * flag, nickname, phone and portrait are assigned later.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ContactUpdateParams(
        @SerializedName("childId")
        var childId: Long? = null,

        @SerializedName("contactId")
        var contactId: Long? = null
) {
    /**
     * Kept as Int, so Gson writes it as a number rather than true or false.
     */
    @SerializedName("isBind")
    var isBind: Int? = null

    @SerializedName("nickname")
    var nickname: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("headPortrait")
    var headPortrait: String? = null
}
