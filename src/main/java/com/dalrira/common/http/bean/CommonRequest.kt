/*
 * Wraps a typed request payload in the envelope each call sends, filling every other field from
 * shared sources when the object is constructed.
 */
package com.dalrira.common.http.bean

import com.google.gson.annotations.SerializedName
import app.common.base.AppConfig2

data class CommonRequest<T>(
	@SerializedName("request")
	var request: T,
	) {
	@SerializedName("mv")
	var mv: Int ?= null

	/**
	 * Shared singleton, so every request carries the same AppParams object.
	 */
	@SerializedName("app")
	var app: AppParams = AppParams.getInstance()

	@SerializedName("device")
	var device: DeviceParams = DeviceParams.getInstance()

	@SerializedName("bid")
	var bid: String = AppConfig2.getBid()

	@SerializedName("bcode")
	var bcode: String ?= ""

	/**
	 * Captured once at construction, so a reused request keeps its first timestamp unless reset.
	 */
	@SerializedName("t")
	var t: Long = System.currentTimeMillis()

	@SerializedName("v")
	var v: Int = 2000000

	@SerializedName("uid")
	var uid: Long = AppConfig2.getUid()

	@SerializedName("token")
	var token: String ?= AppConfig2.getToken()

	@SerializedName("regId")
	var regId: String ?= AppConfig2.getRegId()

	@SerializedName("logtrack")
	var logtrack: String ?= ""

}
