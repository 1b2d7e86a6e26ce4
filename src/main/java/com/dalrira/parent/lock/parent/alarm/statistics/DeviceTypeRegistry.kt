package com.dalrira.parent.lock.parent.alarm.statistics

/** The device type the alarm statistics report for each build platform. */
object DeviceTypeRegistry {
    private val typeMap = mapOf("android_parent" to "phone")

    @JvmStatic
    fun getTypeMap(): Map<String, String> = typeMap
}
