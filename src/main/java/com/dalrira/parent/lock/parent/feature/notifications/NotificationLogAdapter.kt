package com.dalrira.parent.lock.parent.feature.notifications

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The log list; a tap opens the item's screen through the view model. */
class NotificationLogAdapter(
    private val viewModel: NotificationViewModel,
    private var items: List<NotificationLogItem>,
    private val selectMode: Boolean
) : RecyclerView.Adapter<NotificationItemHolder>() {

    fun setItems(items: List<NotificationLogItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NotificationItemHolder.create(parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: NotificationItemHolder, position: Int) {
        val notification = items[position].notification
        holder.bind(notification, false)
        holder.itemView.setOnClickListener { if (!selectMode) viewModel.openLog(it.context, notification) }
    }
}
