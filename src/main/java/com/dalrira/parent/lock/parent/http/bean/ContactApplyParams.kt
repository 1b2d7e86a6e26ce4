/*
 * Gson body for a contact application: both ids and the name go through the constructor, while
 * phone and portrait are assigned after construction.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ContactApplyParams(
        @SerializedName("childId")
        var childId: Long? = null,
        @SerializedName("contactId")
        var contactId: Long? = null,
        @SerializedName("contactName")
        var contactName: String? = null
) {
    /**
     * Properties declared in the class body stay out of equals, hashCode, copy and toString.
     */
    @SerializedName("contactPhone")
    var contactPhone: String? = null
    @SerializedName("headPortrait")
    var headPortrait: String? = null
}
