/*
 * Gson object with one child's device readings, such as battery level and online state; all fields
 * are nullable but have no defaults, so each must be given to the constructor.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class DeviceDataDto(
        @SerializedName("childId")
        var childId: Long?,
        /**
         * 手表电量
         */
        @SerializedName("electricQuantity")
        var electricQuantity: Long?,

        @SerializedName("ticktackPercent")
        var ticktackPercent: Long?,

        @SerializedName("ringModel")
        var ringModel: Byte?,

        @SerializedName("ringtTime")
        var ringtTime:Long?,
        /**
         * 终端手表在线状态
         */
        @SerializedName("onlineStatus")
        var onlineStatus:Byte?
)
