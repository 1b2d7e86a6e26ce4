/*
 * Builds a reusable list row. It inflates TwoLineViewBinding into itself, reads the TwoLineView
 * styleable attributes once in the constructor, and pushes them into the icon, title, summary,
 * result text and tip dot. After that, callers and subclasses change the row through the setters,
 * or take the inner views through the getters. Subclasses put their own control into the container
 * returned by getRightArea. Row clicks go to onViewClicked until setOnClickListener is called;
 * from then on they go to the given listener through a fast-click check. The Checkable methods
 * report unchecked and ignore changes unless a subclass overrides them.
 */
package com.dalrira.parent.lock.parent.common.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.databinding.TwoLineViewBinding
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.util.DisplayUtils

/**
 * 通用列表类型，可以显示图标，标题，提示信息，操作入口
 *
 * @desc 列表两行组件，有标题和摘要，
 * 根据需要显示中间的文字信息
 * 右侧显示一个控件
 */
open class TwoLineView : LinearLayout, Checkable {
    /**
     * Holds the icon only from construction; setIcon and the other icon setters do not update this
     * field.
     */
    private var icon: Drawable? = null
    /**
     * These pixel margins are applied to iconLayout's ConstraintLayout params once, right after
     * inflation.
     */
    private var marginStart: Int = 0
    private var marginEnd: Int = 0

    /**
     * 左上角的提示点是否显示
     */
    private var tipNotEmpty: Boolean = false

    /**
     * 主要信息是否设置为高亮
     */
    var highlightTitle: Boolean = false
    /**
     * Decides only at construction whether iconLayout is VISIBLE or INVISIBLE; changing it later
     * does nothing by itself.
     */
    var iconVisible: Boolean = false
    private var result: String? = null

    /**
     * setTitle keeps this in step with the title text, but writes made through getTitle() do not.
     */
    var titleContent: String? = null
    private var summary: String? = null
    var value: Int = -1
    /**
     * Assigned in the constructor before any setter runs, and every accessor below reads through
     * it.
     */
    lateinit var binding: TwoLineViewBinding

    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Values are fetched by fixed position in the R.styleable.TwoLineView array, so each
        // number must follow that array's order; a missing attribute yields null, false or 0.
        val tlp = getContext().obtainStyledAttributes(attrs, R.styleable.TwoLineView)
        icon = tlp.getDrawable(6)
        titleContent = tlp.getString(13)
        summary = tlp.getString(10)
        result = tlp.getString(9)
        iconVisible = tlp.getBoolean(0, false)
        marginStart = tlp.getDimensionPixelSize(2, 0)

        marginEnd = tlp.getDimensionPixelSize(1, 0)
        tipNotEmpty = tlp.getBoolean(12, false)
        highlightTitle = tlp.getBoolean(3, false)
        // 这两个属性读取后未使用
        tlp.getDimensionPixelSize(8, 0)
        tlp.getDimensionPixelSize(7, 0)
        val mediumTitle = tlp.getBoolean(14, false)
        // The TypedArray is recycled here, before inflation, and must not be read after this
        // point.
        tlp.recycle()

        val inflater = LayoutInflater.from(getContext())
        // With attachToRoot set to true, the binding's root becomes a child of this LinearLayout.
        binding = TwoLineViewBinding.inflate(inflater, this, true)
        // The cast requires iconLayout to have ConstraintLayout params; any other parent type
        // throws ClassCastException.
        val clp = binding.iconLayout.layoutParams as ConstraintLayout.LayoutParams
        clp.marginStart = marginStart
        clp.marginEnd = marginEnd

        if (highlightTitle) {
            // The size comes from an integer resource and goes to setTextSize(float), which treats
            // it as sp.
            binding.tvTitle.setTextColor(resources.getColor(R.color.app_primary_color))
            binding.tvTitle.setTextSize(resources.getInteger(R.integer.two_highlight_text_size).toFloat())
        }
        if (mediumTitle) {
            binding.tvTitle.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        }
        // setIcon makes lineIcon visible only for a non-null drawable; a null icon leaves lineIcon
        // at its layout visibility.
        setIcon(icon)
        binding.tvTitle.text = titleContent
        // Goes through setSummary, so a missing summary hides the summary line with GONE instead
        // of leaving an empty gap.
        setSummary(summary)
        binding.tvResult.text = result
        // INVISIBLE keeps the icon area's space, so titles line up whether or not an icon is
        // shown.
        binding.iconLayout.visibility = if (iconVisible) VISIBLE else INVISIBLE
        binding.tipDot.visibility = if (tipNotEmpty) VISIBLE else INVISIBLE
        // Set through super, so this default handler skips the fast-click filter; a later
        // setOnClickListener call replaces it, and onViewClicked then stops running.
        super.setOnClickListener { v -> onViewClicked(v) }
    }

    /**
     * 画面点击事件的响应，子类可以override该方法
     *
     * @param v
     */
    open fun onViewClicked(v: View) {
        Log.d("", "onclicked")
    }

    /**
     * 设置summary是否显示
     *
     * @param show true显示，false隐藏
     */
    private fun setSummaryVisible(show: Boolean) {
        binding.tvSummary.visibility = if (show) VISIBLE else GONE
    }

    /**
     * 获取左边Icon控件的引用,提供给子类使用，以便继承类改变其属性
     *
     * @return
     */
    fun getIcon(): ImageView {
        return binding.lineIcon
    }

    /**
     * 获取左边文字的引用,提供给子类使用，以便继承类改变其属性
     *
     * @return
     */
    fun getLabel(): TextView {
        return binding.tvLabel
    }

    /**
     * 获取右边文字的引用,提供给子类使用，以便继承类改变其属性
     *
     * @return
     */
    fun getResult(): TextView {
        return binding.tvResult
    }

    /**
     * The ViewWith* subclasses add their right-side control into this container in their
     * constructors.
     */
    fun getRightArea(): ViewGroup {
        return binding.widgetArea
    }

    /**
     * 获取主标题的引用,提供给子类使用，以便继承类改变其属性
     *
     * @return
     */
    fun getTitle(): TextView {
        return binding.tvTitle
    }

    /**
     * 显示右侧区域的指示器
     */
    fun showIndicator() {
        binding.indicator.visibility = VISIBLE
    }

    /**
     * Uses INVISIBLE rather than GONE, so the indicator keeps its space when hidden.
     */
    fun hideIndicator() {
        binding.indicator.visibility = INVISIBLE
    }

    /**
     * 显示左侧图标
     */
    fun showIcon() {
        binding.lineIcon.visibility = VISIBLE
    }

    /**
     * 设置左侧的Icon
     */
    fun setIcon(drawable: Drawable?) {
        // A null drawable clears the image but does not hide lineIcon, so its earlier visibility
        // stays.
        binding.lineIcon.setImageDrawable(drawable)
        if (drawable != null) {
            showIcon()
        }
    }

    /**
     * 设置左侧的Icon,不设置宽高,跟随图片变化
     */
    fun setIconWrap(drawable: Drawable?) {
        binding.lineIcon.setImageDrawable(drawable)
        val lp = binding.lineIcon.layoutParams
        // WRAP_CONTENT lets the image's own size decide the icon size; the params are assigned
        // back so the view lays out again.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.lineIcon.layoutParams = lp
        if (drawable != null) {
            showIcon()
        }
    }

    /**
     * 设置左侧的Icon,默认宽高是48dp
     */
    fun setBigIcon(drawable: Drawable?) {
        binding.lineIcon.setImageDrawable(drawable)
        val lp = binding.lineIcon.layoutParams
        // Both sides are set to 48dp, converted through DisplayUtils.dip2px.
        lp.width = DisplayUtils.dip2px(context, 48f)
        lp.height = DisplayUtils.dip2px(context, 48f)

        if (drawable != null) {
            // This runs only when the title uses ConstraintLayout params. ConstraintLayout applies
            // the 8dp goneStartMargin only while the view the title's start is anchored to is
            // GONE.
            if (binding.tvTitle.layoutParams is ConstraintLayout.LayoutParams) {
                val lllp =
                    binding.tvTitle.layoutParams as ConstraintLayout.LayoutParams
                lllp.goneStartMargin = DisplayUtils.dip2px(context, 8f)
                binding.tvTitle.layoutParams = lllp
            }

            showIcon()
        }
    }

    fun setIconSized(drawable: Drawable?, width: Int, height: Int) {
        binding.lineIcon.setImageDrawable(drawable)
        val lp = binding.lineIcon.layoutParams
        // Width and height are raw pixel values, not dp.
        lp.width = width
        lp.height = height
        if (drawable != null) {
            showIcon()
        }
    }

    fun setIconMargin(margin: Float) {
    }

    fun setLabelVisible(visible: Boolean) {
        binding.tvLabel.visibility = if (visible) VISIBLE else GONE
    }

    fun setResult(resId: Int) {
        binding.tvResult.setText(resId)
    }

    fun setResult(text: String) {
        binding.tvResult.text = text
    }

    fun setSummary(text: CharSequence?) {
        binding.tvSummary.text = text
        // TextUtils.isEmpty treats null and an empty string alike, so both hide the summary line.
        if (TextUtils.isEmpty(text)) {
            setSummaryVisible(false)
        } else {
            setSummaryVisible(true)
        }
    }

    fun setSummary(resId: Int) {
        // getText keeps any styling that the string resource carries.
        setSummary(context.resources.getText(resId))
    }

    /**
     * 设置标题和摘要是否可用
     */
    override fun setEnabled(enabled: Boolean) {
        // Here only the title and summary follow the enabled state; the subclasses also toggle
        // their own right-side views.
        super.setEnabled(enabled)
        binding.tvTitle.isEnabled = enabled
        binding.tvSummary.isEnabled = enabled
    }

    /**
     * 设置左上角提示点显示
     *
     */
    fun setTipNotEmpty(show: Boolean) {
        // Uses INVISIBLE as at construction, so the dot keeps its space when hidden.
        binding.tipDot.visibility = if (show) VISIBLE else INVISIBLE
    }

    fun setTitle(text: String) {
        titleContent = text
        binding.tvTitle.text = text
    }

    /**
     * 设置标题最长字符数
     *
     */
    fun setTitleMaxLength(length: Int) {
        // Replaces any existing filters on the title with this single length filter.
        binding.tvTitle.filters = arrayOf<InputFilter>(DisplayUtils.maxLengthFilter(length))
    }

    /**
     * 设置标题最长显示宽度
     *
     */
    fun setTitleHasMaxWidth(max: Int) {
        binding.tvTitle.maxWidth = max
    }

    /**
     * Always false in this class; ViewWithRadioButton overrides it with its radio button's state.
     */
    override fun isChecked(): Boolean {
        return false
    }

    override fun setChecked(checked: Boolean) {
    }

    /**
     * Works through isChecked and setChecked, so here it changes nothing, but in
     * ViewWithRadioButton it flips the radio button.
     */
    override fun toggle() {
        isChecked = !isChecked
    }

    /**
     * 过滤快速连续点击后再转发给外部的监听器
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        // A null listener still installs this wrapper, so the row stays clickable but does nothing
        // on click. The wrapper also replaces the onViewClicked handler set in the constructor.
        super.setOnClickListener { v ->
            if (!ClickUtils.isFastClick() && l != null) {
                l.onClick(v)
            }
        }
    }

    fun setCheckState(checked: Boolean, animated: Boolean) {
        // checkView is a view inside the binding; its two-argument setChecked is separate from
        // this row's Checkable methods.
        binding.checkView.setChecked(checked, animated)
    }

}
