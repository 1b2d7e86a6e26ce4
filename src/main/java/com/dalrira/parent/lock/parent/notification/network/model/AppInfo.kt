/*
 * Holds one record that Gson maps to and from a JSON object with five short keys.
 */
package com.dalrira.parent.lock.parent.notification.network.model

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key matches its property name, and three of them are read as Int.
 */
data class AppInfo(
    @SerializedName("pkg")
    val pkg: String,
    @SerializedName("an")
    val an: String,
    @SerializedName("ic")
    val ic: Int,
    @SerializedName("at")
    val at: Int,
    @SerializedName("st")
    val st: Int
)
