/*
 * Base for the app's screens. It replaces the platform action bar with an inflated custom bar
 * whose status strip, title, back button and right-hand buttons subclasses drive through the
 * setters below. onCreate registers the activity in a shared set, sets the window to draw under a
 * transparent status bar, then inflates and inserts the bar, so setters that dereference titleView
 * with !! must run after super.onCreate. Subclasses adjust the bar by overriding the open hooks,
 * which initActionBar reads once. Each onResume may divert to the pattern-password screen, and
 * onStop notifies ScreenStateHelper.
 */
package com.dalrira.parent.lock.parent.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.view.YanShiVideoView
import com.dalrira.parent.lock.parent.profiles.ui.PwdPatternSettingsActivity
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.ScreenStateHelper

abstract class BaseActivity : AppCompatActivity() {

    companion object {
        /**
         * Shared by every subclass instance. Entries are added in onCreate and removed in
         * onDestroy, and recreateOtherActivities walks this set.
         */
        val activeActivities: MutableSet<Activity> = mutableSetOf()

        /**
         * Falls back only when onSupportNavigateUp reports it did not navigate. The parent intent,
         * if any, is started, a missing target is silently ignored, and the current screen is
         * finished either way.
         */
        private fun handleBackClick(activity: BaseActivity, v: View) {
            if (!activity.onSupportNavigateUp()) {
                try {
                    activity.parentActivityIntent?.let { parentIntent ->
                        activity.startActivity(parentIntent)
                    }
                } catch (e: ActivityNotFoundException) {
                }
                activity.finish()
            }
        }

        /**
         * Always false below Android Q; otherwise it compares the night bits of the current uiMode
         * against 0x20.
         */
        fun isDarkMode(context: Context): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == 0x20
        }

        /**
         * ORs the two flags into the existing value, so flags set elsewhere survive this call.
         */
        fun applyStableLayout(activity: Activity) {
            activity.window.decorView.apply {
                var sysUiVisibility = systemUiVisibility
                sysUiVisibility = sysUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                sysUiVisibility = sysUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                systemUiVisibility = sysUiVisibility
            }
        }

        /**
         * Dark mode paints both the status and navigation bars black; otherwise the status bar
         * stays transparent.
         */
        fun setupStatusBar(activity: Activity, level: Int) {
            val window = activity.window
            val view = window.decorView
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            if (isDarkMode(activity)) {
                window.navigationBarColor = Color.BLACK
                window.statusBarColor = Color.BLACK
            }
            var sysUiVisibility = view.systemUiVisibility
            // Dark status-bar icons are requested only for level 1 outside dark mode. For example,
            // level 1 in light mode adds the light-status-bar flag, while level 1 in dark mode
            // leaves the flags as read.
            if (level == 1 && !isDarkMode(activity)) {
                sysUiVisibility = sysUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            view.systemUiVisibility = sysUiVisibility
        }
    }

    private var titleView: TextView? = null
    private var backButton: ImageView? = null
    var rightButtonIcon: ImageView? = null
        private set
    var rightButtonText: TextView? = null
        private set
    private var dividingLine: View? = null
    private var actionBarView: View? = null
    private var statusBarLayout: LinearLayout? = null
    private var titleBarLayout: RelativeLayout? = null
    private var yanShiVideoView: YanShiVideoView? = null

    /**
     * Starts from the framework's config_showNavigationBar resource and lets the qemu.hw.mainkeys
     * system property, read by reflection, override it. It then also requires the
     * navigation_key_hide setting to be 0, which is the default when the setting is absent.
     * Example: resource true, property "1", setting 0 returns false; resource false, property "0",
     * setting 0 returns true.
     */
    open fun hasNavigationBar(context: Context): Boolean {
        val resources = context.resources
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        var hasNavigation =
            id > 0 && resources.getBoolean(id)

        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")

            @Suppress("LocalVariableName")
            val m = systemPropertiesClass
                .getMethod("get", String::class.java)

            val navBarOverride = m.invoke(
                systemPropertiesClass,
                "qemu.hw.mainkeys"
            ) as String
            // Only the exact strings "1" and "0" change the result; any other property value, or a
            // reflection failure, keeps the resource value.
            if ("1" == navBarOverride) {
                hasNavigation = false
            } else if ("0" == navBarOverride) {
                hasNavigation = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val isHideNavigationBar = Settings.System.getInt(
            context.contentResolver,
            "navigation_key_hide", 0
        ) == 0

        Log.d("BaseActivity", "checkDeviceHasNavigationBar hasNavigationBar: $hasNavigation")
        Log.d(
            "BaseActivity",
            "checkDeviceHasNavigationBar isHideNavigationBar: $isHideNavigationBar"
        )
        return hasNavigation && isHideNavigationBar
    }

    protected open fun shouldShowBackButton(): Boolean = true

    protected open fun isStatusBarOverlay(): Boolean {
        return false
    }

    /**
     * -1 means no background resource, and updateStatusBarStyle skips setBackgroundResource for
     * it.
     */
    protected open fun getBarBackgroundRes(): Int = -1

    protected open fun shouldHideTitleBar(): Boolean {
        return false
    }

    protected open fun hideDividingLine() {
        dividingLine?.visibility = View.GONE
    }

    /**
     * Both the base context and every getResources call pass through ResourceContextHelper, so
     * resources this activity resolves come from the wrapped versions.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(ResourceContextHelper.getInstance().wrapContext(base))
    }

    override fun getResources(): Resources {
        return ResourceContextHelper.getInstance().wrapResources(baseContext, super.getResources())
    }

    /**
     * Reads the internal status_bar_height dimen id by reflection and converts it to pixels. If
     * any of the caught exceptions occurs, the result is 0, and the status strip then gets zero
     * height in non-overlay mode.
     */
    open fun getStatusBarHeight(): Int {
        //获取status_bar_height资源的ID
        val cls: Class<*>
        var height = 0
        try {
            cls = Class.forName("com.android.internal.R\$dimen")
            val obj = cls.newInstance()
            val field = cls.getField("status_bar_height")
            val x = field[obj].toString().toInt()
            height = resources.getDimensionPixelSize(x)
        } catch (e: ClassNotFoundException) {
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
        Log.d("BaseActivity", "getStatusBarHeight height: $height")
        return height
    }

    /**
     * Runs once from onCreate. It hides the support action bar, inflates the custom bar, wires its
     * views, then sizes the bar and places it at the top of the decor view.
     */
    private fun initActionBar() {
        // 隐藏ActionBar
        supportActionBar?.hide()
        actionBarView = layoutInflater.inflate(R.layout.qk_actionbar, null)
        val contentFrameLayout = findViewById<FrameLayout>(android.R.id.content)
        statusBarLayout = actionBarView!!.findViewById(R.id.status_bar_layout)
        titleBarLayout = actionBarView!!.findViewById(R.id.title_bar_layout)
        if (shouldHideTitleBar()) {
            titleBarLayout?.visibility = View.GONE
        }
        // Must come after the status_bar_layout lookup, because updateStatusBarStyle returns early
        // while that field is null. It must also come before the measure below, so the strip's
        // size set here is part of the measured height.
        updateStatusBarStyle(isStatusBarOverlay(), getBarBackgroundRes())

        yanShiVideoView = actionBarView!!.findViewById(R.id.yanshi_video)
        titleView = actionBarView!!.findViewById(R.id.topbar_title)
        backButton = actionBarView!!.findViewById(R.id.topbar_back)

        // INVISIBLE, not GONE, keeps the back button's space in the bar's layout.
        if (!shouldShowBackButton()) {
            backButton!!.visibility = View.INVISIBLE
        }
        rightButtonIcon = actionBarView!!.findViewById(R.id.topbar_right_button_icon)
        rightButtonText = actionBarView!!.findViewById(R.id.topbar_right_button_text)
        dividingLine = actionBarView!!.findViewById(R.id.actionbar_bottom_dividing_line)
        // Seeds the bar with the activity's title; setCustomTitle can replace it later.
        titleView!!.text = title
        backButton!!.setOnClickListener { v -> handleBackClick(this@BaseActivity, v) }

        // Unbounded specs make measuredHeight the bar's natural height. That value becomes both
        // the bar's fixed layout height and the content frame's top padding.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        actionBarView!!.measure(widthMeasureSpec, heightMeasureSpec)
        // 获取 actionBarView 的高度（像素）
        val actionBarHeightPixels = actionBarView!!.measuredHeight
        // 设置 actionBarView 的布局参数
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            actionBarHeightPixels
        )
        actionBarView!!.layoutParams = layoutParams
        val parentFrameLayout = window.decorView
        parentFrameLayout.setBackgroundResource(R.color.background_color)
        (parentFrameLayout as ViewGroup).addView(actionBarView, 0)
        // Pushes the activity's content down by the bar's measured height. For example, a bar
        // measuring 200 px leaves the top 200 px of the content frame empty beneath the bar.
        contentFrameLayout.setPadding(0, actionBarHeightPixels, 0, 0)
    }

    /**
     * Does nothing before initActionBar has run. Afterwards it hides the bar and removes the
     * matching top padding together, so no empty band remains.
     */
    open fun hideActionBar() {
        actionBarView?.apply {
            visibility = View.GONE
            //                Activity的ContentView
            this@BaseActivity.findViewById<FrameLayout>(android.R.id.content).setPadding(
                0,
                0, 0, 0
            )
        }
    }

    /**
     * Overlay mode lets the strip wrap its content and hides the title bar; otherwise the strip
     * gets exactly getStatusBarHeight pixels. In both modes a background is applied only when
     * barBackgroundRes is not -1.
     */
    protected open fun updateStatusBarStyle(statusBarOverlay: Boolean, barBackgroundRes: Int) {
        statusBarLayout ?: return
        if (statusBarOverlay) {
            statusBarLayout?.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            if (barBackgroundRes != -1) {
                statusBarLayout?.setBackgroundResource(barBackgroundRes)
            }
            titleBarLayout?.visibility = View.GONE
        } else {
            if (barBackgroundRes != -1) {
                statusBarLayout?.setBackgroundResource(barBackgroundRes)
            }
            statusBarLayout?.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight()
                )
        }
    }

    /**
     * Calls recreate on every registered activity except exclude, whichever activity this method
     * is called on.
     */
    fun recreateOtherActivities(exclude: Activity) {
        for (activity in activeActivities) {
            if (activity != exclude) {
                activity.recreate()
            }
        }
    }

    fun setTitleWithDefaults(title: CharSequence) {
        setCustomTitle(title)
    }

    /**
     * 设置自定义标题和样式
     */
    open fun setCustomTitle(
        title: CharSequence,
        singleLine: Boolean = true,
        ellipsize: TextUtils.TruncateAt? = null
    ) {
        // titleView is assigned only in initActionBar, so calling this before onCreate throws.
        titleView!!.text = title
        if (singleLine) {
            titleView!!.setSingleLine()
        } else {
            // 通过反射调用 TextView.setSingleLine(false)
            try {
                // A title that is not single-line goes through reflection on TextView's declared
                // setSingleLine(boolean). Any failure is only printed, and the title keeps its
                // previous line mode.
                val setSingleLineMethod = TextView::class.java.getDeclaredMethod(
                    "setSingleLine",
                    Boolean::class.javaPrimitiveType,
                )
                setSingleLineMethod.isAccessible = true
                setSingleLineMethod.invoke(titleView!!, false)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // A null ellipsize leaves the current truncation setting untouched.
        if (ellipsize != null) {
            titleView!!.ellipsize = ellipsize
        }
    }

    /**
     * 右侧图标按钮
     *
     * @param iconRes    图标资源ID
     * @param onClickListener  点击事件
     */
    @Suppress("unused")
    fun setRightButtonIcon(iconRes: Int, onClickListener: View.OnClickListener) {
        rightButtonIcon?.visibility = View.VISIBLE
        rightButtonIcon?.setImageResource(iconRes)
        rightButtonIcon?.setOnClickListener(onClickListener)
    }

    fun setRightButtonVisible(visible: Boolean) {
        rightButtonIcon?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 右侧文本按钮（如“完成”“保存”等）
     *
     * @param text    按钮文字
     * @param onClickListener  点击事件
     */
    fun setRightButtonText(
        text: String,
        onClickListener: View.OnClickListener?,
        textColor: Int?
    ): TextView? {
        updateRightButton(text, onClickListener)
        // The colour is applied after updateRightButton and only when non-null, so passing null
        // keeps the existing colour.
        if (rightButtonText != null && textColor != null) {
            rightButtonText?.setTextColor(textColor)
        }
        return rightButtonText
    }

    fun updateRightButton(
        text: String,
        onClickListener: View.OnClickListener?
    ) {

        // Blank text such as "" or "  " hides the button with INVISIBLE and clears its listener,
        // so the hidden area cannot be clicked. Any other text shows the button with the given
        // listener.
        val isInvalidButton = text.isBlank()
        rightButtonText?.visibility = if (isInvalidButton) View.INVISIBLE else View.VISIBLE
        rightButtonText?.text = text
        rightButtonText?.setOnClickListener(if (isInvalidButton) null else onClickListener)
    }

    /**
     * Outside demo mode the call is ignored and the view keeps its current visibility and type.
     */
    open fun setYanShiVideoType(type: String) {
        if (AppConfig2.isDemoMode()) {
            yanShiVideoView?.visibility = View.VISIBLE
            yanShiVideoView?.setType(type)
        }
    }

    /**
     * A subclass returns true to stay reachable while the password intercept flag is set, as
     * onResume checks.
     */
    protected open fun shouldSkipPwdCheck(): Boolean {
        Logger.log("BaseActivity", "shouldSkipPwdUserCheck")
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //将Activity加入集合
        activeActivities.add(this)
        // Every screen gets the stable fullscreen layout and level-1 status bar styling before the
        // custom bar is built.
        applyStableLayout(this)
        setupStatusBar(this, 1)
        initActionBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        //将Activity从集合中移除
        activeActivities.remove(this)
    }

    override fun onResume() {
        super.onResume()
        val intercept = ScreenStateHelper.isPwdIntercept()
        Logger.log("BaseActivity", "onResume pwdIntercept=$intercept")
        // Opens the pattern-password screen when the intercept flag is set, unless the subclass
        // opts out through shouldSkipPwdCheck or demo mode is on. The check repeats on every
        // resume, not only on the first.
        if (intercept && !shouldSkipPwdCheck() && !AppConfig2.isDemoMode()) {
            PwdPatternSettingsActivity.start(
                ParentApplication.initNetFunctions(), 2
            )
        }
    }

    override fun onStop() {
        // ScreenStateHelper is notified before super.onStop runs.
        ScreenStateHelper.onActivityStop()
        super.onStop()
    }
}
