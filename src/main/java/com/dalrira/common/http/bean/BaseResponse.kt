/*
 * Response envelope whose untyped data field holds whatever JSON structure Gson parses into it.
 */
package com.dalrira.common.http.bean

import com.google.gson.annotations.SerializedName

data class BaseResponse(
	@SerializedName("code")
	val code: Int,
	@SerializedName("msg")
	val message: String? = null,
	@SerializedName("data")
	val data: Any? = null,
)
