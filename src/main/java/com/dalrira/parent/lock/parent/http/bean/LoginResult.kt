/*
 * Login response with a numeric user id and a token string, both non-null.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class LoginResult(
	@SerializedName("uid")
	val uid: Long,
	@SerializedName("token")
	val token: String
)
