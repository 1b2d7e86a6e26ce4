package com.dalrira.parent.lock.parent.control.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.parent.lock.parent.guard.data.model.ForbiddenTimeItem

/** The forbidden periods of a setting, one row each ("22:00-(次日)06:00"); a tap opens the period. */
class ForbiddenTimeAdapter(private val onItemClick: (ForbiddenTimeItem, Int) -> Unit) :
    RecyclerView.Adapter<ForbiddenTimeAdapter.Holder>() {

    private var items: List<ForbiddenTimeItem> = emptyList()

    fun submitList(list: List<ForbiddenTimeItem>?) {
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        text.textSize = 16f
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item.toUserString()
        holder.text.setOnClickListener { onItemClick(item, holder.adapterPosition) }
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
