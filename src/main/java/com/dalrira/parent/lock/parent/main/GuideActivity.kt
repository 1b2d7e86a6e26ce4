/*
 * Shows a swipeable guide in a ViewPager filled by GuidePagerAdapter and moves a checked dot in
 * the indicator row as pages are selected. Tapping the confirm view stores the hide_guide flag,
 * starts ShanYanManager's one-key login and observes its loginResult LiveData. When that result
 * becomes 1 or -1, the observer resets it to 2, drops its observers and closes the guide 100 ms
 * later.
 */
package com.dalrira.parent.lock.parent.main

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.login.ShanYanManager
import com.dalrira.parent.lock.parent.databinding.ActivityGuideBinding
import com.dalrira.parent.lock.parent.main.ActivitySetup
import com.dalrira.parent.lock.parent.main.GuidePagerAdapter
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger

class GuideActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Index of the page whose indicator dot is currently checked; it starts at 0 to match the
     * first page.
     */
    private var currentPosition = 0
    val handler: Handler = Handler()
    lateinit var binding:ActivityGuideBinding

    private fun finishActivity(activity: GuideActivity) {
        activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initView()
        hideActionBar()
    }

    fun initView() {
        ActivitySetup(this).apply()
        val adapter = GuidePagerAdapter(this)
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.guide_confirm -> {
                KeyValueStore.instance.putBoolean("hide_guide", true)
                ShanYanManager.getInstance().startOneKeyLogin(this, 113)

                // The observer is bound to this activity's lifecycle, so it only receives values
                // while the activity is at least started.
                ShanYanManager.getInstance().loginResult.observe(this) { type ->
                    handleShanyanLogin(type)
                }
            }
        }
    }

    private fun handleShanyanLogin(type: Int?) {
        Logger.log("GuideActivity", "Shanyan login observe $type")
        // Close the guide once the one-key login reports 1 or -1
        if (type == 1 || type == -1) {
            // postValue is delivered later on the main thread, and removeObservers below runs
            // first, so this observer never sees the 2.
            ShanYanManager.getInstance().loginResult.postValue(2)
            // Finishing goes through the main-thread handler, so the activity closes about 100 ms
            // after the result arrives.
            handler.postDelayed(Runnable {
                finishActivity(this)
            }, 100)
            ShanYanManager.getInstance().loginResult.removeObservers(this)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        Logger.log("GuideActivity", "onPageScrollStateChanged : $state")
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        Logger.log("GuideActivity", "onPageScrolled : $position")
    }

    override fun onPageSelected(position: Int) {
        Logger.log("GuideActivity", "onPageSelected : $position")
        // Positions without a matching indicator child are ignored and leave currentPosition
        // unchanged; with three dots, position 3 is skipped.
        if (binding.indicatorLayout.getChildCount() > position) {
            val img = binding.indicatorLayout.getChildAt(position) as ImageView
            img.setImageResource(R.drawable.viewpager_indicator_checked)
            // The old dot is cleared after the new one is set, and currentPosition moves only
            // after both images change.
            val imgOld = binding.indicatorLayout.getChildAt(currentPosition) as ImageView
            imgOld.setImageResource(R.drawable.viewpager_indicator_unchecked)
            currentPosition = position
        }
    }
}
