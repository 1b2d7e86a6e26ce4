package com.dalrira.parent.lock.parent.profiles.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.base.BaseFragment
import com.dalrira.parent.lock.parent.util.KeyValueStore

/** The personalized settings page: whether content may be recommended from the parent's use (kept locally). */
class PersonalizedSettingFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_personalized_setting, container, false)
        val recommend = root.findViewById<CompoundButton>(R.id.per_recommend_switch)
        recommend.isChecked = KeyValueStore.getInstance().getBoolean(KEY_RECOMMEND, true)
        recommend.setOnCheckedChangeListener { _, checked ->
            KeyValueStore.getInstance().putBoolean(KEY_RECOMMEND, checked)
        }
        return root
    }

    companion object {
        private const val KEY_RECOMMEND = "personalized_recommend"

        fun newInstance() = PersonalizedSettingFragment()
    }
}
