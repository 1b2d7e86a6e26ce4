/*
 * Gson query body selecting one child's contacts, with an optional one-byte omit flag set after
 * construction.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ContactQueryParams(
        @SerializedName("childId")
        var childId: Long? = null
) {
    @SerializedName("omit")
    var omit: Byte? = null
}
