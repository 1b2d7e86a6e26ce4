package com.dalrira.parent.lock.parent.location.overlay

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions

/** A marker at one point (the child, the parent). */
class PointMarker<T> private constructor(context: Context, aMap: AMap, marker: Marker) :
    BaseMarker<T>(context, aMap, marker) {

    class Builder<T>(private val context: Context, private val aMap: AMap?) {
        private val options = MarkerOptions()
        private var hasPosition = false

        fun position(position: LatLng?) = apply {
            if (position != null) {
                options.position(position)
                hasPosition = true
            }
        }

        fun icon(icon: BitmapDescriptor?) = apply { options.icon(icon) }

        /** Null while the map or the position is missing. */
        fun build(): PointMarker<T>? {
            val map = aMap ?: return null
            if (!hasPosition) return null
            return PointMarker(context, map, map.addMarker(options))
        }
    }
}
