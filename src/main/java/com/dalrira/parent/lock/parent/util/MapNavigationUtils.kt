package com.dalrira.parent.lock.parent.util

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/** Route URIs of the phone's map apps, and the GCJ-02 to BD-09 coordinate change Baidu needs. */
object MapNavigationUtils {
    private const val X_PI = Math.PI * 3000.0 / 180.0

    /** GCJ-02 (AMap, Tencent) to BD-09 (Baidu): returns latitude, longitude. */
    @JvmStatic
    fun gcj02_To_Bd09(lat: Double, lng: Double): DoubleArray {
        val z = sqrt(lng * lng + lat * lat) + 0.00002 * sin(lat * X_PI)
        val theta = atan2(lat, lng) + 0.000003 * cos(lng * X_PI)
        return doubleArrayOf(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }

    @JvmStatic
    fun getBaiduMapUri(lat: String, lng: String, name: String): String =
        "baidumap://map/direction?destination=latlng:$lat,$lng|name:$name&coord_type=bd09ll&mode=driving"

    @JvmStatic
    fun getAmapUri(sourceApplication: String, lat: String, lng: String, name: String): String =
        "androidamap://route?sourceApplication=$sourceApplication&dlat=$lat&dlon=$lng&dname=$name&dev=0&t=0"

    @JvmStatic
    fun getTencentMapUri(lat: Double, lng: Double, name: String): String =
        "qqmap://map/routeplan?type=drive&to=$name&tocoord=$lat,$lng"
}
