package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * 成员信息
 */
data class MemberInfo(
    @SerializedName("id")
    val id: Long,               // 用户id

    @SerializedName("phone")
    val phone: String,          // 手机号

    @SerializedName("parentIdentity")
    val parentIdentity: String, // 身份

    @SerializedName("parentName")
    val parentName: String,     // 用户名

    @SerializedName("isAdmin")
    val isAdmin: Byte,          // 是否管理员

    @SerializedName("headPortrait")
    val headPortrait: String    // 头像
)
