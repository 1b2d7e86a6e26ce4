package com.dalrira.parent.lock.parent.feature.notifications

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The request list; a tap opens the item's screen through the view model. */
class NotificationReqAdapter(
    private val viewModel: NotificationViewModel,
    private var items: List<NotificationTodoItem>,
    private val selectMode: Boolean
) : RecyclerView.Adapter<NotificationItemHolder>() {

    fun setItems(items: List<NotificationTodoItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NotificationItemHolder.create(parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: NotificationItemHolder, position: Int) {
        val notification = items[position].notification
        holder.bind(notification, true)
        holder.itemView.setOnClickListener { if (!selectMode) viewModel.openRequest(it.context, notification) }
    }
}
