/*
 * Request payload reporting a push's status for one receiver; no field is nullable, so every value
 * must be supplied when building it.
 */
package com.dalrira.common.http.bean

import com.google.gson.annotations.SerializedName

data class PushStatusParams(
	@SerializedName("pushId")
	var pushId: String,
	@SerializedName("businessCode")
	var businessCode: String,
	@SerializedName("regId")
	var regId: String,
	@SerializedName("receiveClientType")
	var receiveClientType: Int,
	@SerializedName("receiveId")
	var receiveId: Long,
	@SerializedName("status")
	var status: Int
)
