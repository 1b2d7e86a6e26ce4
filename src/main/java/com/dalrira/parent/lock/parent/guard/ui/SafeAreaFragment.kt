/*
 * Shows the safe-area screen: onCreateView obtains a GuardViewModel scoped to this fragment,
 * inflates the layout binding and sets the host activity's title, while onViewCreated only defers
 * to the base class.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.databinding.FragmentSafeAreaBinding
import com.dalrira.parent.lock.parent.main.MainActivity

class SafeAreaFragment : Fragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view is created.
     */
    private lateinit var binding: FragmentSafeAreaBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = ViewModelProvider(this).get(GuardViewModel::class.java)
        binding = FragmentSafeAreaBinding.inflate(inflater, container, false)
        (activity as MainActivity).title = getString(R.string.title_safearea)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
