package com.dalrira.parent.lock.parent.healthremind.detail

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.parent.lock.parent.databinding.NotificationListItemBinding
import com.dalrira.parent.lock.parent.healthremind.common.model.HealthRemindItem
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.drakeet.multitype.ItemViewBinder

/** A row of a health remind's detail: its title, text and the apps with their minutes. */
class HealthRemindItemBinder(private val activity: Activity, private val childId: Long) :
    ItemViewBinder<HealthRemindItem, HealthRemindItemBinder.Holder>() {

    class Holder(val binding: NotificationListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(NotificationListItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: Holder, item: HealthRemindItem) {
        holder.binding.title.text = item.title
        holder.binding.content.text = item.content
        holder.binding.time.text = item.appList.orEmpty().joinToString("\n") {
            "${it.appName.orEmpty()} ${DateTimeUtil.formatMinutes(it.usedTime)}"
        }
    }
}
