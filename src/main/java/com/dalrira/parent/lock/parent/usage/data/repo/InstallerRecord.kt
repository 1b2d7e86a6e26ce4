package com.dalrira.parent.lock.parent.usage.data.repo

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.usage.web.bean.StatusAggregationWebBean
import com.dalrira.parent.lock.parent.usage.web.bean.StatusAllWebBean
import com.dalrira.parent.lock.parent.usage.web.bean.StatusItemWebBean
import com.dalrira.parent.lock.parent.util.DateTimeUtil

/**
 * The report's overview of the child's state in a period (see UsageRecord for the modes): the
 * usage, the play time and the apps that have no control type yet; an item with status 2 is an exception.
 */
object InstallerRecord {
    /** More than this much play time a day in the period is an exception. */
    private const val PLAY_LIMIT_PER_DAY = 2 * 3_600_000L

    /** The number of exceptions in the period. */
    @JvmStatic
    fun getBannerState(mode: Int): Int = getStatusAll(mode).exceptionItem

    @JvmStatic
    fun getStatusAll(mode: Int): StatusAllWebBean {
        val app = ParentApplication.instance
        val pie = UsageRecord.getPieChartData(mode)
        val uncontrolled = app.database.getAppRecordDao().getAll().count { it.statisType == null }
        val items = arrayListOf(
            StatusItemWebBean(1, 1, app.getString(R.string.usage_status_total, DateTimeUtil.formatUsageTime(pie.totalTime.totaltime))),
            StatusItemWebBean(2, if (pie.totalTime.playDayTime > PLAY_LIMIT_PER_DAY) 2 else 1,
                app.getString(R.string.usage_status_play, DateTimeUtil.formatUsageTime(pie.totalTime.playDayTime))),
            StatusItemWebBean(3, if (uncontrolled > 0) 2 else 1, app.getString(R.string.usage_status_uncontrolled, uncontrolled))
        )
        val exceptions = items.count { it.itemStatus == 2 }
        return StatusAllWebBean().apply {
            stausList = arrayListOf(StatusAggregationWebBean().apply {
                status = if (exceptions > 0) 2 else 1
                textList = items
            })
            totalItem = items.size
            exceptionItem = exceptions
        }
    }
}
