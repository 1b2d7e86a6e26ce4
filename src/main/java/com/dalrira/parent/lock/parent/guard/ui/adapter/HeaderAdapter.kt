package com.dalrira.parent.lock.parent.guard.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** Puts header views above the rows of another adapter; the headers can be hidden together. */
class HeaderAdapter(private val inner: AppListAdapter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val headers = ArrayList<View>()
    private var headerVisible = true

    private class HeaderHolder(view: View) : RecyclerView.ViewHolder(view)

    init {
        inner.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
        })
    }

    fun addHeaderView(view: View) {
        headers.add(view)
        notifyDataSetChanged()
    }

    fun setHeaderVisible(visible: Boolean) {
        headerVisible = visible
        notifyDataSetChanged()
    }

    private fun headerCount() = if (headerVisible) headers.size else 0

    override fun getItemCount() = headerCount() + inner.itemCount

    override fun getItemViewType(position: Int) = if (position < headerCount()) -1 - position else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType >= 0) return inner.onCreateViewHolder(parent, viewType)
        val header = headers[-1 - viewType]
        (header.parent as? ViewGroup)?.removeView(header)
        return HeaderHolder(FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(header)
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AppListAdapter.Holder) inner.onBindViewHolder(holder, position - headerCount())
    }
}
