/*
 * Response for a bind request, describing the bound child's profile, device details and the admin
 * contact. Gson fills each field from the JSON key of the same name. There is no no-argument
 * constructor, so Gson sets fields by reflection. A key missing from the response then leaves a
 * reference field null, or a number at zero, even though the declared type is non-null.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * Among the flags only isVirtual is a Byte, and its inline note marks 0 as not virtual, while
 * status and sex are plain Ints.
 */
data class ApplyBindResult(
    @SerializedName("status")
    val status: Int,
    @SerializedName("childId")
    val childId: Long,
    @SerializedName("headPortrait")
    val headPortrait: String,   // 用户头像
    @SerializedName("nickname")
    val nickname: String,       // 学生名字
    @SerializedName("sex")
    val sex: Int,
    @SerializedName("birthday")
    val birthday: Int,          // 生日
    @SerializedName("city")
    val city: String,
    @SerializedName("grade")
    val grade: String,
    @SerializedName("hobby")
    val hobby: String,
    @SerializedName("brand")
    val brand: String,
    @SerializedName("model")
    val model: String,
    @SerializedName("os360Ver")
    val os360Ver: String,
    @SerializedName("landingPageUrl")
    val landingPageUrl: String,
    @SerializedName("deviceName")
    val deviceName: String,
    @SerializedName("versions")
    val versions: String,
    @SerializedName("osVer")
    val osVer: String,
    @SerializedName("osChannel")
    val osChannel: String,
    @SerializedName("otaBrand")
    val otaBrand: String,
    @SerializedName("osHardware")
    val osHardware: String,
    @SerializedName("srcType")
    val srcType: String,
    @SerializedName("m1")
    val m1: String,

    @SerializedName("m2")
    val m2 :String,

    @SerializedName("imei1")
    val imei1: String,
    @SerializedName("imei2")
    val imei2: String,
    @SerializedName("startTime")
    val startTime: Long,
    @SerializedName("adminNickName")
    val adminNickName: String,
    @SerializedName("adminPhone")
    val adminPhone: String,
    @SerializedName("isVirtual")
    val isVirtual: Byte        // 0代表非虚拟

)
