package com.dalrira.parent.lock.parent.profiles.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.dalrira.parent.lock.parent.R

/**
 * The items of an action sheet; the delete item is shown in red.
 */
class DeleteArrayAdapter(context: Context, items: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        val isDelete = getItem(position) == context.getString(R.string.device_avatar_delete_pic)
        view.setTextColor(if (isDelete) Color.RED else Color.DKGRAY)
        return view
    }
}
