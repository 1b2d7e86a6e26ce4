/*
 * Response envelope with a data payload of type T, null when the server sends none.
 */
package com.dalrira.common.http.bean

import com.google.gson.annotations.SerializedName

data class CommonResponse<T>(
	@SerializedName("code")
	val code: Int,
	@SerializedName("msg")
	val message: String? = null,
	@SerializedName("data")
	val data: T? = null
)
