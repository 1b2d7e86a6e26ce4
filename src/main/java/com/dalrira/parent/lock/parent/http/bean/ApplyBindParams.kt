/*
 * Request body whose one landing page URL goes out under the key landingPageUrl.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ApplyBindParams(
    @SerializedName("landingPageUrl")
    var landingPageUrl: String? = null
)
