package com.dalrira.parent.lock.parent.guard.ui

import com.dalrira.parent.lock.parent.usage.data.entity.AppInfo2
import java.text.Collator
import java.util.Locale

/** Orders apps by their sort word (the name's initial), then by name in Chinese collation. */
class AppSortComparator : Comparator<AppInfo2> {
    private val collator = Collator.getInstance(Locale.CHINA)

    override fun compare(a: AppInfo2, b: AppInfo2): Int {
        val byWord = (a.sortWord ?: "").compareTo(b.sortWord ?: "", ignoreCase = true)
        return if (byWord != 0) byWord else collator.compare(a.appName ?: "", b.appName ?: "")
    }
}
