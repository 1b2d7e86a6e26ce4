/*
 * Shows screenshot URLs in a ViewPager with a row of dot indicators beneath it. handleIntent
 * stores the URL list from the "img_url" extra into the shared companion list and the start index
 * from "img_position". initView then builds one dot per URL, attaches the pager adapter and jumps
 * to that index, so handleIntent must come first. After that, onPageSelected moves the checked dot
 * from currentPosition to the newly selected page.
 */
package com.dalrira.parent.lock.parent.app

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.appdetail.ScreenshotPagerAdapter
import com.dalrira.parent.lock.parent.databinding.AppScreenshotDetailBinding

class AppScreenshotDetailActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    private var currentPosition: Int = 0
    private lateinit var binding : AppScreenshotDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomTitle("")
        binding = AppScreenshotDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // currentPosition and imageUrls must be set before initView reads them for the dots and
        // the adapter.
        handleIntent(intent)
        initView()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent updates imageUrls and currentPosition, but the pager and the dots built in
        // initView are not rebuilt here.
        handleIntent(intent)
    }

    fun initView() {
        addIndicators()
        // The adapter receives the companion list as it stands at this moment.
        binding.viewPager.setAdapter(ScreenshotPagerAdapter(this, imageUrls))
        binding.viewPager.addOnPageChangeListener(this)
        // Passing false jumps to the page without a scroll animation.
        binding.viewPager.setCurrentItem(currentPosition, false)
        val count = binding.indicatorLayout.childCount
        // The guard keeps the index within the dots. For example, with 3 URLs and position 5, no
        // dot is changed here.
        if (count > currentPosition) {
            val imageView = binding.indicatorLayout.getChildAt(currentPosition) as ImageView
            imageView.setImageResource(R.drawable.viewpager_indicator_checked)
        }
    }

    private fun handleIntent(intent: Intent?) {
        intent?.let {
            val urls = it.getStringArrayListExtra("img_url")
            // The position defaults to 0 when the extra is absent.
            setCurrentPosition(it.getIntExtra("img_position", 0))
            // Without a URL extra, imageUrls keeps its previous contents.
            urls?.let {
                imageUrls = urls
            }
        }
    }

    private fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {
        Logger.info("AppDetailActivity", "onPageScrollStateChanged : $state")

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        Logger.info("AppDetailActivity", "onPageScrolled : $position")
    }

    override fun onPageSelected(position: Int) {
        Logger.info("AppDetailActivity", "onPageSelected : $position")
        // A position beyond the dot count leaves both the dots and currentPosition unchanged.
        if (binding.indicatorLayout.childCount > position) {
            val currentIndicator = binding.indicatorLayout.getChildAt(position) as ImageView
            currentIndicator.setImageResource(R.drawable.viewpager_indicator_checked)
            // The safe cast yields null when that child is not an ImageView, and then it is
            // skipped.
            val preIndicator = binding.indicatorLayout.getChildAt(currentPosition) as? ImageView
            preIndicator?.setImageResource(R.drawable.viewpager_indicator_unchecked)
            // currentPosition remembers the last selected page so the next selection can uncheck
            // its dot.
            currentPosition = position
        }
    }

    private fun addIndicators() {
        // size is the last index. With 4 URLs it is 3, so the loop adds dots for i = 0..3; an
        // empty list gives -1 and adds nothing.
        val size = imageUrls.size - 1
        if (size >= 0) {
            val unCheckedMargin: Int =
                resources.getDimensionPixelSize(R.dimen.app_screenshot_indicator_space)
            var i = 0
            while (true) {
                val indicator = ImageView(this)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Every dot except the first gets a start margin, which spaces them evenly.
                if (i != 0) {
                    params.marginStart = unCheckedMargin
                }
                if (i == currentPosition) {
                    indicator.setImageResource(R.drawable.viewpager_indicator_checked)
                } else {
                    indicator.setImageResource(R.drawable.viewpager_indicator_unchecked)
                }
                indicator.layoutParams = params
                binding.indicatorLayout.addView(indicator)
                // The loop ends once the dot for the last index has been added.
                if (i + 1 > size) {
                    break
                }
                i++
            }
        }
    }

    companion object {
        /**
         * Because it lives in the companion, the list is shared by every instance and keeps its
         * last contents after the activity finishes.
         */
        var imageUrls : ArrayList<String> = ArrayList()
    }

}
