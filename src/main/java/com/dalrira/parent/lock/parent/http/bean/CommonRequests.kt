/*
 * Wraps any request payload in an envelope that also carries the shared app and device
 * descriptors, account values, a timestamp and the app version code. All of these are filled in
 * each time an envelope is constructed. Only request takes part in equals, hashCode and toString,
 * so two envelopes with the same payload compare equal even when their timestamps differ.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName
import com.dalrira.parent.lock.parent.devices.info.Device

import lib.common.env.account.AccountInfo
import com.dalrira.parent.lock.parent.util.AppContext as ContextHolder

data class CommonRequests<T> constructor(
    @SerializedName("request")
    var request: T
) {
    @SerializedName("app")
    var app: AppParam = AppParam.instance

    @SerializedName("device")
    var device: DeviceParam = DeviceParam.instance

    @SerializedName("bid")
    var bid: String = AccountInfo.getBid()

    /**
     * Set at construction, in milliseconds since the epoch.
     */
    @SerializedName("t")
    var t: Long = System.currentTimeMillis()

    @SerializedName("v")
    var v: Int = Device.getAppVersionCode(ContextHolder.getContext())

    @SerializedName("uid")
    var uid: Long = AccountInfo.getUid()

    @SerializedName("token")
    var token: String? = AccountInfo.getToken()

    @SerializedName("regId")
    var regId: String? = AccountInfo.getRegId()

    @SerializedName("logtrack")
    var logtrack: String? = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonRequests<*>) return false

        if (request != other.request) return false

        return true
    }

    override fun hashCode(): Int {
        // A null payload hashes to 0.
        return request?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CommonRequests(request=$request)"
    }


}
