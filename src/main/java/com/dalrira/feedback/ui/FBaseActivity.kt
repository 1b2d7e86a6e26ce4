/*
 * Builds a custom title bar for activities that draw under the status bar. onCreate extends the
 * layout under the status bar and makes that bar transparent, or black in dark mode. It then calls
 * initActionBar, which inflates the bar, sizes its top strip to the status bar height, adds it at
 * the top of the decor view and pads the content frame down by the bar's height. Subclasses can
 * take over the back button through interceptBack and get taps on the right text through
 * onRightClick.
 */
package com.dalrira.feedback.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalrira.parent.lock.parent.R
import com.dalrira.feedback.util.LogUtil

abstract class FBaseActivity : AppCompatActivity() {
    open fun showBackButton(): Boolean {
        return true
    }

    abstract fun interceptBack(): Boolean
    abstract fun onRightClick()

    /**
     * Starts from the framework's config_showNavigationBar flag, which is false if the resource is
     * missing. The qemu.hw.mainkeys system property, read by reflection, can override it: "1" sets
     * it false and "0" sets it true, while other values or a reflection failure keep the flag. The
     * result is true only when navigation_key_hide is also 0 or unset.
     */
    open fun hasNavigationBar(context: Context): Boolean {
        val res = context.resources
        val resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android")
        var hasNavigationBar = if (resourceId > 0) {
            res.getBoolean(resourceId)
        } else {
            false
        }
        //修改过navigationbar则进入
        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val m = systemPropertiesClass.getMethod("get", String::class.java)
            val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val isNavigationBarHide = Settings.System.getInt(context.contentResolver, "navigation_key_hide", 0) == 0
        LogUtil.d("BaseActivity", "checkDeviceHasNavigationBar hasNavigationBar: $hasNavigationBar")
        LogUtil.d("BaseActivity", "checkDeviceHasNavigationBar isHideNavigationBar: $isNavigationBarHide")
        return hasNavigationBar && isNavigationBarHide
    }

    open fun getNavigationBarHeight(context: Context): Int {
        val res = context.resources
        val resId = res.getIdentifier("navigation_bar_height", "dimen", "android")
        val height = res.getDimensionPixelSize(resId)
        LogUtil.d("BaseActivity", "getNavigationBarHeight height: $height")
        return height
    }

    /**
     * Gets the id of the internal status_bar_height dimension by reflection and resolves it to
     * pixels. Any of the caught exceptions leaves 0, which gives the bar a status strip of zero
     * height.
     */
    open fun getStatusBarHeight(): Int {
        var statusBarHeight = 0
        try {
            val c = Class.forName("com.android.internal.R\$dimen")
            val o = c.newInstance()
            val field = c.getField("status_bar_height")
            val x = field[o].toString().toInt()
            statusBarHeight = resources.getDimensionPixelSize(x)
        } catch (e: ClassNotFoundException){
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
        LogUtil.d("BaseActivity", "getStatusBarHeight height: $statusBarHeight")
        return statusBarHeight
    }

    /**
     * These stay null until initActionBar runs, and setTitleText dereferences titleView with !!.
     */
    var titleView: TextView? = null
    var backButton: ImageView? = null
    var rightLayout: LinearLayout? = null
    var actionText: TextView? = null
    var dividerView: View? = null
    fun initActionBar() {
        //隐藏系统默认标题actionbar
        supportActionBar?.hide()

        //自定义标题actionbar
        val v = layoutInflater.inflate(R.layout.feedback_actionbar, null)
        val contentLayout: FrameLayout = findViewById(android.R.id.content)

        // The strip fills the status bar area, because onCreate lets the window lay out underneath
        // the status bar.
        val statusLayoutHeight: LinearLayout = v.findViewById(R.id.status_bar_layout)
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight())
        statusLayoutHeight.layoutParams = layoutParams

        titleView = v.findViewById(R.id.title_text)
        backButton = v.findViewById(R.id.title_back)
        if (!showBackButton()) {
            backButton!!.visibility = View.INVISIBLE
        }
        rightLayout = v.findViewById(R.id.title_right_layout)
        var rightIcon = v.findViewById<ImageView>(R.id.title_right_icon)
        actionText = v.findViewById(R.id.title_right_text)
        dividerView = v.findViewById(R.id.action_bar_divider)

        titleView!!.text = title
        // The subclass can consume back through interceptBack. If it does not, onSupportNavigateUp
        // is tried. Only when that returns false is the declared parent started (a missing target
        // is ignored) and this activity finished.
        backButton!!.setOnClickListener {
            if (!interceptBack()) {
                if (!onSupportNavigateUp()) {
                    try {
                        if (parentActivityIntent != null) {
                            startActivity(parentActivityIntent)
                        }
                    } catch (e: ActivityNotFoundException) {
                        // Don't do anything.
                    }
                    this@FBaseActivity.finish()
                }
            }
        }
        actionText!!.setOnClickListener { this@FBaseActivity.onRightClick() }
        // Measuring with UNSPECIFIED specs gives the bar's natural height h, status strip
        // included, before any layout pass. The same h then sizes the bar and the content's top
        // padding.
        v.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val h = v.measuredHeight
        val lp =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)
        v.layoutParams = lp

        // Added as the decor view's first child, over the content frame. Padding that frame's top
        // by h keeps content from drawing under the bar.
        val actionbarLayout = window.decorView
        (actionbarLayout as ViewGroup).addView(v, 0)
        if (hasNavigationBar(this)) {
            val navigationHeight = getNavigationBarHeight(this)
            contentLayout.setPadding(
                0, h, 0,
                0
            )
        } else {
            contentLayout.setPadding(
                0, h, 0,
                0
            )
        }
    }

    /**
     * Always false before API 29. On later versions, uiMode 0x21 masked with 0x30 gives 0x20,
     * which equals UI_MODE_NIGHT_YES, so the result is true.
     */
    open fun isDarkMode(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
        return false
    }

    fun applyStatusBarWhite(color: Int) {
        window.statusBarColor = Color.WHITE
    }

    open fun setTitleText(text: String) {
        titleView!!.text = text
    }

    /**
     * An empty string changes nothing. Views are shown only if they are GONE, so an INVISIBLE
     * action text stays hidden but still gets the new text.
     */
    open fun showActionText(text: String) {
        if (text.isNotEmpty()) {
            rightLayout?.let {
                if (it.visibility == View.GONE)
                    it.visibility = View.VISIBLE
            }
            actionText?.let {
                if (it.visibility == View.GONE) {
                    it.visibility = View.VISIBLE
                }
                it.text = text
            }
        }
    }

    /**
     * In dark mode both system bars are set to black. A statusBarColor of 1 outside dark mode adds
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons. Any other value keeps the existing
     * flags unchanged, so an earlier light-status flag stays in place.
     */
    fun applyTransparentStatusBar(
        activity: Activity, statusBarColor: Int
    ) {
        val window = activity.window
        val decorView = window.decorView

        // set window params
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT  // set transparent statusbar
        if (isDarkMode(activity)) {
            window.navigationBarColor = Color.BLACK
            window.statusBarColor = Color.BLACK
        }
        var flags = decorView.systemUiVisibility
        // a value of 1 asks for dark statusbar text unless in dark mode
        flags = if (statusBarColor == 1 && !isDarkMode(activity)) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR  // statusbar textview changed to black
        } else {
            flags  // statusbar textview: white
        }
        decorView.systemUiVisibility = flags
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView = window.decorView
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        decorView.systemUiVisibility = decorView.systemUiVisibility or option
        // The white set here is overwritten at once by the next call.
        applyStatusBarWhite(0)
        applyTransparentStatusBar(this, 1)
        if (showBackButton()) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(getDrawable(R.drawable.ic_back))
        }
        // Runs last, after the window flags are set. The title and action views used by the
        // helpers above exist only from this point.
        initActionBar()
    }
}
