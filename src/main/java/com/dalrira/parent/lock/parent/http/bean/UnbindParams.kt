/*
 * Carries a child id. cleanApp is declared in the class body, so the data-class equality, copy and
 * toString ignore it.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class UnbindParams(
    @SerializedName("childId")
    var childId: Long? = null,
) {
    @SerializedName("cleanApp")
    var cleanApp: Int? = null
}
