package com.dalralia.parent.wish.ui

import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalralia.parent.wish.WishDetailActivity
import com.dalralia.parent.wish.data.bean.WishBean
import com.dalralia.parent.wish.net.WishNetApiUtils
import com.dalrira.parent.lock.parent.R
import kotlinx.coroutines.CoroutineScope

/**
 * The wishes of one child; an unread one shows a dot. A tap marks it read and opens its detail.
 */
class WishAdapter(
    private val scope: CoroutineScope,
    private val wishes: List<WishBean>,
    private val childId: Long
) : RecyclerView.Adapter<WishAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val content: TextView = view.findViewById(R.id.wish_item_content)
        val time: TextView = view.findViewById(R.id.wish_item_time)
        val unread: ImageView = view.findViewById(R.id.wish_item_unread)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.wish_list_item, parent, false))

    override fun getItemCount() = wishes.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val wish = wishes[position]
        holder.content.text = wish.abstractContent
        holder.time.text = wish.createTime.take(16)
        holder.unread.visibility = if (wish.isReaded == 1) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener {
            val context = it.context
            val intent = Intent(context, WishDetailActivity::class.java)
            intent.putExtra("wishBean", wish as Parcelable)
            intent.putExtra("childId", childId)
            intent.putExtra("fromType", "list")
            context.startActivity(intent)
            if (wish.isReaded != 1) {
                wish.isReaded = 1
                WishNetApiUtils.updateAlreadyRead(wish, childId)
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }

    fun notifyDataChanged() = notifyDataSetChanged()
}
