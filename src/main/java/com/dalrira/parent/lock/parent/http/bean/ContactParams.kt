/*
 * Gson body naming a child's contact by id; portrait, nickname and phone live in the class body,
 * so two instances with equal ids compare equal.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ContactParams(
        @SerializedName("childId")
        var childId: Long? = null,

        @SerializedName("contactId")
        var contactId: Long? = null
) {
    @SerializedName("headPortrait")
    var headPortrait: String? = null

    @SerializedName("nickname")
    var nickname: String? = null

    @SerializedName("phone")
    var phone: String? = null
}
