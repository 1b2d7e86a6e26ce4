package com.dalrira.parent.lock.parent.guard.ui

import com.dalrira.parent.lock.parent.usage.data.entity.AppInformationEntity
import java.text.Collator
import java.util.Locale

/** Orders apps by their sort word (the name's initial), then by name in Chinese collation. */
class AppSortComparator : Comparator<AppInformationEntity> {
    private val collator = Collator.getInstance(Locale.CHINA)

    override fun compare(a: AppInformationEntity, b: AppInformationEntity): Int {
        val byWord = (a.sortWord ?: "").compareTo(b.sortWord ?: "", ignoreCase = true)
        return if (byWord != 0) byWord else collator.compare(a.appName ?: "", b.appName ?: "")
    }
}
