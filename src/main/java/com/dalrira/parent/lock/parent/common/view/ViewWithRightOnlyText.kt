/*
 * Adds one text view, inflated from a layout, to the right area of a two-line row and styles it
 * either as plain auxiliary text or as a small filled button. Both setters look the view up by id
 * inside the same container, so the last one called decides its look. setArrowText undoes the
 * minimum size and background that setButtonText leaves on that view.
 */
package com.dalrira.parent.lock.parent.common.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.dalrira.parent.lock.parent.R

class ViewWithRightOnlyText : TwoLineView {
    private val container: LinearLayout

    fun getRightText(): LinearLayout {
        return container
    }

    fun getArrowText(): CharSequence {
        return (container.findViewById<View>(R.id.arrow_text) as TextView).text
    }

    fun getArrowTextView(): TextView {
        return (container.findViewById<View>(R.id.arrow_text) as TextView)
    }

    fun setArrowText(text: String) {
        setArrowText(text, 0f)
    }

    // Shows the text as plain text; a size of 0 or less keeps the current text size
    fun setArrowText(text: String, mmTextSize: Float) {
        val textView: TextView = container.findViewById<View>(R.id.arrow_text) as TextView
        textView.minHeight = 0
        textView.minWidth = 0
        textView.background = null
        textView.setTextColor(resources.getColor(R.color.auxiliary_text_color))
        textView.text = text
        if (mmTextSize > 0) {
            // TextView.textSize is in scaled pixels, so a value of 14 means 14sp.
            textView.textSize = mmTextSize
        }
    }

    fun setButtonText(text: String) {
        val textView: TextView = container.findViewById<View>(R.id.arrow_text) as TextView
        textView.setTextColor(Color.parseColor("#FFFFFFFF"))
        textView.minHeight = dpToPx(context, 28f)
        textView.minWidth = dpToPx(context, 48f)
        textView.gravity = Gravity.CENTER
        textView.textSize = 12f
        textView.setBackgroundResource(R.drawable.notification_btn_bg_todo)
        textView.text = text
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 28dp at density 2.625 gives
     * 73.5 + 0.5 = 74.
     */
    private fun dpToPx(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied, and
        // addView gives it the right area's default parameters.
        container = LayoutInflater.from(getContext()).inflate(R.layout.two_lines_right_only_text, null) as LinearLayout
        getRightArea().addView(container)
    }

}
