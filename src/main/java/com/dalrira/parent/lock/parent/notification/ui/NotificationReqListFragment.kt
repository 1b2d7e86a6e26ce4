package com.dalrira.parent.lock.parent.notification.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.dalrira.parent.lock.parent.notification.network.NotificationNetwork
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.databinding.NotificationListBinding
import com.dalrira.parent.lock.parent.feature.notifications.NotificationReqAdapter
import com.dalrira.parent.lock.parent.feature.notifications.NotificationTodoItem
import com.dalrira.parent.lock.parent.feature.notifications.NotificationViewModel

class NotificationReqListFragment : Fragment() {
    private lateinit var binding: NotificationListBinding
    private val viewModel: NotificationViewModel by activityViewModels()

    private fun onTodoItemsChanged(items: List<NotificationTodoItem>?) {
        Logger.log(this,"todoItems.onChanged")
        val recyclerView = binding.recyclerView
        if (items != null && items.isNotEmpty()) {
            binding.recyclerView.visibility = View.VISIBLE
            binding.contentView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            // The first non-empty list creates the adapter, and later lists go through setItems,
            // so the same adapter instance is kept.
            if (recyclerView.adapter == null) {
                recyclerView.adapter = NotificationReqAdapter(viewModel, items, false)
            } else {
                val adapter = recyclerView.adapter
                if (adapter is NotificationReqAdapter) {
                    adapter.setItems(items)
                }
            }
        } else {
            binding.recyclerView.visibility = View.GONE
            binding.contentView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
            // The hidden adapter is given the empty list so its rows are cleared and stale
            // requests don't show when items come back.
            val adapter = recyclerView.adapter
            if (adapter is NotificationReqAdapter) {
                adapter.setItems(items!!)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // These calls run in onCreateView, before the binding exists, so each recreation of the
        // view requests the syncs again.
        var network = NotificationNetwork.getInstance()
        network.scheduleTodoSync()
        network.scheduleLogSync()
        network.syncData()
        binding = NotificationListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        Logger.log(this, "onResume.")
        super.onResume()
        NotificationNetwork.getInstance().scheduleTodoSync()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is never used after that.
        viewModel.todoItems.observe(viewLifecycleOwner, Observer { items ->
            onTodoItemsChanged(items)
        })
    }

}
