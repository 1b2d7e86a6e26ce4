/*
 * Shows the notification log list from the NotificationViewModel shared with the host activity,
 * switching between the list and an empty view each time logItems emits. The adapter is created on
 * the first non-empty emission and refreshed through setItems afterwards. After each update,
 * unread entries are marked read only if the fragment is resumed, the list has unread items and
 * MainActivity's current tab is NOTIFICATION. Each resume also schedules a log sync through
 * NotificationNetwork.
 */
package com.dalrira.parent.lock.parent.notification.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.dalrira.parent.lock.parent.common.CustomBottomTabWidget
import com.dalrira.parent.lock.parent.main.MainActivity
import com.dalrira.parent.lock.parent.notification.network.NotificationNetwork
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.databinding.NotificationListBinding
import com.dalrira.parent.lock.parent.feature.notifications.NotificationLogAdapter
import com.dalrira.parent.lock.parent.feature.notifications.NotificationLogItem
import com.dalrira.parent.lock.parent.feature.notifications.NotificationViewModel

class NotificationLogListFragment : Fragment() {
    private lateinit var binding: NotificationListBinding
    /**
     * activityViewModels scopes the view model to the host activity, so fragments of the same
     * activity share this instance and its logItems.
     */
    private val viewModel: NotificationViewModel by activityViewModels()

    private fun onLogItemsChanged(items: List<NotificationLogItem>?) {
        Logger.log(this,"logItems.onChanged")
        val recyclerView = binding.recyclerView
        if (items != null && items.isNotEmpty()) {
            binding.recyclerView.visibility = View.VISIBLE
            binding.contentView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            // The adapter is built once from the first non-empty list, and later emissions reuse
            // it through setItems instead of replacing it.
            if (recyclerView.adapter == null) {
                recyclerView.adapter = NotificationLogAdapter(viewModel, items, false)
            } else {
                val adapter = recyclerView.adapter
                if (adapter is NotificationLogAdapter) {
                    adapter.setItems(items)
                }
            }
        } else {
            binding.recyclerView.visibility = View.GONE
            binding.contentView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
            // The adapter stays attached while the list is hidden, and passing it the empty list
            // clears its old rows before items return.
            val adapter = recyclerView.adapter
            if (adapter is NotificationLogAdapter) {
                adapter.setItems(items!!)
            }
        }
        // The short-circuit keeps hasUnread from being called with a null or empty list.
        val hasUnReadLog = items != null && items.isNotEmpty() && viewModel.hasUnread(items)
        Logger.log(this,"isResumed=" + isResumed + " hasUnReadLog=" + hasUnReadLog)
        // requireActivity throws when the fragment is detached, and the cast requires the host to
        // be MainActivity so its current tab can be read.
        val activity = requireActivity() as MainActivity
        val tab = activity.currentTab
        // Unread logs are only marked read while this list is actually shown on the notification tab
        if (isResumed && hasUnReadLog && tab == CustomBottomTabWidget.MenuTab.NOTIFICATION) {
            viewModel.markRead()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NotificationListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        Logger.log(this, "onPause")
        super.onPause()
    }

    override fun onResume() {
        Logger.log(this, "onResume")
        super.onResume()
        // Scheduling a log sync on every resume means returning to this screen asks for fresh log
        // data.
        NotificationNetwork.getInstance().scheduleLogSync()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties updates to the view's lifetime, so binding is
        // only touched while the view exists and a recreated view does not gain a second observer.
        viewModel.logItems.observe(viewLifecycleOwner, Observer { items ->
            onLogItemsChanged(items)
        })
    }
}
