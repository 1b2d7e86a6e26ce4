/*
 * Mutable holder for one child's coordinates, report and update times, name and address.
 */
package com.dalrira.parent.lock.parent.location.data

data class DeviceLocationBean(
    var childId: Long? = 0
) {
    var lat: Double = 0.0//纬度
    var lng: Double = 0.0//经度
    var time: Long = 0L// 上报时间
    var updateTime = 0L//更新时间
    var childName: String = ""
    var childAddress = ""
}
