/*
 * Builds a row with a single button-like TextView, inflated from qk_button, in its right area. Its
 * own methods set the button's text, background and click listener. Its clicks are separate from
 * the row's clicks and skip the fast-click filter.
 */
package com.dalrira.parent.lock.parent.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import com.dalrira.parent.lock.parent.R

/**
 * 单按钮等时有的控件。
 *
 */
class ViewWithButton : TwoLineView {
    private var buttonView: TextView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        buttonView = LayoutInflater.from(context).inflate(R.layout.qk_button, null) as TextView
        getRightArea().addView(buttonView)
    }

    /*
    * 设置按钮背景
    */
    fun setButtonBackground(resid: Int) {
        buttonView.setBackgroundResource(resid)
    }

    fun getButtonText(): TextView {
        return buttonView
    }

    /**
     * 设置按钮的点击事件
     *
     */
    fun setButtonOnClickListenerEx(listener: OnClickListener) {
        buttonView.setOnClickListener {
            listener.onClick(it)
        }
    }

    /**
     * 设置控件的文字
     *
     * */
    fun setButtonText(btnText: CharSequence) {
        buttonView.text = btnText
    }

}
