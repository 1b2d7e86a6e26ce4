package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * 上传黑名单，黑名单---只有一个Url
 */
data class UpdateBlackUrlParams(
    @SerializedName("childId")
    var childId: Long? = null,//子id
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("url")
    var url: String = "",//链接
    @SerializedName("tag")
    var tag: String? = null,
)
