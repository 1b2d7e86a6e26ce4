package com.dalrira.parent.lock.parent.guard.editor

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.databinding.ContactSelectNameBinding
import com.dalrira.parent.lock.parent.guard.ui.ContactAddActivity

/**
 * Overlay of ContactAddActivity listing the usual names of a contact (爸爸, 妈妈 ...); a name is
 * handed to the activity, the last row opens the free-text name editor.
 */
class ContactNameSelector {
    private lateinit var activity: ContactAddActivity
    private lateinit var binding: ContactSelectNameBinding

    fun bind(activity: ContactAddActivity, binding: ContactSelectNameBinding) {
        this.activity = activity
        this.binding = binding
        val inflater = LayoutInflater.from(activity)
        for (name in activity.resources.getStringArray(R.array.guard_call_in_names)) {
            val row = inflater.inflate(R.layout.contact_name_row, binding.nameList, false) as TextView
            row.text = name
            row.setOnClickListener { activity.onNameSelected(name) }
            binding.nameList.addView(row)
        }
        binding.customName.setOnClickListener {
            hide()
            activity.showNameEditor(current)
        }
    }

    private var current: String? = null

    fun show(name: String?) {
        current = name
        activity.setCustomTitle(activity.getString(R.string.guard_call_in_select_name))
        binding.root.visibility = View.VISIBLE
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }
}
