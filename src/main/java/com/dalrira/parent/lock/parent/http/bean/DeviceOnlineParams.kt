/*
 * Gson body pairing a nullable client type code with a nullable, mutable list of child ids.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class DeviceOnlineParams(@SerializedName("clientType") var clientType: Int?,
                              @SerializedName("childIds") var childIds: MutableList<Long>?)
