package com.dalrira.parent.lock.parent.usage.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.parent.lock.parent.R

/** A popup menu of texts; a tap reports the row's position to the item listener. */
class BindingAdapter : RecyclerView.Adapter<BindingAdapter.Holder>() {
    private val items = ArrayList<String>()
    private var itemClick: AdapterView.OnItemClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.pop_item_text)
    }

    fun setData(list: List<String>) {
        items.clear()
        items.addAll(list)
    }

    fun setItemClick(listener: AdapterView.OnItemClickListener) {
        itemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.pop_menu_item, parent, false)).apply {
            itemView.findViewById<View>(R.id.pop_item_icon).visibility = View.GONE
        }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position]
        holder.itemView.setOnClickListener { itemClick?.onItemClick(null, it, holder.adapterPosition, 0L) }
    }

    override fun getItemCount() = items.size
}
