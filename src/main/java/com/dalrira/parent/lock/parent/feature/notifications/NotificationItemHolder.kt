package com.dalrira.parent.lock.parent.feature.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.parent.lock.parent.databinding.NotificationListItemBinding
import com.dalrira.parent.lock.parent.notification.NotificationHelper
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity
import com.dalrira.parent.lock.parent.util.DateTimeUtil

/** One row of the request and log lists: icon, title, text, time, status of a request, unread dot. */
class NotificationItemHolder(val binding: NotificationListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(notification: AppUsageEntity, isRequest: Boolean) {
        binding.icon.setImageResource(NotificationHelper.getIconResId(notification))
        binding.title.text = NotificationHelper.getTitle(notification)
        binding.content.text = NotificationHelper.getContent(notification)
        binding.time.text = DateTimeUtil.formatTime(notification.timestamp)
        binding.status.visibility = if (isRequest && notification.status != 0) View.VISIBLE else View.GONE
        if (isRequest && notification.status != 0) binding.status.text = NotificationHelper.getStatus(notification)
        binding.badge.visibility = if (notification.isReaded == 0) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(parent: ViewGroup) =
            NotificationItemHolder(NotificationListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
