/*
 * Shows a two-page tab pager: school-time settings at index 0 and holiday-time settings at index
 * 1, each a TimeSettingFragment built from a TimeSettingEntity type. On each resume, it asks
 * HolidayRepository whether today is a rest day for the view model's child, stores that as weekend
 * mode, and turns the pager to the matching page. Tabs get custom views inflated from
 * TabItemBinding. Each page selection reports a switch event.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.calendar.data.HolidayRepository
import com.dalrira.parent.lock.parent.databinding.TabItemBinding
import com.dalrira.parent.lock.parent.databinding.TimeSettingContainerBinding
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * <p/>布置时空管控容器选项卡界面
 */
class TimeSettingContainerFragment : Fragment() {
    /**
     * Scoped to the activity, so childId and weekend mode are shared with other fragments of the
     * same activity.
     */
    private val viewModel: TimeSettingViewModel by activityViewModels()
    private lateinit var schoolFragment: TimeSettingFragment
    private lateinit var holidayFragment: TimeSettingFragment
    lateinit var binding: TimeSettingContainerBinding

    /**
     * The repository lookup runs on the caller's thread. Only the page change is sent to Main. For
     * example, if isWeekendModel is true after the update, the pager shows page 1, the holiday
     * page.
     */
    fun selectTimeSettingPage() {
        viewModel.updateWeekendModel(HolidayRepository.isTodayRest(viewModel.childId))
        // Main.immediate runs the block at once when already on the main thread and dispatches it
        // otherwise, so pager views are only touched on Main.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            if (viewModel.isWeekendModel) {
                binding.viewPager.currentItem = 1
            } else {
                binding.viewPager.currentItem = 0
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {
        binding = TimeSettingContainerBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs selectTimeSettingPage on a Default worker, so the HolidayRepository lookup happens
        // off the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            selectTimeSettingPage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        schoolFragment = TimeSettingFragment(TimeSettingEntity.schoolType())
        holidayFragment = TimeSettingFragment(TimeSettingEntity.holidayType())
        val fragments: Array<Fragment> = arrayOf(schoolFragment, holidayFragment)

        val tabTitles = arrayOf(getString(R.string.tab_school_title), getString(R.string.tab_holiday_title))
        // Linking the tabs before the adapter is set lets the tabs be built from the adapter's
        // page titles, so tabCount below matches the two pages.
        binding.tabs.setupWithViewPager(binding.viewPager)
        binding.viewPager.adapter = TabPagerAdapter(childFragmentManager, fragments, tabTitles)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Also fires when selectTimeSettingPage changes the current item in code, so those
            // changes are reported too.
            override fun onPageSelected(position: Int) {
                reportSwitchEvent()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        val tabCount = binding.tabs.tabCount
        var index = 0
        // Without this guard, the do-while would run once with index 0 even when there are no
        // tabs.
        if (tabCount <= 0) return
        do {
            val tabIndex = index++
            val tabItemBinding = TabItemBinding.inflate(layoutInflater,binding.tabs.getTabAt(tabIndex)?.view,false)
            tabItemBinding.text.text = tabTitles[tabIndex]
            // The binding is kept in the tab's tag so its text view can be reached from the tab
            // later.
            binding.tabs.getTabAt(tabIndex)?.tag = tabItemBinding
            binding.tabs.getTabAt(tabIndex)?.customView = tabItemBinding.root
        } while (index < tabCount)
    }

    private fun reportSwitchEvent() {
        EventReporter.report(context, "ev_switch_school_and_holiday")
    }

    /**
     * Hands out the prebuilt fragment instances by position. tabList and tabTitles are indexed
     * together, so both arrays must have the same length.
     */
    class TabPagerAdapter(fm: FragmentManager, private val tabList: Array<Fragment>, private val tabTitles: Array<String>) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return tabList.size
        }
        override fun getItem(position: Int): Fragment {
            return tabList[position]
        }
        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }
}
