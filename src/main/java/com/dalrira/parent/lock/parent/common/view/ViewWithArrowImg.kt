/*
 * Builds a row whose right area holds an arrow and a second image, inflated from
 * two_lines_arrow_img and reached through the ids arrow and arrow_img. The setters and getters
 * look the images up by id on each call. Disabling the row hides the arrow, and the right area can
 * take its own click listener outside the row's fast-click filter.
 */
package com.dalrira.parent.lock.parent.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import com.dalrira.parent.lock.parent.R

/**
 *
 * @desc the layout had a arrow and img right of this layout
 *
 * 箭头加一个图片
 *
 */
class ViewWithArrowImg : TwoLineView {

    private var rightLayout: LinearLayout
    private var arrowImage: ImageView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        rightLayout =
            LayoutInflater.from(context).inflate(R.layout.two_lines_arrow_img, null) as LinearLayout
        // Kept so setEnabled can hide the arrow without a lookup; it is the same view that
        // setRightArrowImg changes.
        arrowImage = rightLayout.findViewById(R.id.arrow)

        getRightArea().addView(rightLayout)
    }

    /**
     * 设置按钮右边的箭头图片
     *
     */
    fun setRightArrowImg(resId: Int) {
        rightLayout.findViewById<ImageView>(R.id.arrow).setImageResource(resId)
    }

    /**
     * 设置按钮右边的图片
     *
     */
    fun setRightImg(resId: Int) {
        rightLayout.findViewById<ImageView>(R.id.arrow_img).setImageResource(resId)
    }

    /**
     * 获得右边的箭头视图
     */
    fun getRightArrowImg(): ImageView {
        return rightLayout.findViewById(R.id.arrow)
    }

    /**
     * 获得右边的图片视图
     */
    fun getRightImg(): ImageView {
        return rightLayout.findViewById(R.id.arrow_img)
    }

    fun getButtonText(): LinearLayout {
        return rightLayout
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // GONE frees the arrow's space while the row is disabled, and the title and summary are
        // disabled by super.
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
}
