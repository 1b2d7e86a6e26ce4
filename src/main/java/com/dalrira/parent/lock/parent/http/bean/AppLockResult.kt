/*
 * Gson result holding an optional screen password, which is null by default.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class AppLockResult constructor(
    @SerializedName("screenPassword")
    var screenPassword: String? = null)
