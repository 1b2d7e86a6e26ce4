/*
 * Request payload naming pushes by one id, a list of ids, or both; either may be omitted.
 */
package com.dalrira.common.http.bean

import com.google.gson.annotations.SerializedName

data class PushReportParams(
	@SerializedName("pushId")
	var pushId: String? = null,
	@SerializedName("pushIds")
	var pushIds: List<String>? = null,

	)
