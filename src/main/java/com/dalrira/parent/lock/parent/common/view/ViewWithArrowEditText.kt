/*
 * Builds a row whose right area holds a text field and an arrow, inflated from
 * two_lines_arrow_edit_text. The field's text and hint come from two extra TwoLineView attributes.
 * Focus listeners attach to the text field, which puts its text at the start while focused and at
 * the end otherwise. Disabling the row hides the arrow, and the right area can take its own click
 * listener.
 */
package com.dalrira.parent.lock.parent.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dalrira.parent.lock.parent.R

/**
 * 可编辑的右箭头样式
 *
 * 1. 正常情况显示箭头
 * 2. 输入框获得焦点时文字靠左，失去焦点时文字靠右
 *
 */
class ViewWithArrowEditText : TwoLineView {

    private var rightLayout: LinearLayout
    private var arrowImage: ImageView
    private var editText: TextView
    private var arrowText: String? = null
    private var hint: String? =  null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        rightLayout =
            LayoutInflater.from(context).inflate(R.layout.two_lines_arrow_edit_text, null) as LinearLayout
        arrowImage = rightLayout.findViewById(R.id.arrow)
        editText = rightLayout.findViewById(R.id.arrow_edit_text)
        // Reads the TwoLineView styleable again, because the base constructor already recycled its
        // copy, to get the two attributes only this subclass uses.
        val tlp = context.obtainStyledAttributes(attrs, R.styleable.TwoLineView)
        arrowText = tlp.getString(11)
        editText.text = arrowText
        hint = tlp.getString(4)
        editText.hint = hint
        tlp.recycle()
        getRightArea().addView(rightLayout)

    }

    /**
     * 设置文字
     */
    fun setArrowText(text: String) {
        // Clears the minimum size and background and applies the auxiliary color, so the field
        // shows as plain text.
        editText.minHeight = 0
        editText.minWidth = 0
        editText.background = null
        editText.setTextColor(resources.getColor(R.color.auxiliary_text_color))
        editText.text = text
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // GONE frees the arrow's space; setRightArrowImg and getRightArrowImg reach the same view
        // by its id.
        arrowImage.visibility = if (enabled) VISIBLE else GONE
    }

    /**
     *  Sets the click listener of the right area,
     *  because setOnClickListener already handles the whole row
     */
    fun setButtonOnClickListenerEx(listener: OnClickListener) {
        // These clicks do not pass through the row's fast-click filter.
        rightLayout.setOnClickListener {
            listener.onClick(it)
        }
    }

    /** 设置Hint */
    fun setHint(hint: CharSequence) {
        editText.hint = hint
    }

    /** 输入框焦点变化时调整文字的对齐方式 */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener) {
        // The listener goes to the text field, not to this row. The caller's listener runs before
        // the gravity change, and losing focus also clears the field's compound drawables.
        editText.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                l.onFocusChange(v, hasFocus)
                if (hasFocus) {
                    editText.gravity = Gravity.START
                } else {
                    editText.gravity = Gravity.END
                    editText.setCompoundDrawables(null, null, null, null)
                }
            }
    }

    /**
     * 设置按钮右边的箭头图片
     *
     */
    fun setRightArrowImg(resId: Int) {
        rightLayout.findViewById<ImageView>(R.id.arrow).setImageResource(resId)
    }

    /**
     * 获得右边的箭头视图
     */
    fun getRightArrowImg(): ImageView {
        return rightLayout.findViewById(R.id.arrow)
    }

    fun getButtonText(): LinearLayout {
        return rightLayout
    }

    fun getEditText(): TextView {
        return editText
    }

    fun getArrowText(): String {
        // Returns an empty string when the text is null.
        return editText.text?.toString() ?: ""
    }
}
