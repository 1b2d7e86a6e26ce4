package com.dalrira.parent.lock.parent.calendar.view.weiget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.dalrira.parent.lock.parent.calendar.data.entity.HolidayEntity
import com.dalrira.parent.lock.parent.calendar.view.bean.DateBean
import com.dalrira.parent.lock.parent.calendar.view.util.CalendarDateUtil
import com.dalrira.parent.lock.parent.calendar.view.util.CalendarUtil

/**
 * A month calendar on which rest days are picked, one month page at a time between a start and an
 * end month. Days before the first choosable day cannot be picked. chooseDate keeps the picked days
 * of each page (page 0 is the start month).
 */
class MonthCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Gets true once the parent changed a pick. */
    val dataChanged = MutableLiveData<Boolean>()
    /** {year, month} of the start month. */
    var startDate = intArrayOf(0, 0)
        private set
    private var endDate = intArrayOf(0, 0)
    private var initDate = intArrayOf(0, 0)
    private var firstChoosable: IntArray? = null
    private var lastChoosable: IntArray? = null
    val chooseDate = HashMap<Int, MutableSet<Int>>()
    /** The pages that have picks, in order. */
    val positions: List<Int> get() = chooseDate.keys.sorted()
    private var page = 0
    private var multiChooseListener: ((View, DateBean, Set<Int>?) -> Unit)? = null
    private var pagerChangeListener: ((IntArray, Set<Int>?) -> Unit)? = null
    private val grid = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(WeekView(context, null, 0), LayoutParams(LayoutParams.MATCH_PARENT, dp(32)))
        addView(grid, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    fun setInitDate(date: String?) {
        initDate = CalendarDateUtil.parseDate(date)
    }

    fun setStartEndDate(start: String?, end: String?) {
        startDate = CalendarDateUtil.parseDate(start).copyOf(2)
        endDate = CalendarDateUtil.parseDate(end).copyOf(2)
    }

    /** The first and last day ("yyyy.MM.dd") that can be picked; null leaves that side open. */
    fun setDisableStartEndDate(first: String?, last: String?) {
        firstChoosable = first?.let { CalendarDateUtil.parseDate(it) }
        lastChoosable = last?.let { CalendarDateUtil.parseDate(it) }
    }

    /** Picks the stored rest days of the months in range. */
    fun setHolidays(list: List<HolidayEntity>) {
        chooseDate.clear()
        list.forEach {
            val position = CalendarDateUtil.monthToPosition(it.year, it.month, startDate[0], startDate[1])
            if (position in 0..pageCount() - 1) chooseDate[position] = CalendarDateUtil.splitDays(it.rest)
        }
    }

    fun setOnMultiChooseListener(listener: (View, DateBean, Set<Int>?) -> Unit) {
        multiChooseListener = listener
    }

    fun setOnPagerChangeListener(listener: (IntArray, Set<Int>?) -> Unit) {
        pagerChangeListener = listener
    }

    private fun pageCount() = CalendarDateUtil.monthToPosition(endDate[0], endDate[1], startDate[0], startDate[1]) + 1

    fun init() {
        page = CalendarDateUtil.monthToPosition(initDate[0], initDate[1], startDate[0], startDate[1])
            .coerceIn(0, (pageCount() - 1).coerceAtLeast(0))
        render()
    }

    fun lastMonth() = showPage(page - 1)

    fun nextMonth() = showPage(page + 1)

    private fun showPage(target: Int) {
        if (target < 0 || target >= pageCount()) return
        page = target
        render()
        pagerChangeListener?.invoke(currentMonth(), chooseDate[page])
    }

    private fun currentMonth() = CalendarDateUtil.positionToMonth(page, startDate[0], startDate[1])

    private fun key(date: IntArray) = date[0] * 10000 + date[1] * 100 + date[2]

    private fun isChoosable(day: IntArray) =
        (firstChoosable == null || key(day) >= key(firstChoosable!!)) && (lastChoosable == null || key(day) <= key(lastChoosable!!))

    /** Picks (or drops) every choosable day of the month on show. */
    fun setSelectAllDate(select: Boolean) {
        val month = currentMonth()
        val days = chooseDate.getOrPut(page) { HashSet() }
        for (day in 1..CalendarUtil.getMonthDays(month[0], month[1])) {
            if (!isChoosable(intArrayOf(month[0], month[1], day))) continue
            if (select) days.add(day) else days.remove(day)
        }
        dataChanged.value = true
        render()
    }

    private fun onDayClick(view: View, date: IntArray) {
        val days = chooseDate.getOrPut(page) { HashSet() }
        val added = days.add(date[2])
        if (!added) days.remove(date[2])
        dataChanged.value = true
        render()
        multiChooseListener?.invoke(view, DateBean(date, added), days)
    }

    private fun render() {
        grid.removeAllViews()
        val month = currentMonth()
        val chosen = chooseDate[page].orEmpty()
        val first = CalendarUtil.getFirstWeekColumn(month[0], month[1])
        val count = CalendarUtil.getMonthDays(month[0], month[1])
        var row: LinearLayout? = null
        for (cell in 0 until (first + count + 6) / 7 * 7) {
            if (cell % 7 == 0) {
                row = LinearLayout(context)
                grid.addView(row, LayoutParams(LayoutParams.MATCH_PARENT, dp(40)))
            }
            val text = TextView(context)
            text.gravity = Gravity.CENTER
            val day = cell - first + 1
            if (day in 1..count) {
                val date = intArrayOf(month[0], month[1], day)
                text.text = day.toString()
                val choosable = isChoosable(date)
                text.setTextColor(if (!choosable) Color.LTGRAY else if (day in chosen) Color.WHITE else Color.DKGRAY)
                if (day in chosen) text.setBackgroundColor(Color.parseColor("#3A7BFF"))
                if (choosable) text.setOnClickListener { onDayClick(it, date) }
            }
            row!!.addView(text, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }
}
