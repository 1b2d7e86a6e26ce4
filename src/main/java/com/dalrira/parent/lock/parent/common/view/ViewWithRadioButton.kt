/*
 * Builds a selectable row whose checked state lives in a QkRadioButton in the right area. Clicking
 * the row checks the button, and clickListener fires only when the row was already checked at the
 * click. Check changes reach onViewWithRadioCheckedListener with this row as the source.
 * isChecked, setChecked and the inherited toggle all read or write the radio button.
 */
package com.dalrira.parent.lock.parent.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.dalrira.android.widget.QkRadioButton
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.widget.listener.OnViewWithRadioCheckedListener

/**
 *
 * @desc 右侧带QkRadioButton的列表项
 * 1、点击整行时，若已选中则回调clickListener，并把QkRadioButton设为选中
 * 2、添加监听QkRadioButton的选中状态
 */
class ViewWithRadioButton : TwoLineView {

    var clickListener: OnClickListener? = null
    var onViewWithRadioCheckedListener: OnViewWithRadioCheckedListener? = null
    private lateinit var radioButton: QkRadioButton

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        radioButton =
            LayoutInflater.from(getContext()).inflate(R.layout.radio_button, null) as QkRadioButton
        getRightArea().addView(radioButton)

        // The tag lets code that holds only the radio button reach its row.
        radioButton.tag = this@ViewWithRadioButton

        // 1、整行的点击事件，代理QkRadioButton
        super.setOnClickListener { view ->
            // 1.1、已选中时才通知clickListener
            if (isChecked) {
                // isChecked is read before the button is checked below, so a first click only
                // checks the row and a second click reaches clickListener. A later call to
                // setOnClickListener would replace this whole handler.
                clickListener?.onClick(view)
            }
            // 1.2、设置QkRadioButton为true
            radioButton.isChecked = true
        }

        // 2、QkRadioButton监听器，勾选变化时，通知使用者
        radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            onViewWithRadioCheckedListener?.onCheckedChanged(this@ViewWithRadioButton, isChecked)
        }
    }

    override fun setChecked(checked: Boolean) {
        radioButton.isChecked = checked
    }

    override fun isChecked(): Boolean {
        return radioButton.isChecked
    }

    /**
     * 设置RadioBtn状态变化后的监听器
     */
    fun setOncheckedChangeListener(checkedListener: OnViewWithRadioCheckedListener) {
        this.onViewWithRadioCheckedListener = checkedListener
    }
}
