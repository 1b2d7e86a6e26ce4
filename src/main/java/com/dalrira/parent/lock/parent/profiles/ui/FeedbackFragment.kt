/*
 * Shows a two-column grid of feature cards whose contents follow the remote feature configuration
 * for the current child's device. Each time the config change LiveData emits, a background
 * coroutine looks up the device, checks three features in a fixed order and collects the enabled
 * ones' titles. It then switches to the main thread to either show the empty view or hand the
 * titles to the grid adapter. The view holder maps each title back to its card styling and click
 * action. A click routes through the config manager's startFeature with the same device before any
 * screen is launched.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalralia.parent.wish.WishListActivity
import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.base.BaseFragment
import com.dalrira.parent.lock.parent.databinding.ItemFeedbackCardBinding
import com.dalrira.parent.lock.parent.databinding.FragmentFeedbackBinding
import com.dalrira.parent.lock.parent.ota.OtaConfigManager
import com.dalrira.parent.lock.parent.ota.OtaUserSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedbackFragment: BaseFragment() {

    private val tag = "FeedbackFragment"
    private lateinit var binding: FragmentFeedbackBinding

    /**
     * Written from the IO coroutine and read later by the click handlers; it stays null until the
     * first config emission finds a device, and that null is what startFeature then receives.
     */
    var device: DeviceEntity? = null

    private fun initContent(container: ViewGroup?) {
        binding.actionView.setOnClickListener {
        }

        // Null when the fragment has no context, in which case the later setItems call is skipped
        // by the safe call.
        adapter =   context?.let {
            GridAdapter(it)
        }
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.adapter = adapter

        // Rebuild the list of available cards whenever the config changes
        OtaConfigManager.getInstance().getModuleChangedLiveData().observe(viewLifecycleOwner) {

            lifecycleScope.launch(Dispatchers.IO) {
                device = DeviceHelper.getDeviceByChildId(TimeUtil.getChildId())
                // When no device matches the child id, nothing below runs and the views keep their
                // current visibility.
                device?.let { device ->
                    val sb = mutableListOf<String>()
                    // The order of these checks fixes the card order: with only schedule and
                    // homework enabled the list is [schedule, homework], which fills one row of
                    // the two-column grid.
                    if (OtaConfigManager.getInstance().isFeatureEnabled(OtaUserSettings.getWishFeature(),device) ) {
                        sb.add(getString(R.string.feedback_wish_title))
                    }
                    if(OtaConfigManager.getInstance().isFeatureEnabled(OtaUserSettings.getScheduleFeature(),device)){
                        sb.add(getString(R.string.feedback_schedule_title))
                    }
                    if(OtaConfigManager.getInstance().isFeatureEnabled(OtaUserSettings.getHomeworkFeature(),device)){
                        sb.add(getString(R.string.homework_remind_title))
                    }

                    // View changes must happen on the main thread, so the results computed on IO
                    // are applied here.
                    lifecycleScope.launch(Dispatchers.Main) {
                        // With no enabled feature, the header, footer and grid are all hidden and
                        // only the empty view is shown.
                        if (sb.isEmpty()) {
                            binding.emptyView.visibility = View.VISIBLE
                            binding.recyclerView.visibility = View.GONE
                            binding.footerView.visibility = View.GONE
                            binding.headerView.visibility = View.GONE
                        } else {
                            binding.recyclerView.visibility = View.VISIBLE
                            binding.emptyView.visibility = View.GONE
                            binding.footerView.visibility = View.VISIBLE
                            binding.headerView.visibility = View.VISIBLE
                            adapter?.setItems(sb)
                        }
                    }
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFeedbackBinding.inflate(inflater, container, false)
        initContent(container)
        return binding.root
    }

    var adapter: GridAdapter? = null
    // grid
    inner class GridAdapter(
        private val context: Context,
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var items: List<String> = arrayListOf()


        fun getContext(): Context {
            return context
        }

        /**
         * A null list is treated as empty, and notifyDataSetChanged rebinds every visible card
         * because no finer change is computed.
         */
        fun setItems(newItems: List<String>?) {
            items = newItems ?: arrayListOf()
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            val binding =
                ItemFeedbackCardBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            // Only this one holder type is created, which is why the cast in onBindViewHolder
            // holds.
            return ChuangxinViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder as ChuangxinViewHolder).bindData(item)
        }

       inner class ChuangxinViewHolder(
            private val binding: ItemFeedbackCardBinding
        ) : RecyclerView.ViewHolder(binding.card) {

            fun bindData(entity: String) {
                // Cards are identified by comparing against the localized title strings, so the
                // titles produced by the observer and checked here must come from the same
                // resources. Each bind replaces the card's click listener, so a recycled card
                // never keeps the previous title's action.
                if ( entity == getString(R.string.feedback_wish_title)) {
                    binding.card.setOnClickListener {
                        onWishClick(it)
                    }
                    binding.title.text=getString(R.string.feedback_wish_title)
                    binding.card.background = resources.getDrawable(R.drawable.feedback_wish_bg)
                    binding.subtitle.text=getString(R.string.feedback_wish_title_sub)
                    binding.subtitle.setTextColor(Color.parseColor("#FFB28BE2"))
                }else if (entity == getString(R.string.feedback_schedule_title)) {
                    binding.card.setOnClickListener {
                        onScheduleClick(it)
                    }
                    binding.title.text=getString(R.string.feedback_schedule_title)
                    binding.card.background = resources.getDrawable(R.drawable.feedback_schedule_bg)
                    binding.subtitle.text=getString(R.string.feedback_schedule_title_sub)
                    binding.subtitle.setTextColor(Color.parseColor("#FF71D486"))
                }else if (entity == getString(R.string.homework_remind_title)) {
                    binding.card.setOnClickListener {
                        onHomeworkClick(it)
                    }
                    binding.title.text=getString(R.string.homework_remind_title)
                    binding.card.background = resources.getDrawable(R.drawable.homework_card_bg)
                    binding.subtitle.text=getString(R.string.homework_remind_title_sub)
                    binding.subtitle.setTextColor(Color.parseColor("#FF71D486"))
                }

            }

            /**
             * The wish screen is started only from inside the lambda given to startFeature, and
             * any exception from that start is logged rather than thrown.
             */
            private fun onWishClick(view: View?) {
                OtaConfigManager.getInstance().startFeature(requireActivity(),OtaUserSettings.getWishFeature(),device){
                    try {
                        WishListActivity.launcher.start(requireActivity())
                    } catch (e: Exception) {
                        Logger.log(tag, "start Wish ", e)
                    }
                }
            }

            /**
             * Opens the schedule screen through an implicit intent by action with
             * FLAG_ACTIVITY_NEW_TASK. If no activity handles the action, startActivity throws, and
             * the click is then logged but never reported. The click event is sent only after the
             * start call returns normally.
             */
            private fun onScheduleClick(view: View?) {
                OtaConfigManager.getInstance().startFeature(requireActivity(),OtaUserSettings.getScheduleFeature(),device){
                    try {
                        val intent = Intent()
                        intent.action = "com.dalrira.schedule.action.MAIN_ACTIVITY"
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                        EventReporter.report(getContext(), "ev_click_course")
                    } catch (e: Exception) {
                        Logger.log(tag, "start Schedule ", e)
                    }
                }
            }

            /**
             * Also uses an implicit intent by action, but the log line is written before
             * startActivity. It therefore appears even when the start then fails.
             */
            private fun onHomeworkClick(view: View?) {
                OtaConfigManager.getInstance().startFeature(requireActivity(),OtaUserSettings.getHomeworkFeature(),device){
                    try {
                        val intent = Intent()
                        intent.action = "qiku.action.child.homework.remind.parent"
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        Logger.log(tag,"start homework remind end")
                        startActivity(intent)
                    } catch (e: Exception) {
                        Logger.log(tag, "start homework ", e)
                    }
                }
            }
        }
    }
}
