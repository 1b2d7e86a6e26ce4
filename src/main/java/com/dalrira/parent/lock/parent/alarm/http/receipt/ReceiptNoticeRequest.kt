package com.dalrira.parent.lock.parent.alarm.http.receipt

import com.google.gson.annotations.SerializedName

/** Asks for the receipt notices of the child device since historyTS. */
data class ReceiptNoticeRequest(
    @SerializedName("childId") val childId: Long,
    @SerializedName("historyTS") val historyTS: Long
)
