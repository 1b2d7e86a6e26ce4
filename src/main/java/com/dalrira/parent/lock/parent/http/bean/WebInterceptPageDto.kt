package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * 上网拦截分页数据
 */
data class WebInterceptPageDto(
    @SerializedName("count")
    val count: Long? = 0,
    @SerializedName("list")
    val list: List<WebInterceptPageDtoItem>? = null

) {

}
