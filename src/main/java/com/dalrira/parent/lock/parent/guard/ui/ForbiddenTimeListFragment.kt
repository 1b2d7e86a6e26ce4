/*
 * Shows the forbidden time ranges for the current model, a switch that turns them on or off, and
 * links to the select screen for adding or editing a range. State from the activity-scoped view
 * model reaches the screen through onModeChanged and updateUi. A switch toggle updates the screen
 * at once from a copied entity, and the save is delayed through switchRunnable on the shared
 * handler. While that save is queued, incoming state updates are skipped so they cannot undo the
 * toggle. Sync state changes refresh the error notice and the switch's enabled and spinner state.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity
import com.dalrira.parent.lock.parent.control.ui.adapter.ForbiddenTimeAdapter
import com.dalrira.parent.lock.parent.databinding.FragmentForbiddenTimeListBinding
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForbiddenTimeListFragment : GuardBaseFragment() {
    val logTag = "ForbiddenTimeListFragment"
    private lateinit var binding: FragmentForbiddenTimeListBinding
    /**
     * Upper bound on the number of ranges: the add button hides once the list reaches this size.
     */
    private val maxItems = 99
    val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "currentChildId:${timeSettingViewModel.childId}, category:${timeSettingViewModel.model}, model:$model")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Recomputes the sync code with the switch suffix before any view work, so code used by
        // updateSyncNotice and switchRunnable refers to this switch; for model 2 the suffix is
        // "04", otherwise "03".
        updateCodes(true)
        binding = FragmentForbiddenTimeListBinding.inflate(inflater, container, false)
        binding.includeSettings.layoutCountdown.visibility = View.VISIBLE
        binding.includeSettings.layoutTheDate.visibility = View.VISIBLE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list never scrolls itself; with nested scrolling also off, every row is laid out in
        // full.
        val layoutManager = object : LinearLayoutManager(view.context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        binding.rvList.setHasFixedSize(true)
        binding.rvList.isNestedScrollingEnabled = false
        binding.rvList.layoutManager = layoutManager
        // Tapping a row opens the select screen with that row's index and times, so the range is
        // edited in place; navigation exceptions are swallowed.
        binding.rvList.adapter = ForbiddenTimeAdapter { item, index ->
            val bundle = bundleOf(
                "model" to this.model,
                "index" to index,
                "start_time" to item.startTime,
                "end_time" to item.endTime
            )
            try {
                view.findNavController().navigate(R.id.action_forbiddenTimeListFragment_to_forbiddenTimeSelectFragment, bundle)
            } catch (t: Exception) {
            }
        }

        binding.fabAdd.setOnClickListener(this::onAddClicked)

        timeSettingViewModel.stateLiveData.observe(viewLifecycleOwner) {
            onModeChanged(it)
        }

        SyncStateHelper.getOrCreateInstance().syncSuccessLiveData.observe(viewLifecycleOwner) {
            onSyncStateChanged(it)
        }
        updateSyncNotice()
    }

    fun onAddClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        navigateToAdd()
    }

    fun navigateToAdd(openSwitch: Boolean = false) {
        // The new range's index is the current list size, so with 3 ranges it gets index 3; a null
        // list counts as 0.
        val list = timeSettingViewModel.getTimeList(model)
        val size = list?.size ?: 0
        val bundle = bundleOf(
            "model" to model,
            "index" to size,
            "add" to true,
            "openSwitch" to openSwitch
        )
        // Posted, so navigation runs after the current click or switch callback has returned.
        handler.post {
            navigateToSelect(bundle)
        }
    }

    private fun navigateToSelect(bundle: Bundle) {
        try {
            val ctrl = this.view?.findNavController()
            ctrl?.navigate(R.id.action_forbiddenTimeListFragment_to_forbiddenTimeSelectFragment, bundle)
        } catch(e:Exception) {
        }
    }

    fun onModeChanged(category: Int?) {
        Logger.log(logTag, "onChanged")
        // A queued switchRunnable means a toggle is still waiting to be saved, so this update is
        // dropped to keep the switch as the user set it.
        if (!handler.hasCallbacks(switchRunnable)) {
            updateUi(timeSettingViewModel.getSettingsForModel(model))
            binding.includeSettings.layoutCountdown.visibility = View.GONE
        }
    }

    fun onSyncStateChanged(bool: Boolean?) {
        updateSyncNotice()
    }

    fun onSwitchChanged(button: CompoundButton, checked: Boolean) {
        val context = context ?: return
        // Works on a copy marked as changed; the stored entity is replaced only when the view
        // model saves it.
        val entity = timeSettingViewModel.getSettingsForModel(model)
        entity?.let {
            val newEntity = it.copy()
            newEntity.markChanged()

            when (timeSettingViewModel.model) {
                1 -> {
                    newEntity.primaryForbiddenOn = checked
                }
                3 -> {
                    newEntity.secondaryForbiddenOn = checked
                }
                else -> {
                    newEntity.defaultForbiddenOn = checked
                }
            }
            // Turning the switch on with no ranges opens the add screen with openSwitch set,
            // instead of saving an enabled switch that has nothing to enforce.
            if (checked && isForbiddenListEmpty()) {
                navigateToAdd(true)
            } else {
                handler.post { showSettingsViews() }
                updateUi(newEntity)
                // Debounce: any queued save is removed and the latest entity is queued again, so
                // toggling twice within 500 ms saves only the final state.
                handler.run {
                    removeCallbacks(switchRunnable)
                    switchRunnable.newSettingsEntity = newEntity
                    postDelayed(switchRunnable, 500)
                }
            }
        }
    }

    fun showSettingsViews() {
        binding.includeSettings.layoutCountdown.visibility = View.VISIBLE
        binding.includeSettings.layoutTheDate.visibility = View.VISIBLE
    }

    /**
     * Picks the flag and times for timeSettingViewModel.model (1 primary, 3 secondary, otherwise
     * default); a null entity leaves the views untouched but still attaches the listener.
     */
    fun updateUi(settings: TimeSettingEntity?) {
        settings?.let {
            val checked = when (timeSettingViewModel.model) {
                1 -> it.primaryForbiddenOn
                3 -> it.secondaryForbiddenOn
                else -> it.defaultForbiddenOn
            }
            val list = timeSettingViewModel.getTimeListFor(it)
            Logger.log(logTag, "list=$list")
            binding.swWeb.setCheckedState(checked)
            binding.rvList.visibility = if (checked) View.VISIBLE else View.GONE
            val pl = binding.rvList.adapter
            (pl as? ForbiddenTimeAdapter)?.submitList(list)

            // With the switch on, 98 ranges still show the add button and 99 hide it; the date
            // view needs at least one range.
            binding.fabAdd.visibility = if (checked && (list?.size ?: 0) < maxItems) View.VISIBLE else View.GONE
            binding.dateSelect.visibility = if (checked && (list?.size ?: 0) > 0) View.VISIBLE else View.GONE

            binding.dateSelect.setForbidds(
                when (timeSettingViewModel.model) {
                    1 -> it.primaryForbidTimes
                    3 -> it.secondaryForbidTimes
                    else -> it.defaultForbidTimes
                }
            )
        }
        // Attached after setCheckedState has run, and attached again on every call.
        binding.swWeb.setOnCheckedChangedL { btn, checked ->
            onSwitchChanged(btn, checked)
        }
    }

    fun isForbiddenListEmpty(): Boolean {
        // A null list is treated as empty.
        if (timeSettingViewModel.getTimeList(model) != null) {
            val list = timeSettingViewModel.getTimeList(model)
            return list!!.isEmpty()
        }
        return true
    }

    private fun updateSyncNotice() {
        // Sync states are read off the main thread, the views are updated on it
        lifecycleScope.launch(Dispatchers.IO) {
            val eRead = SyncStateHelper.getOrCreateInstance().run {
                // The error text shows only once the helper is ready and this code is among the
                // failed keys.
                isReady && containsFailedBidKey(code)
            }
            val enableRead = SyncStateHelper.getOrCreateInstance().isBidReportable(code)
            val spin = SyncStateHelper.getOrCreateInstance().hasWaitingBid(code)
            lifecycleScope.launch(Dispatchers.Main) {
                if (eRead) {
                    binding.tvError.visibility = View.VISIBLE
                } else {
                    binding.tvError.visibility = View.GONE
                }
                binding.swWeb.setCheckState(enableRead, spin)
            }
        }
    }

    /**
     * The delayed save posted by onSwitchChanged; it runs on the handler's thread and reads
     * newSettingsEntity, which must be set before it is posted.
     */
    private val switchRunnable = object : Runnable {
        lateinit var newSettingsEntity: TimeSettingEntity

        override fun run() {
            // The countdown is hidden after the save returns, whatever the outcome; a success
            // toast is shown only when the helper reports sync as unsupported.
            timeSettingViewModel.updateForbiddenSwitch(model, newSettingsEntity, code) {
                handler.post {
                    binding.includeSettings.layoutCountdown.visibility = View.GONE
                }
                if (it) {
                    // The toast follows the switch's state when the save finishes, not the state
                    // that was saved.
                    if (binding.swWeb.isChecked) {
                        if (!SyncStateHelper.getOrCreateInstance().supported)
                            ParentApplication.showToast(R.string.switch_open_success)
                    } else {
                        if (!SyncStateHelper.getOrCreateInstance().supported)
                            ParentApplication.showToast(R.string.switch_close_success)
                    }
                }
            }
        }
    }
}
