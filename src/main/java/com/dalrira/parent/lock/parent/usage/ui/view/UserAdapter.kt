package com.dalrira.parent.lock.parent.usage.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.util.IdentityIconUtils
import com.dalrira.parent.lock.parent.util.ImageLoader

/**
 * The device switch popup's list: one row per bound child device, then an "add device" row.
 * A device row reports its position to itemClick; the add row calls addClick.
 */
class UserAdapter : RecyclerView.Adapter<UserAdapter.Holder>() {
    private val items = ArrayList<DeviceEntity>()
    private var itemClick: AdapterView.OnItemClickListener? = null
    private var addClick: ((View) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.pop_item_icon)
        val name: TextView = view.findViewById(R.id.pop_item_text)
    }

    fun setItems(list: ArrayList<DeviceEntity>) {
        items.clear()
        items.addAll(list)
    }

    fun setListeners(itemClick: AdapterView.OnItemClickListener, addClick: (View) -> Unit) {
        this.itemClick = itemClick
        this.addClick = addClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.pop_menu_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val context = holder.itemView.context
        if (position < items.size) {
            val device = items[position]
            ImageLoader.loadAvatar(context, device.photoPath, IdentityIconUtils.getAvatarRes(device.sex), holder.avatar)
            holder.name.text = if (device.nickname.isNullOrEmpty()) context.getString(R.string.child_default_nickname) else device.nickname
            holder.itemView.setOnClickListener { itemClick?.onItemClick(null, it, holder.adapterPosition, 0L) }
        } else {
            holder.avatar.setImageResource(android.R.drawable.ic_input_add)
            holder.name.setText(R.string.usage_add_device)
            holder.itemView.setOnClickListener { addClick?.invoke(it) }
        }
    }

    override fun getItemCount() = items.size + 1
}
