package com.dalrira.parent.lock.parent.alarm.http.receipt

import com.google.gson.annotations.SerializedName

/** The child device's alarm receipts and the server time they stand at. */
data class Receipt(
    @SerializedName("receiptList") val receiptList: List<ClockReceipt>? = null,
    @SerializedName("historyTS") val historyTS: Long? = null
)
