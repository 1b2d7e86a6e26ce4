/*
 * Wraps a reassignable list of Long ids under the JSON key ids.
 */
package com.dalrira.parent.lock.parent.notification.network.model

import com.google.gson.annotations.SerializedName

data class NoticeDataModify(
    @SerializedName("ids")
    var ids: List<Long>
)
