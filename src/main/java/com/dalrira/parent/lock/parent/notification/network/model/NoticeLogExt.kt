/*
 * Holds one notification log entry as Gson maps it from JSON, covering the parent, child, app,
 * limit settings and device involved. Each property is bound to a JSON key by @SerializedName, so
 * the key, not the Kotlin name, must match the wire format, and renaming a property leaves parsing
 * unchanged.
 */
package com.dalrira.parent.lock.parent.notification.network.model

import com.google.gson.annotations.SerializedName

/**
 * Two properties read keys with other names: installTypes comes from "installTypeNames" and
 * appTimeSwitch from "monitorSwitch". appInfoList and remotePkgs are held as plain Strings, so any
 * list inside them is not parsed here. schoolTime and holidayTime are Short, while the other
 * numeric settings are Int.
 */
data class NoticeLogExt(

        @SerializedName("parentId")
        val parentId: Long,

        @SerializedName("parentName")
        val parentName: String,

        @SerializedName("childId")
        val childId: Long,

        @SerializedName("childName")
        val childName: String,


        @SerializedName("appPkg")
        val appPkg: String,

        @SerializedName("appName")
        val appName: String,

        @SerializedName("isControl")
        val isControl: Int,

        @SerializedName("appIcon")
        val appIcon: String,

        @SerializedName("appType")
        val appType: Int,

        @SerializedName("delayType")
        val delayType: Int,


        @SerializedName("type")
        val type: Int,

        @SerializedName("limitTime")
        val limitTime: Int,

        @SerializedName("switchStatus")
        val switchStatus: Int,

        @SerializedName("appInfoList")
        val appInfoList: String,

        @SerializedName("logtrack")
        val logtrack: String,

        @SerializedName("remotePkgs")
        val remotePkgs: String,

        @SerializedName("year")
        val year: String,

        @SerializedName("month")
        val month: String,

        @SerializedName("rest")
        val rest: String,

        @SerializedName("deviceName")
        val deviceName: String,

        @SerializedName("t")
        val t: Long,

        @SerializedName("status")
        val status: Int,

        @SerializedName("description")
        val description: String,

        @SerializedName("version")
        val version: String,
        @SerializedName("installTypeNames")
        val installTypes: String,


        @SerializedName("monitorSwitch")
        val appTimeSwitch: Int,

        @SerializedName("schoolTime")
        val schoolTime: Short,

        @SerializedName("holidayTime")
        val holidayTime: Short,


        @SerializedName("name")
        val name: String,

        @SerializedName("switchName")
        val switchName: String

)
