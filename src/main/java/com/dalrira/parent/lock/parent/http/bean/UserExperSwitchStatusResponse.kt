/*
 * Gson-mapped response with the test-experience and data-network switch states, each null when
 * absent.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class UserExperSwitchStatusResponse(
    @SerializedName("testExperienceSwitch")
    val testExperienceSwitch: Byte? = null,
    @SerializedName("allowDataNetworkSwitch")
    val allowDataNetworkSwitch: Byte? = null
)
