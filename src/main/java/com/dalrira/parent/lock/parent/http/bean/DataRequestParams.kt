/*
 * Gson body asking for one child's usage data between a start and an end time; all three values
 * are required non-null Longs.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class DataRequestParams(
        @SerializedName("childId")
        var childId: Long,
        @SerializedName("useStartTime")
        var useStartTime: Long,
        @SerializedName("useEndTime")
        var useEndTime:Long
)
