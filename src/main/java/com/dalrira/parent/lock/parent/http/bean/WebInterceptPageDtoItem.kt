/*
 * One intercepted-website record from the paged intercept list; every field is nullable, holding
 * domain, interception time as number and text, and level grade.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class WebInterceptPageDtoItem(
    /* 网站域名 */
    @SerializedName("webDomain")
    val webDomain: String? = null,
    /* 拦截时间 */
    @SerializedName("interceptTime")
    val interceptTime: Long? = 0,
    @SerializedName("interceptTimeStr")
    val interceptTimeStr: String? = null,
    @SerializedName("levelGrade")
    val levelGrade: Int? = null
) {

}
