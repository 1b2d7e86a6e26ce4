package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * 用户体验计划
 */
data class UserExperSwitchStatusParams(
    @SerializedName("childId") var childId: Long? = null,
    @SerializedName("testExperienceSwitch") var testExperienceSwitch: Byte? = null,
    @SerializedName("allowDataNetworkSwitch") var allowDataNetworkSwitch: Byte? = null
)
