package com.dalrira.parent.lock.parent.guard.editor

import android.view.View
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.databinding.ContactEditNameBinding
import com.dalrira.parent.lock.parent.guard.ui.ContactAddActivity

/** Overlay of ContactAddActivity where the parent types a contact's name. */
class ContactNameEditor {
    private lateinit var activity: ContactAddActivity
    private lateinit var binding: ContactEditNameBinding

    fun bind(activity: ContactAddActivity, binding: ContactEditNameBinding) {
        this.activity = activity
        this.binding = binding
        binding.confirmButton.setOnClickListener {
            val name = binding.nameInput.text.toString().trim()
            if (name.isEmpty()) {
                ParentApplication.showToast(R.string.guard_call_in_name_empty)
                return@setOnClickListener
            }
            hide()
            activity.showNameInput(name)
        }
    }

    fun show(name: String?) {
        activity.setCustomTitle(activity.getString(R.string.guard_call_in_edit_name))
        binding.nameInput.setText(name ?: "")
        binding.root.visibility = View.VISIBLE
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }
}
