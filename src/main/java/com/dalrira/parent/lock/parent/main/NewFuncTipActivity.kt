/*
 * Pages through new-feature tips in a ViewPager backed by NewFuncPagerAdapter, with an indicator
 * row and a next button. onPageSelected keeps currentPosition and the button's look in step with
 * the shown page. The next arrow reads currentPosition to either advance one page or, on the last
 * page, open MainActivity and finish this screen 100 ms later.
 */
package com.dalrira.parent.lock.parent.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.databinding.ActivityNewFuncTipBinding
import com.dalrira.parent.lock.parent.main.NewFuncPagerAdapter
import com.dalrira.parent.lock.parent.util.Logger

class NewFuncTipActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Updated only in onPageSelected, and only when the indicator row has a child at that
     * position.
     */
    var currentPosition = 0
    val handler: Handler = Handler()
    lateinit var binding:ActivityNewFuncTipBinding

    private fun finishActivity(activity: NewFuncTipActivity) {
        activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewFuncTipBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initView()
        hideActionBar()
    }

    fun initView() {
        val adapter = NewFuncPagerAdapter(this)
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.next_arrow -> {
                // With three pages, positions 0 and 1 move forward, and position 2 goes to
                // MainActivity. The forward move reaches currentPosition only through the
                // onPageSelected callback.
                if (currentPosition < binding.viewPager.adapter!!.count - 1){
                    binding.viewPager.setCurrentItem(currentPosition + 1)
                } else {
                    // MainActivity is started right away, while this activity finishes about 100
                    // ms later through the handler.
                    handler.postDelayed(Runnable {
                        finishActivity(this)
                    }, 100)

                    val intent = Intent()
                    intent.setClass(this, MainActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        Logger.log("NewFuncTipActivity", "onPageScrollStateChanged : $state")
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        Logger.log("NewFuncTipActivity", "onPageScrolled : $position")
    }

    override fun onPageSelected(position: Int) {
        Logger.log("NewFuncTipActivity", "onPageSelected : $position")
        // The indicator swap matches GuideActivity: the new dot is checked, the previous dot is
        // cleared, and then the index is stored.
        if (binding.indicatorLayout.getChildCount() > position) {
            val img = binding.indicatorLayout.getChildAt(position) as ImageView
            img.setImageResource(R.drawable.viewpager_indicator_checked)
            val imgOld = binding.indicatorLayout.getChildAt(currentPosition) as ImageView
            imgOld.setImageResource(R.drawable.viewpager_indicator_unchecked)
            currentPosition = position
        }
        // Uses currentPosition rather than position, so the style follows the last page whose dot
        // was updated.
        if (currentPosition < binding.viewPager.adapter!!.count - 1){
            binding.nextButton.text = getString(R.string.new_func_view_next)
            binding.nextButton.background = getDrawable(R.drawable.new_func_next_btn_bg)
            binding.nextButton.setTextColor(getColor(R.color.common_green_color_n))

        } else {
            // On the last page the button takes the confirm text with the login button's
            // background and white text.
            binding.nextButton.text = getString(R.string.guide_view_confirm)
            binding.nextButton.background = getDrawable(R.drawable.shanyan_login_btn_bg)
            binding.nextButton.setTextColor(getColor(R.color.common_white_text_color_n))
        }
    }
}
