package com.dalrira.parent.lock.parent.location.overlay

import android.util.SparseArray
import android.view.View
import android.widget.TextView

/** The views of a marker's info window, looked up once by id. */
class InfoWindowViewHolder(val itemView: View) {
    private val views = SparseArray<View>()

    fun <V : View> getView(id: Int): V {
        @Suppress("UNCHECKED_CAST")
        return (views.get(id) ?: itemView.findViewById<View>(id).also { views.put(id, it) }) as V
    }

    fun setText(id: Int, text: CharSequence?) {
        getView<TextView>(id).text = text
    }

    fun setVisibility(id: Int, visibility: Int) {
        getView<View>(id).visibility = visibility
    }
}
