/*
 * Builds a row whose right area holds a text view, an arrow and a tip dot, inflated from
 * two_lines_arrow_text. The text can appear as plain auxiliary text through setArrowText or
 * applyArrowText, or as a small button through setButtonText. Each of these sets its own size,
 * background and color, so the last call decides the look. The arrow follows both setEnabled and
 * setArrowVisible, whichever runs last.
 */
package com.dalrira.parent.lock.parent.common.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dalrira.parent.lock.parent.R

/**
 * 此控件在控件的右边加文字。可以单独控制箭头和文字。
 *
 * 右侧还带有一个提示圆点
 *
 */
class ViewWithArrowText : TwoLineView {

    private var rightLayout: LinearLayout
    private var arrowImage: ImageView

    private var arrowTipView: View

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        rightLayout =
            LayoutInflater.from(context).inflate(R.layout.two_lines_arrow_text, null) as LinearLayout
        arrowImage = rightLayout.findViewById(R.id.arrow)
        arrowTipView = rightLayout.findViewById(R.id.arrow_text_tip)

        getRightArea().addView(rightLayout)
    }

    /**
     * 设置文字
     */
    fun setArrowText(text: String) {
        applyArrowText(text, 0f)
    }

    /**
     * 设置文字，textSize大于0时同时设置字号
     */
    fun applyArrowText(text: String, textSize: Float) {
        // Resets the minimum size and background that setButtonText may have set, so the text
        // shows plainly.
        val arrowTextView = rightLayout.findViewById<TextView>(R.id.arrow_text)
        arrowTextView.minHeight = 0
        arrowTextView.minWidth = 0
        arrowTextView.background = null
        arrowTextView.setTextColor(resources.getColor(R.color.auxiliary_text_color))
        arrowTextView.text = text
        // A size of 0 or less keeps the current size; setArrowText passes 0 for this reason.
        if (textSize > 0f) {
            arrowTextView.textSize = textSize
        }
    }

    /**
     * 设置按钮
     */
    fun setButtonText(text: String) {
        val arrowTextView = rightLayout.findViewById<TextView>(R.id.arrow_text)
        arrowTextView.setTextColor(Color.parseColor("#FFFFFFFF"))
        // The minimum is a fixed 28dp by 48dp, which is 56 by 96 px at density 2.0.
        arrowTextView.minHeight =
            dpToPx(context, 28f)
        arrowTextView.minWidth =
            dpToPx(context, 48f)
        arrowTextView.gravity = Gravity.CENTER
        // TextView.textSize treats this value as sp.
        arrowTextView.textSize = 12f
        arrowTextView.setBackgroundResource(R.drawable.notification_btn_bg_todo)
        arrowTextView.text = text
    }

    /*
    * 控件是否有效
    */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        arrowImage.visibility = if (enabled) VISIBLE else GONE
    }

    /**
     *  Sets the click listener of the right area,
     *  because setOnClickListener already handles the whole row
     */
    fun setButtonOnClickListenerEx(listener: OnClickListener) {
        rightLayout.setOnClickListener {
            listener.onClick(it)
        }
    }

    fun getButtonText(): LinearLayout {
        return rightLayout
    }

    fun getArrowTextView(): TextView {
        return rightLayout.findViewById(R.id.arrow_text)
    }

    fun getArrowText(): CharSequence {
        return getArrowTextView().text
    }

    fun setArrowVisible(visible: Boolean) {
        arrowImage!!.visibility = if (visible) VISIBLE else GONE
    }

    fun isTipVisible(): Boolean {
        return arrowTipView.visibility == VISIBLE
    }

    fun showTip() {
        arrowTipView.visibility = VISIBLE
    }

    fun hideTip() {
        // INVISIBLE keeps the dot's space; isTipVisible returns false both in this state and when
        // the dot is GONE.
        arrowTipView.visibility = INVISIBLE
    }

    fun dpToPx(context: Context, dp: Float): Int {
        val density: Float = context.getResources().getDisplayMetrics().density
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5,
        // plus 0.5 is 5.0, so 5 px.
        return (dp * density + 0.5f).toInt()
    }
}
