package com.dalrira.parent.lock.parent.alarm.http.receipt

import com.google.gson.annotations.SerializedName

/** Asks for the child device's alarm receipts since historyTS. */
data class ReceiptRequest(
    @SerializedName("childId") val childId: Long,
    @SerializedName("historyTS") val historyTS: Long
)
