package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * Web登记入参
 */
data class WebDataParams(
    /* 设备id */
    @SerializedName("childDeviceId")
    var childDeviceId: String,
    /* 子id */
    @SerializedName("childId")
    var childId: Long,
    /* url地址 */
    @SerializedName("url")
    var url: String,
    /** 网站名称 */
    @SerializedName("label")
    var label: String,
    /* 上次的url地址 */
    @SerializedName("lastUrl")
    var lastUrl: String,
    /* 日期的时间戳 */
    @SerializedName("date")
    var date: Long,
    /* 开始使用时间戳 */
    @SerializedName("startTime")
    var startTime: Long,
    /* 结束使用时间戳 */
    @SerializedName("endTime")
    var endTime: Long,
    /* 使用时间 */
    @SerializedName("usedTime")
    var usedTime: Long,
    /* 图标 */
    @SerializedName("icon")
    var icon: String,
    @SerializedName("urlType")
    var urlType: Int?,
    @SerializedName("urlCategory")
    var urlCategory: Int?,
    /** 网页分类名 */
    @SerializedName("urlCategoryName")
    var urlCategoryName: String?
) {

}
