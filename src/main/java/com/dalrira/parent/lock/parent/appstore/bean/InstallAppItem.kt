/*
 * Holds one app entry as a Gson-mapped, Serializable value whose properties each bind to the JSON
 * key spelled like them; as a data class, two entries with equal fields compare equal.
 */
package com.dalrira.parent.lock.parent.appstore.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is non-null and has no default, so Kotlin callers must supply all seven.
 */
data class InstallAppItem(@SerializedName("appPkg") val appPkg: String,
                          @SerializedName("appName") val appName: String,
                          @SerializedName("appIcon") val appIcon: String,
                          @SerializedName("slogan")  val slogan: String,
                          @SerializedName("pkgSize") val pkgSize: Long,
                          @SerializedName("installCount") val installCount: Long,
                          @SerializedName("downloadCond") val downloadCond: Int) : Serializable
