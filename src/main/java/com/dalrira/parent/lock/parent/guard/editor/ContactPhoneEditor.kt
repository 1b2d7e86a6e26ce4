package com.dalrira.parent.lock.parent.guard.editor

import android.view.View
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.databinding.ContactEditPhoneBinding
import com.dalrira.parent.lock.parent.guard.ui.ContactAddActivity

/**
 * Overlay of ContactAddActivity where the parent types, or picks from the phone's contacts, the
 * number for one of the contact's three slots. A number already in another slot is refused.
 */
class ContactPhoneEditor {
    private lateinit var activity: ContactAddActivity
    private lateinit var binding: ContactEditPhoneBinding
    private var index = 1

    fun bind(activity: ContactAddActivity, binding: ContactEditPhoneBinding) {
        this.activity = activity
        this.binding = binding
        binding.pickButton.setOnClickListener { activity.requestContactsPermission() }
        binding.confirmButton.setOnClickListener {
            val number = binding.phoneInput.text.toString().replace(" ", "").replace("-", "")
            when {
                number.isEmpty() -> ParentApplication.showToast(R.string.login_number_not_empty)
                activity.getFragmentList(index)?.contains(number) == true ->
                    ParentApplication.showToast(R.string.guard_call_in_number_exists)
                else -> {
                    hide()
                    activity.showPhoneInput(index, number)
                }
            }
        }
    }

    fun show(index: Int, phone: String?) {
        this.index = index
        activity.setCustomTitle(activity.getString(R.string.guard_call_in_edit_phone))
        binding.phoneInput.setText(phone ?: "")
        binding.root.visibility = View.VISIBLE
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }

    /** The number picked from the phone's contacts. */
    fun setPhoneNumber(number: String) {
        binding.phoneInput.setText(number)
    }
}
