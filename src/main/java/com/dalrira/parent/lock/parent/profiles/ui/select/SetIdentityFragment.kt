package com.dalrira.parent.lock.parent.profiles.ui.select

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.profiles.ui.view.SelectTextView
import com.dalrira.parent.lock.parent.util.DisplayUtils

/**
 * The parent's identity in the family (爸爸, 妈妈 ...): the current one is marked, a tap hands
 * the chosen identity to the activity's SelectInfoViewModel.
 */
class SetIdentityFragment : Fragment() {
    private val viewModel: SelectInfoViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val current = arguments?.getString(ARG_IDENTITY) ?: ""
        val layout = LinearLayout(requireContext())
        layout.orientation = LinearLayout.VERTICAL
        val padding = DisplayUtils.dp2px(requireContext(), 16f)
        layout.setPadding(padding, padding, padding, padding)
        for (res in IDENTITIES) {
            val name = getString(res)
            val item = SelectTextView(requireContext())
            item.text = name
            item.setPadding(padding, padding, padding, padding)
            item.checkSelected(current)
            item.setOnClickListener { if (!TextUtils.isEmpty(name)) viewModel.identity.value = name }
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.bottomMargin = padding / 2
            layout.addView(item, lp)
        }
        return layout
    }

    companion object {
        private const val ARG_IDENTITY = "identity"
        private val IDENTITIES = intArrayOf(
            R.string.identity_father, R.string.identity_mother, R.string.identity_grandfather,
            R.string.identity_grandmother, R.string.identity_grandpa, R.string.identity_grandma,
            R.string.identity_custom_default
        )

        fun newInstance(identity: String) = SetIdentityFragment().apply {
            arguments = Bundle().apply { putString(ARG_IDENTITY, identity) }
        }
    }
}
