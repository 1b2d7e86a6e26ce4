/*
 * Gson response pairing a contact list with an integer switch status, both nullable.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ContactResult(
        @SerializedName("list")
        val list: List<Contact>? = null,

        @SerializedName("switchStatus")
        var switchStatus: Int? = null
)
