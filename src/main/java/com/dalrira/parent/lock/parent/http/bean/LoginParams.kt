/*
 * Login request body with a phone number and a captcha, both nullable strings defaulting to null.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class LoginParams(
	@SerializedName("phone")
	var phone: String? = null,
	@SerializedName("captcha")
	var captcha: String? = null
)
