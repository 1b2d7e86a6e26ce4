package com.dalrira.parent.lock.parent.common.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow

/** A drop-down menu of text items under a title-bar button; a tap reports the item's position. */
class MenuPopupWindow private constructor(context: Context, width: Int, height: Int) :
    PopupWindow(ListView(context), width, height) {

    fun interface OnMenuItemClickListener {
        fun onMenuItemClick(position: Int)
    }

    private val list = contentView as ListView
    private var parentWindow: Window? = null
    private var anchor: View? = null

    init {
        setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
        isOutsideTouchable = true
    }

    fun setParentWindow(window: Window) {
        parentWindow = window
    }

    fun attachMenu(view: View) {
        anchor = view
    }

    fun setItemArray(items: Array<String>) {
        list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1, items)
    }

    fun setOnMenuItemClickListener(listener: OnMenuItemClickListener) {
        list.setOnItemClickListener { _, _, position, _ -> listener.onMenuItemClick(position) }
    }

    companion object {
        @JvmStatic
        fun create(context: Context, inflater: LayoutInflater, width: Int, height: Int) =
            MenuPopupWindow(context, width, height)
    }
}
