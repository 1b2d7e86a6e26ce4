/*
 * Response envelope whose data is a JSON array read as a list of T, staying null when absent.
 */
package com.dalrira.common.http.bean

import com.google.gson.annotations.SerializedName

data class CommonListResponse<T>(
	@SerializedName("code")
	val code: Int,
	@SerializedName("msg")
	val message: String? = null,
	@SerializedName("data")
	val data: List<T>? = null
)
