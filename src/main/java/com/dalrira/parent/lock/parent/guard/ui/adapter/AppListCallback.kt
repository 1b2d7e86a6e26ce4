package com.dalrira.parent.lock.parent.guard.ui.adapter

import com.dalrira.parent.lock.parent.usage.data.entity.AppInfo2

/** What the app lists report to their screen. */
interface AppListCallback {
    fun onAppClick(info: AppInfo2)
    fun onSelectChanged(idList: ArrayList<Long>)
}
