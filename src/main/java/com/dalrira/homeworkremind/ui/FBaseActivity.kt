/*
 * Builds a custom title bar for activities that draw under the status bar. onCreate extends the
 * layout under the status bar and makes that bar transparent, or black in dark mode. It then calls
 * initActionBar, which inflates the bar, sizes its top strip to the status bar height, adds it
 * above the decor view's other children and pads the content frame by the bar's height. Back taps
 * go first to interceptBack. The right icon and right text both call onActionToggled, with true
 * and false respectively.
 */
package com.dalrira.homeworkremind.ui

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
import com.dalrira.parent.lock.parent.util.Logger as LogUtil

abstract class FBaseActivity : AppCompatActivity() {
    open fun showBackButton(): Boolean {
        return true
    }

    abstract fun interceptBack(): Boolean
    abstract fun onActionToggled(isMenuAction: Boolean)

    /**
     * The framework's config_showNavigationBar (false if the resource is missing) can be
     * overridden by the qemu.hw.mainkeys property: "1" forces false and "0" forces true. The
     * result also requires the navigation_key_hide setting to be 0 or absent.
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
        LogUtil.debug("BaseActivity", "checkDeviceHasNavigationBar hasNavigationBar: $hasNavigationBar")
        LogUtil.debug("BaseActivity", "checkDeviceHasNavigationBar isHideNavigationBar: $isNavigationBarHide")
        return hasNavigationBar && isNavigationBarHide
    }

    /**
     * Resolves the platform's navigation_bar_height dimension by name, in pixels.
     */
    open fun getNavigationBarHeight(context: Context): Int {
        val res = context.resources
        val resId = res.getIdentifier("navigation_bar_height", "dimen", "android")
        val height = res.getDimensionPixelSize(resId)
        LogUtil.debug("BaseActivity", "getNavigationBarHeight height: $height")
        return height
    }

    /**
     * Reflection on com.android.internal.R$dimen gives the status_bar_height id, which resources
     * turn into pixels. Any caught failure returns 0.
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
        LogUtil.debug("BaseActivity", "getStatusBarHeight height: $statusBarHeight")
        return statusBarHeight
    }

    /**
     * Null until initActionBar runs. rightIcon, actionText and titleView are dereferenced with !!
     * there and in setTitleText.
     */
    var titleView: TextView? = null
    var backButton: ImageView? = null
    var rightIcon: ImageView? = null
    var actionText: TextView? = null
    var dividerView: View? = null
    fun initActionBar() {
        // 隐藏系统默认标题actionbar
        supportActionBar?.hide()

        // 自定义标题actionbar
        val v = layoutInflater.inflate(R.layout.homework_actionbar, null)
        val contentLayout: FrameLayout = findViewById(android.R.id.content)

        // Sized to the status bar because onCreate lets content draw beneath the status bar.
        val statusLayoutHeight: LinearLayout = v.findViewById(R.id.status_bar_layout)
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight())
        statusLayoutHeight.layoutParams = layoutParams

        titleView = v.findViewById(R.id.title_text)
        backButton = v.findViewById(R.id.title_back)
        if (!showBackButton()) {
            backButton!!.visibility = View.INVISIBLE
        }
        val rightLayout = v.findViewById<LinearLayout>(R.id.title_right_layout)
        rightIcon = v.findViewById(R.id.title_right_icon)
        actionText = v.findViewById(R.id.title_right_text)
        dividerView = v.findViewById(R.id.action_bar_divider)

        titleView!!.text = title
        // If interceptBack returns true, nothing else happens. Otherwise onSupportNavigateUp runs
        // first. If that fails, the parent activity is started when declared, with a missing
        // target ignored, and this activity finishes either way.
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
        // Tapping the icon reports true and tapping the text reports false, so one callback tells
        // the two right-hand controls apart.
        rightIcon!!.setOnClickListener { this@FBaseActivity.onActionToggled(true) }
        actionText!!.setOnClickListener { this@FBaseActivity.onActionToggled(false) }
        // UNSPECIFIED specs give the bar's natural height before layout. That height h is used for
        // both the bar's layout params and the content's top padding.
        v.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val h = v.measuredHeight
        val lp =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)
        v.layoutParams = lp

        // Index 0 puts the bar first among the decor view's children. The top padding of h on the
        // content frame keeps content below the bar.
        val actionBarLayout = window.decorView
        (actionBarLayout as ViewGroup).addView(v, 0)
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
     * Returns false below API 29. Otherwise, for uiMode 0x11, masking with 0x30 gives 0x10
     * (UI_MODE_NIGHT_NO), so the result is false.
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
     * Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
     * status bar color take effect. Dark mode replaces transparent with black on both bars. Only a
     * value of 1 outside dark mode adds the light-status flag, and other values leave the flags
     * unchanged.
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
        // LAYOUT_STABLE plus LAYOUT_FULLSCREEN lets the layout extend beneath the status bar,
        // which is why the bar carries its own status strip.
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        decorView.systemUiVisibility = decorView.systemUiVisibility or option
        // The white set first is immediately replaced by the transparent or black color from the
        // following call.
        applyStatusBarWhite(0)
        applyTransparentStatusBar(this, 1)
        if (showBackButton()) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(getDrawable(R.drawable.ic_back))
        }
        // Called after the window flags are set. setTitleText needs this to have run.
        initActionBar()
    }
}
