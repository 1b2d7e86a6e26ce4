/*
 * Gson maps one app entry by package name, icon string and display name, all mutable.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class UnbindCleanApp(
    @SerializedName("pkg")
    var pkg: String,
    @SerializedName("icon")
    var icon: String,
    @SerializedName("name")
    var name: String
)
