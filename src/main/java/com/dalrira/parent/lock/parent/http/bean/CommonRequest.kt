/*
 * Wraps any business payload in a request envelope whose other fields are filled when the object
 * is built. App and device parameters come from singletons, bid, uid, token, isVirtual and childId
 * come from TimeUtil, regId comes from JPushHelper, and t is the current time in milliseconds.
 * Each new instance calls these sources again, and the setters can override any value before
 * serialization.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.jpush.JPushHelper

import com.dalrira.parent.lock.parent.util.TimeUtil

data class CommonRequest<T> (
    /** 业务参数列表 */
    @SerializedName("request")
    var request: T
) {
    /** 接入协议版本号 */
    @SerializedName("mv")
    var mv: Int? = null
    /** 应用参数 */
    @SerializedName("app")
    var app:  AppParams = AppParams.getInstance()!!

    /** 设备参数 */
    @SerializedName("device")
    var device: DeviceParams =DeviceParams.getInstance()

    /** Business Identity 本次交易业务标识，每标
    次交易唯一，由接入方自行定义，保持同一次请求的业务唯一性 */
    @SerializedName("bid")
    var bid: String =TimeUtil.getBid()

    /** 业务码，代表这一个不同的功能 */
    @SerializedName("bcode")
    var bcode: String? = ""
    /** 客户端发起时间 单位：毫秒 */
    @SerializedName("t")
    var t: Long = System.currentTimeMillis()

    /** SDK 版本号 */
    @SerializedName("v")
    var v: Int = 2000000
    @SerializedName("uid")
    var uid: Long = TimeUtil.getUid()
    @SerializedName("token")
    var token: String? = TimeUtil.getToken()
    @SerializedName("regId")
    var regId: String? = JPushHelper.getRegId(ParentApplication.initNetFunctions())
    @SerializedName("logtrack")
    var logtrack: String? = ""
    @SerializedName("isVirtual")
    var isVirtual: Byte = TimeUtil.getIsVirtual().toByte()
    @SerializedName("childId")
    var childId: Long = TimeUtil.getChildId()

}
