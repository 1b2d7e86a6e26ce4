package com.dalrira.parent.lock.parent.guard.ui.adapter

import com.dalrira.parent.lock.parent.usage.data.entity.AppInformationEntity

/** What the app lists report to their screen. */
interface AppListCallback {
    fun onAppClick(info: AppInformationEntity)
    fun onSelectChanged(idList: ArrayList<Long>)
}
