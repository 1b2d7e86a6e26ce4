package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.http.bean.Contact

/**
 * The call-in whitelist on the guard setting screen (destination 102): one row per contact, which
 * opens ContactAddActivity to edit it (type 101), and a last row that opens it to add one (type 100).
 */
class CallInListView : RecyclerView.Adapter<CallInListView.Holder>() {
    private var recyclerView: RecyclerView? = null
    private val contacts = ArrayList<Contact>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.contact_name)
        val phone: TextView = view.findViewById(R.id.contact_phone)
    }

    fun attach(view: RecyclerView) {
        recyclerView = view
        view.layoutManager = LinearLayoutManager(view.context)
        view.adapter = this
    }

    fun setData(list: List<*>) {
        contacts.clear()
        contacts.addAll(list.filterIsInstance<Contact>())
        notifyDataSetChanged()
    }

    fun setVisibility(visibility: Int) {
        recyclerView?.visibility = visibility
    }

    override fun getItemCount() = contacts.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_call_in_contact, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val contact = contacts.getOrNull(position)
        holder.name.text = contact?.nickname ?: holder.itemView.context.getString(R.string.guard_call_in_add)
        holder.phone.text = contact?.phone ?: ""
        holder.itemView.setOnClickListener {
            val context = it.context
            val intent = Intent(context, ContactAddActivity::class.java)
            intent.putExtra("type", if (contact == null) 100 else 101)
            contact?.let { c -> intent.putExtra("contact", c) }
            context.startActivity(intent)
        }
    }
}
