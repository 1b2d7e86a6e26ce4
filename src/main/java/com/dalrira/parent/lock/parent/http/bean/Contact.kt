/*
 * Holds one contact entry from JSON. Every property is nullable with a null default, so a missing
 * key stays null, and Serializable allows Java serialization.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Contact(
    @SerializedName("contactId")
    var contactId: Long? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("nickname")
    var nickname: String? = null,
    @SerializedName("headPortrait")
    var headPortrait: String? = null,
    @SerializedName("isBind")
    var isBind: Int? = null
) : Serializable
