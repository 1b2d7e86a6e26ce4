/*
 * Mirrors an app entry as the remote side reports it, adding a numeric id and a status to the
 * fields InstallAppItem carries.
 */
package com.dalrira.parent.lock.parent.appstore.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The four text fields fall back to an empty string when omitted in a Kotlin constructor call, but
 * stay nullable so an explicit null is still accepted.
 */
data class RemoteInstallApp(@SerializedName("id") val id: Long,
                            @SerializedName("appPkg") val appPkg: String? = "",
                            @SerializedName("appName") val appName: String? = "",
                            @SerializedName("appIcon") val appIcon: String? = "",
                            @SerializedName("slogan") val slogan: String? = "",
                            @SerializedName("pkgSize") val pkgSize: Long,
                            @SerializedName("installCount") val installCount: Long,
                            @SerializedName("downloadCond") val downloadCond: Int,
                            @SerializedName("status") val status: Int ): Serializable
