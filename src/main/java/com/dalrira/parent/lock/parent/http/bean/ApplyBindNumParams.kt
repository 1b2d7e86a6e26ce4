/*
 * Request body whose one bind number goes out under the key bindNo.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ApplyBindNumParams(
    @SerializedName("bindNo")
    var bindNo: String? = null
)
