package com.dalrira.parent.lock.parent.location.overlay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker

/**
 * A marker on the map with its own info window: the window is the adapter's layout, filled by
 * convert with the adapter's data.
 */
abstract class BaseMarker<T>(protected val context: Context, protected val aMap: AMap, protected val marker: Marker) {
    private var adapter: InfoWindowAdapter<T>? = null

    fun setInfoWindowAdapter(adapter: InfoWindowAdapter<T>) {
        adapter.context = context
        this.adapter = adapter
        adapters[marker] = adapter
        aMap.setInfoWindowAdapter(dispatcher)
    }

    fun showInfoWindow() = marker.showInfoWindow()

    fun setTitle(title: String?) {
        marker.title = title
    }

    fun setPosition(position: LatLng?) {
        if (position != null) marker.position = position
    }

    fun remove() {
        adapters.remove(marker)
        marker.remove()
    }

    companion object {
        // Keyed by the marker itself (weakly, so markers of a closed map don't stay).
        private val adapters = java.util.WeakHashMap<Marker, AMap.InfoWindowAdapter>()

        private val dispatcher = object : AMap.InfoWindowAdapter {
            override fun getInfoWindow(marker: Marker): View? = adapters[marker]?.getInfoWindow(marker)

            override fun getInfoContents(marker: Marker): View? = adapters[marker]?.getInfoContents(marker)
        }
    }

    abstract class InfoWindowAdapter<T>(private val layoutId: Int, private val data: T?) : AMap.InfoWindowAdapter {
        internal var context: Context? = null

        abstract fun convert(viewHolder: InfoWindowViewHolder, item: T?)

        override fun getInfoWindow(marker: Marker): View? {
            val view = LayoutInflater.from(context ?: return null).inflate(layoutId, null)
            convert(InfoWindowViewHolder(view), data)
            return view
        }

        override fun getInfoContents(marker: Marker): View? = null
    }
}
