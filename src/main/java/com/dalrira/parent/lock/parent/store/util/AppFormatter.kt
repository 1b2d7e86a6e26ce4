package com.dalrira.parent.lock.parent.store.util

import android.content.Context
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.striker.sdk.striker.data.model.adApp.AppInfo

/** Texts of the app store's app rows. */
object AppFormatter {
    /** "12.5MB · 1.2万次下载": the size (the store gives bytes), then the download count when known. */
    @JvmStatic
    fun formatSizeAndDownloads(context: Context, info: AppInfo): String {
        val size = DisplayUtils.formatSize(info.size?.toLongOrNull() ?: 0L)
        val count = info.download_times?.toLongOrNull() ?: return size
        return context.getString(R.string.appstore_size_downloads, size, DisplayUtils.formatCount(count))
    }
}
