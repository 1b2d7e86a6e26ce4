package com.dalrira.parent.lock.parent.usage.data.repo

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.usage.data.entity.AppEventEntity
import com.dalrira.parent.lock.parent.usage.web.bean.AppWebBean
import com.dalrira.parent.lock.parent.usage.web.bean.CategoryTimeWebBean
import com.dalrira.parent.lock.parent.usage.web.bean.HistogramHourWebBean
import com.dalrira.parent.lock.parent.usage.web.bean.HistogramWebBean
import com.dalrira.parent.lock.parent.usage.web.bean.PieChartWebBean
import com.dalrira.parent.lock.parent.usage.web.bean.PolyDotWebBean
import com.dalrira.parent.lock.parent.usage.web.bean.PolyLineWebBean
import com.dalrira.parent.lock.parent.usage.web.bean.TotalTimeWebBean
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.google.gson.Gson

/**
 * The usage report's figures, read from the child's app stays in the local database (t_app_event)
 * and the app names and icons (t_app_info, t_app_information).
 *
 * mode is the report's period: 1 the last 24 hours, 2 the last 7 days, 3 the last 30 days (both
 * without today), any other value today. An app stay counts for the period its entry lies in.
 * Categories of a stay (app_category): 1 study, 2 game, 3 video, others other; game and video
 * are play time.
 */
object UsageRecord {
    private const val HOUR = 3_600_000L
    private const val DAY = 24 * HOUR

    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson

    /** Start and end of a mode's period. */
    @JvmStatic
    fun period(mode: Int): LongArray {
        val today = DateTimeUtil.getTodayStartTime()
        return when (mode) {
            1 -> DateTimeUtil.getLatestTime().let { longArrayOf(it - DAY, it) }
            2 -> longArrayOf(today - 7 * DAY, today)
            3 -> longArrayOf(today - 30 * DAY, today)
            else -> longArrayOf(today, today + DAY)
        }
    }

    /** The app stays of a child (-1: the current child) entered in [start, end); end <= start means today. */
    @JvmStatic
    fun events(childId: Long, start: Long, end: Long): List<AppEventEntity> {
        val child = if (childId == -1L) TimeUtil.currentChildId() else childId
        val range = if (end <= start) period(4) else longArrayOf(start, end)
        return ParentApplication.instance.database.getAppEventDao().findBetween(child, range[0], range[1])
    }

    private fun duration(e: AppEventEntity) = (e.exitTime - e.enterTime).coerceAtLeast(0L)

    private fun isPlay(e: AppEventEntity) = e.appCategory == 2 || e.appCategory == 3

    /** Usage per app in the period, by package name; appProgressTime is the share of the longest in percent. */
    @JvmStatic
    fun getAppUsageMap(childId: Long, start: Long, end: Long): Map<String, AppWebBean> {
        val database = ParentApplication.instance.database
        val names = database.getAppDao().getAll().associateBy { it.pkgName }
        val result = LinkedHashMap<String, AppWebBean>()
        for (e in events(childId, start, end)) {
            val bean = result.getOrPut(e.pkgName) {
                AppWebBean().apply {
                    val info = database.getAppRecordDao().getAppInfo(e.pkgName)
                    pkgName = e.pkgName
                    appName = names[e.pkgName]?.label ?: info?.appName ?: e.pkgName
                    appIcon = names[e.pkgName]?.icon ?: info?.appIcon
                    appType = e.appType ?: -1
                    appCategory = info?.statisType ?: e.appCategory ?: -1
                }
            }
            bean.appUsageTime = bean.appUsageTime + duration(e)
        }
        val longest = result.values.maxOfOrNull { it.appUsageTime } ?: 0L
        result.values.forEach { it.appProgressTime = if (longest > 0) it.appUsageTime * 100 / longest else 0L }
        return result
    }

    /** Play and other time per hour (today, last 24 hours) or per day (7 or 30 days). */
    @JvmStatic
    fun getHistogramCategory(mode: Int): HistogramWebBean {
        val range = period(mode)
        val slot = if (mode == 2 || mode == 3) DAY else HOUR
        val parts = ArrayList<HistogramHourWebBean>()
        val count = ((range[1] - range[0]) / slot).toInt()
        repeat(count) { parts.add(HistogramHourWebBean()) }
        for (e in events(-1, range[0], range[1])) {
            val part = parts.getOrNull(((e.enterTime - range[0]) / slot).toInt()) ?: continue
            if (isPlay(e)) part.playTime = part.playTime + duration(e) else part.otherTime = part.otherTime + duration(e)
        }
        return HistogramWebBean().apply {
            partDatas = parts
            startTime = DateTimeUtil.timeSlot(range[0])
        }
    }

    /** Total, daily average and daily play time, and the time per category. */
    @JvmStatic
    fun getPieChartData(mode: Int): PieChartWebBean {
        val range = period(mode)
        val days = ((range[1] - range[0]) / DAY).coerceAtLeast(1L)
        val category = CategoryTimeWebBean()
        var total = 0L
        var play = 0L
        for (e in events(-1, range[0], range[1])) {
            val d = duration(e)
            total += d
            if (isPlay(e)) play += d
            when (e.appCategory) {
                1 -> category.study = category.study + d
                2 -> category.game = category.game + d
                3 -> category.video = category.video + d
                else -> category.other = category.other + d
            }
        }
        return PieChartWebBean().apply {
            totalTime = TotalTimeWebBean().apply {
                totaltime = total
                averageDayTime = total / days
                playDayTime = play / days
            }
            categoryTime = category
        }
    }

    /** Play and other time per day: the 30 days before today for mode 3, else the 7 days before today. */
    @JvmStatic
    fun getPolylineCategoryData(mode: Int): PolyLineWebBean {
        val range = period(if (mode == 3) 3 else 2)
        val days = ((range[1] - range[0]) / DAY).toInt()
        val axis = ArrayList<Long>()
        val dots = ArrayList<PolyDotWebBean>()
        for (i in 0 until days) {
            axis.add(range[0] + i * DAY)
            dots.add(PolyDotWebBean())
        }
        for (e in events(-1, range[0], range[1])) {
            val dot = dots.getOrNull(((e.enterTime - range[0]) / DAY).toInt()) ?: continue
            if (isPlay(e)) dot.playTime = dot.playTime + duration(e) else dot.otherTime = dot.otherTime + duration(e)
        }
        return PolyLineWebBean().apply {
            xAxis = axis
            partDatas = dots
        }
    }
}
