/*
 * Adds an arrow view, inflated from R.layout.two_lines_arrow, to TwoLineView's right area.
 * Otherwise it behaves like a plain row, and its arrow is not changed by setEnabled.
 */
package com.dalrira.parent.lock.parent.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.dalrira.parent.lock.parent.R

class ViewWithArrow: TwoLineView {
    private var arrow: View

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        arrow = LayoutInflater.from(context).inflate(R.layout.two_lines_arrow, null) as ImageView
        getRightArea()?.addView(arrow)
    }
}
