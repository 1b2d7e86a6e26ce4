/*
 * Hosts a tabbed screen where each page is an AppsManagerTabFragment for one app category, plus a
 * right header button that opens AllAppsManagerActivity. onCreate inflates the binding, then init
 * starts syncing available apps through AvailableAppsViewModel, then initView builds the pages,
 * titles, pager adapter and tab views. Pages and titles are matched by index, so tabCategories and
 * the title array must keep the same length and order.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.databinding.ActivityAppsManagerSettingBinding
import com.dalrira.parent.lock.parent.databinding.TabItemBinding
import kotlinx.coroutines.launch

class AppsManagerSettingActivity : BaseActivity() {
    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {}
    }

    /**
     * Serves prebuilt fragments and titles by position; getPageTitle indexes tabTitles with the
     * same position as tabList, so a shorter title array throws an index error.
     */
    class TabPagerAdapter(fm: FragmentManager, private var tabList: ArrayList<Fragment>, private var tabTitles: Array<String>) : FragmentPagerAdapter(fm) {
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

    lateinit var binding: ActivityAppsManagerSettingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppsManagerSettingBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // init only launches a coroutine, so it does not block initView.
        init()
        initView()
    }

    fun init() {
        lifecycleScope.launch {
            // The sync runs each time the activity reaches STARTED and is cancelled when it stops,
            // so returning from another screen syncs again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.syncAvailableApps()
            }
        }
    }

    /**
     * Resolved lazily, so declaring it after init is fine: it is first read inside the coroutine.
     */
    private val viewModel: AvailableAppsViewModel by viewModels()
    fun initView() {
        val rightButtonText = getString(R.string.app_category_all)
        updateRightButton(rightButtonText) {
            val intent = Intent()
            intent.setClass(this@AppsManagerSettingActivity, AllAppsManagerActivity::class.java)
            startActivity(intent)
        }
        val list = ArrayList<Fragment>()
        // Page i gets category tabCategories[i], and title i below must describe that same
        // category.
        for (category in tabCategories) {
            val fragment = createTabFragment(category)
            list.add(fragment)
        }
        val tabTitles = arrayOf(
            getString(R.string.list_always_available_label),
            getString(R.string.app_category_play),
            getString(R.string.app_category_weixin),
            getString(R.string.app_category_other))
        // With four titles the limit is 4, which keeps every page alive instead of recreating it
        // while swiping.
        binding.mPager.offscreenPageLimit = tabTitles.size
        binding.tabs.setupWithViewPager(binding.mPager)
        val adapter: TabPagerAdapter = TabPagerAdapter(supportFragmentManager, list, tabTitles)
        binding.mPager.adapter = adapter
        binding.mPager.addOnPageChangeListener(PageChangeListener())
        // The tab count is read after the adapter is set, because the tabs are built from the
        // adapter's page titles.
        val tabCount = binding.tabs.tabCount
        // Give every tab a custom title view
        for (i in 0 until tabCount) {
            val tabBinding: TabItemBinding = TabItemBinding.inflate(layoutInflater, binding.tabs.getTabAt(i)?.view, false)
            tabBinding.text.text = tabTitles[i]
            // The tag keeps each tab's binding so its title view can be looked up later.
            binding.tabs.getTabAt(i)?.setTag(tabBinding)
            binding.tabs.getTabAt(i)?.setCustomView(tabBinding.root)
        }
    }

    fun createTabFragment(tabCategory: Int): Fragment {
        val fragment = AppsManagerTabFragment()
        val bundle = Bundle()
        // Fragment arguments are kept by the FragmentManager, so the category survives activity
        // recreation.
        bundle.putInt("require_category", tabCategory)
        fragment.arguments = bundle
        return fragment
    }

    companion object {
        // App categories shown as tabs, in tab order
        val tabCategories = arrayListOf(1, 2, 4, 3)
    }
}
