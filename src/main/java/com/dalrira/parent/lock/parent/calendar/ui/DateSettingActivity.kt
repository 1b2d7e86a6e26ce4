/*
 * Lets a parent mark a child's rest days on a multi-month calendar, then uploads only the months
 * whose rest days changed. onCreate inflates the binding and sets a provisional six-month range.
 * initData then fetches holidays on an IO coroutine, and setCalendar rebuilds the calendar on the
 * main thread with the server's range, or with locally stored holidays and range when the request
 * fails. The calendar listeners and the select-all toggle keep allSelected and today's rest state
 * (addMode, changed) up to date. On save, each changed month is written to the repository and sent
 * to the server. updateTempTime then rewrites today's time settings if today's rest state differs
 * from the stored one in editMode.
 */
package com.dalrira.parent.lock.parent.calendar.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.calendar.view.bean.DateBean
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.guard.network.model.HolidayDto
import com.dalrira.parent.lock.parent.guard.network.model.HolidayItemDto
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.guard.ui.TimeSettingViewModel
import com.dalrira.parent.lock.parent.guard.ui.copy
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.calendar.data.HolidayRepository
import com.dalrira.parent.lock.parent.calendar.data.entity.HolidayEntity
import com.dalrira.parent.lock.parent.calendar.view.util.CalendarDateUtil
import com.dalrira.parent.lock.parent.calendar.view.util.CalendarUtil
import com.dalrira.parent.lock.parent.databinding.ActivityDateSettingBinding
import com.dalrira.parent.lock.parent.http.ErrorMessages
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DateSettingActivity : BaseActivity() {
    private val TAG: String = "DateSettingActivity"
    private lateinit var binding: ActivityDateSettingBinding
    /**
     * Month strings in "yyyy.MM" form for the first and last month of the range. initCalendar sets
     * them, setCalendar replaces them, and the pager listener compares against them to stop
     * paging.
     */
    private lateinit var startDate: String
    private lateinit var endDate: String
    /**
     * Read as year, month and day by countDaysAfterToday, isAllDaysSelected and onSelectAllClick.
     * It is assigned in initData before any listener is registered.
     */
    private lateinit var currentDate: IntArray

    /**
     * Whether today is stored as a rest day, read from HolidayRepository in initData; it is the
     * baseline that changed is measured against.
     */
    private var editMode = false
    /**
     * True when today's currently chosen rest state differs from editMode; only updateTempTime
     * acts on it.
     */
    private var changed = false
    /**
     * Today's current chosen state: true when today is picked as a rest day.
     */
    private var addMode = false
    /**
     * Drives the right button's text and which way onSelectAllClick toggles.
     */
    private var allSelected = false

    private lateinit var calendarViewModel: CalendarViewModel
    private val timeSettingViewModel: TimeSettingViewModel by viewModels()


    private fun initCalendar() {
        val dateFormat = SimpleDateFormat("yyyy.MM")
        val calendar = Calendar.getInstance()
        startDate = dateFormat.format(calendar.time)
        // Adding five months makes the range six months long; month 10 rolls over to month 3 of
        // the next year.
        calendar.add(Calendar.MONTH, 5)
        endDate = dateFormat.format(calendar.time)
        val todayString = SimpleDateFormat("yyyy.MM.dd").format(calendar.time)
        val calendarViewLocal = binding.calendar
        calendarViewLocal.setInitDate(startDate)
        calendarViewLocal.setDisableStartEndDate(todayString, null)
        calendarViewLocal.setStartEndDate(startDate, endDate)
        calendarViewLocal.init()
    }

    private fun initListeners() {
        val calendarViewLocal = binding.calendar
        // Fires on every tap. Only a tap on today changes addMode and changed, while the
        // select-all state is recomputed for the tapped date's month.
        calendarViewLocal.setOnMultiChooseListener { view, dateBean, multiChooseList ->
            dateBean?.let {
                if (isToday(it)) {
                    // For example, if today is stored as rest (editMode true) and is tapped off
                    // (isAdd false), changed becomes true. Tapping it back on makes changed false
                    // again.
                    changed = (it.isAdd != editMode)
                    addMode = it.isAdd
                }
            }
            allSelected = isAllDaysSelected(dateBean.solar, multiChooseList)
            updateSelectAllText()
        }

        calendarViewLocal.setOnPagerChangeListener { date, multiChooseList ->
            binding.monthTitle.text = "" + date?.get(0) + "年" + date?.get(1) + "月"
            // Both arrows are re-enabled first, so after the checks below only the arrow at a
            // range boundary stays disabled.
            enableView(binding.prev)
            enableView(binding.next)
            Logger.info(TAG, "onPagerChanged startDate = $startDate, date = ${date.contentToString()}, endDate = $endDate")
            // Paging stops at the first and the last month of the range
            if (CalendarDateUtil.isSameMonth(CalendarDateUtil.parseDate(startDate), date)) {
                disableView(binding.prev)
            } else if (CalendarDateUtil.isSameMonth(CalendarDateUtil.parseDate(endDate), date)) {
                disableView(binding.next)
            }

            // Here the month counts as fully selected only when its set holds every day. A 30-day
            // month needs 30 entries.
            allSelected = (multiChooseList != null && multiChooseList.size == CalendarUtil.getMonthDays(date[0], date[1]))
            updateSelectAllText()
        }

        // Save stays disabled until the calendar first reports dataChanged as true. A later false
        // does not disable it again.
        binding.save.isEnabled = false
        calendarViewLocal.dataChanged.observe(this) {
            if (it == true) {
                binding.save.isEnabled = true
            }
        }
        binding.save.setOnClickListener(this::onSaveClick)
        binding.cancel.setOnClickListener(this::onCancelClick)
    }

    /**
     * Empty or null sets count as not all selected.
     */
    private fun isAllDaysSelected(startDate: IntArray, multiChooseList: Set<Int>?): Boolean {
        if (multiChooseList.isNullOrEmpty()) {
            return false
        }
        val daysInMonth = CalendarUtil.getMonthDays(startDate[0], startDate[1])
        // In the current month only the days after today can be chosen
        if (CalendarDateUtil.isSameMonth(startDate, currentDate)) {
            if (countDaysAfterToday(multiChooseList) != daysInMonth - currentDate[2]) {
                return false
            }
        } else {
            if (multiChooseList.size != daysInMonth) {
                return false
            }
        }
        return true
    }

    private fun isToday(dateBean: DateBean?): Boolean {
        dateBean ?: return false
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, hence the +1 to match the one-based month in solar.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return dateBean.solar[0] == year && dateBean.solar[1] == month && dateBean.solar[2] == day
    }


    private fun disableView(view: View) {
        view.isEnabled = false
        // The dimmed alpha shows the arrow as unavailable alongside the disabled click.
        view.alpha = 0.2f
    }

    private fun enableView(view: View) {
        view.isEnabled = true
        view.alpha = 1f
    }

    /**
     * Takes the range as epoch milliseconds plus the holiday rows to show. It hides the loading
     * overlay at the end, so callers must run it on the main thread.
     */
    private fun setCalendar(startTime: Long, endTime: Long, entities: List<HolidayEntity>) {
        val tempCalendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy.MM")
        startDate = dateFormat.format(startTime)
        endDate = dateFormat.format(endTime)
        val todayString = SimpleDateFormat("yyyy.MM.dd").format(tempCalendar.time)
        Log.d(
            TAG, "setCalendar currentTime = ${System.currentTimeMillis()}," +
                    " startTime = $startTime, endTime = $endTime, endDate = $endDate, startDate = $startDate"
        )
        // Today's date is passed as the disable boundary only while the current time lies between
        // CalendarDateUtil.offsetTime(startTime, -1) and endTime. Outside that window null is
        // passed.
        val selectedDate = when {
            System.currentTimeMillis() < CalendarDateUtil.offsetTime(startTime, -1) -> null
            System.currentTimeMillis() > endTime -> null
            else -> todayString
        }
        val calendarViewLocal = binding.calendar
        // The range, disabled boundary, holidays and initial month are all set before init(),
        // which applies them.
        calendarViewLocal.setStartEndDate(startDate, endDate)
        calendarViewLocal.setDisableStartEndDate(selectedDate, null)
        calendarViewLocal.setHolidays(entities)
        calendarViewLocal.setInitDate(startDate)
        calendarViewLocal.init()

        // A local that shadows the field. It is parsed from startDate, so the title shows the
        // first month of the range.
        val currentDate = CalendarDateUtil.parseDate(startDate)
        binding.monthTitle.text = getString(R.string.date_setting_month, currentDate[0].toString(), currentDate[1].toString())
        // Index 0 of chooseDate is the chosen-day set of the first month, the one the calendar has
        // just opened on.
        allSelected = isAllDaysSelected(binding.calendar.startDate, binding.calendar.chooseDate[0] as Set<Int>?)
        updateSelectAllText()
        binding.loading.container.visibility = View.GONE
    }

    private fun updateSelectAllText() {
        // rightButtonText may be null, in which case nothing is updated.
        rightButtonText?.text = if (allSelected) {
            getString(R.string.date_setting_unselect_all)
        } else {
            getString(R.string.date_setting_select_all)
        }
    }

    /**
     * Counts only days strictly after today; for example {10, 12, 15, 20} with today being 12
     * gives 2.
     */
    private fun countDaysAfterToday(multiChooseList: Set<Int>): Int {
        var count = 0
        for (day in multiChooseList) {
            if (day > currentDate[2]) {
                count++
            }
        }
        return count
    }

    private fun initData() {
        calendarViewModel = ViewModelProvider(this)[CalendarViewModel::class.java]
        // Set synchronously before the coroutine so the listeners and setCalendar can read it.
        currentDate = CalendarDateUtil.getCurrentDate()
        val childId = TimeUtil.getChildId()
        lifecycleScope.launch(Dispatchers.IO) {
            // Read before the fetch, so editMode and addMode both start from the stored state for
            // today.
            editMode = HolidayRepository.isTodayRest(childId)
            addMode = editMode
            calendarViewModel.fetchHolidays(
                childId,
                Consumer<CommonResponse<HolidayDto>?> { holidayDtoCommonResponse ->
                    val succeed = holidayDtoCommonResponse != null &&
                            holidayDtoCommonResponse.code == 0
                    if (succeed) {
                        val entityList = ArrayList<HolidayEntity>()
                        holidayDtoCommonResponse.data?.holidayItemResultList?.forEachIndexed { index, it ->
                            if (it.year == null || it.month == null || it.rest == null) return@forEachIndexed
                            val entity = HolidayEntity(
                                it.year.toInt(),
                                it.month.toInt(),
                                it.rest!!,
                                childId
                            )
                            entityList.add(entity)
                        }

                        // The end month is passed to toMillis with day 0 and the start month with
                        // day 1. These values become the range given to setCalendar and stored
                        // below.
                        val endDateArray = CalendarDateUtil.parseDate(holidayDtoCommonResponse.data?.endDate)
                        val endDateInt =
                            CalendarDateUtil.toMillis(intArrayOf(endDateArray[0], endDateArray[1], 0))
                        val startDateArray = CalendarDateUtil.parseDate(holidayDtoCommonResponse.data?.startDate)
                        val startDateInt =
                            CalendarDateUtil.toMillis(intArrayOf(startDateArray[0], startDateArray[1], 1))
                        Log.d(TAG, "initData endDate = $endDateInt, startDate = $startDateInt")
                        // The calendar is rebuilt on the main thread while the repository is
                        // replaced on this thread. Rows are deleted before inserting, so the child
                        // keeps only the fetched months.
                        GlobalScope.launch(Dispatchers.Main) {
                            setCalendar(startDateInt, endDateInt, entityList)
                        }
                        HolidayRepository.deleteByChild(childId)
                        HolidayRepository.insertAll(entityList)
                        // The fallback branch reads these exact key strings, so any rename must
                        // change both places.
                        KeyValueStore.getInstance().putLong("reset_day_end_date", endDateInt)
                        KeyValueStore.getInstance().putLong("rest_day_start_date", startDateInt)
                    } else if (holidayDtoCommonResponse != null && holidayDtoCommonResponse.code == 8) {
                        GlobalScope.launch(Dispatchers.Main) {
                            ParentApplication.logout()
                        }
                    } else {
                        // Fall back to the locally stored holidays
                        lifecycleScope.launch(Dispatchers.IO) {
                            val childId = TimeUtil.getChildId()
                            val entities = HolidayRepository.getAll(childId)
                            // With no stored holidays, setCalendar is never called, so the loading
                            // overlay is not hidden here.
                            if (entities.isEmpty()) {
                                return@launch
                            }
                            val startTime = KeyValueStore.getInstance()
                                .getLong("rest_day_start_date")
                            val endTime = KeyValueStore.getInstance()
                                .getLong("reset_day_end_date")

                            lifecycleScope.launch(Dispatchers.Main) {
                                setCalendar(startTime, endTime, entities)
                            }
                        }
                        // The error toast is shown whether or not the fallback finds local data.
                        lifecycleScope.launch(Dispatchers.Main) {
                            if (!AppConfig2.isToastDisabled()) {
                                Toast.makeText(applicationContext, ErrorMessages.getMessage(3004), Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }
                }
            )

        }

        // Loads the time settings that updateTempTime later reads with getSettingsForModel.
        timeSettingViewModel.setChildId(TimeUtil.getChildId())
        timeSettingViewModel.loadSettingsFlow()
    }

    private fun initView() {
        binding.loading.tips.visibility = View.VISIBLE
        binding.loading.tips.text = getString(R.string.internet_loading)
        // The calendar opens on its first month, so paging back starts disabled.
        disableView(binding.prev)
        setCustomTitle(getString(R.string.title_date_setting))
        updateRightButton(getString(R.string.date_setting_select_all)) { onSelectAllClick(it) }
    }

    fun lastMonth(view: View) {
        binding.calendar.lastMonth()
    }

    fun nextMonth(view: View) {
        binding.calendar.nextMonth()
    }

    private fun onSaveClick(view: View) {
        // Repeated taps within ClickUtils' interval are ignored.
        if (ClickUtils.isFastClick()) {
            return
        }
        binding.loading.container.visibility = View.VISIBLE
        binding.loading.tips.visibility = View.VISIBLE
        binding.loading.tips.text = getString(R.string.loading_in_update_data)
        lifecycleScope.launch(Dispatchers.IO) {
            val holidayItemDtos: MutableList<HolidayItemDto> = mutableListOf()
            val childId = TimeUtil.getChildId()
            // Each calendar position is turned into a year and month, and its chosen days are
            // joined into the rest string that is compared and uploaded.
            binding.calendar.positions.forEach { position ->
                val date = CalendarDateUtil.positionToMonth(position, binding.calendar.startDate[0], binding.calendar.startDate[1])
                val selectedRest = CalendarDateUtil.joinDays(binding.calendar.chooseDate[position] as Set<Int>)
                Logger.info(TAG, "setOnClickListener rest = $selectedRest")
                val item: HolidayEntity? =
                    HolidayRepository.find(date[0], date[1], childId)
                // Only months whose rest days differ from the stored ones are uploaded
                if (CalendarDateUtil.isSameRest(item?.rest, selectedRest)) {
                    return@forEach
                }
                holidayItemDtos.add(HolidayItemDto(date[0], date[1], selectedRest))
                // The repository is updated per month before the server answers, so a failed
                // upload still leaves these rows changed locally.
                HolidayRepository.update(date[0], date[1], selectedRest, childId)
            }
            // Nothing differs from the stored months, so no request is sent and the overlay is
            // hidden.
            if (holidayItemDtos.isEmpty()) {
                lifecycleScope.launch(Dispatchers.Main) {
                    Toast.makeText(applicationContext, R.string.date_setting_not_change, Toast.LENGTH_LONG).show()
                    binding.loading.container.visibility = View.GONE
                }
                return@launch
            }

            calendarViewModel.updateRestDay(
                "100400",
                holidayItemDtos,
                object : Consumer<CommonResponse<String>?> {
                    override fun accept(t: CommonResponse<String>?) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            // On success updateTempTime takes over, and it hides the overlay and
                            // finishes. Every other outcome finishes here after an optional logout
                            // or error toast.
                            if (t != null && t.code == 0) {
                                updateTempTime()
                            } else {
                                binding.loading.container.visibility = View.GONE
                                if (t != null && t.code == 8) {
                                    GlobalScope.launch(Dispatchers.Main) {
                                        ParentApplication.logout()
                                    }
                                } else if (!AppConfig2.isToastDisabled()) {
                                    Toast.makeText(applicationContext, ErrorMessages.getMessage(3004), Toast.LENGTH_SHORT).show()
                                }
                                finish()
                            }
                        }
                    }
                })
        }

        // Reported as soon as a save passes the fast-click guard, before the upload finishes or
        // even when nothing changed.
        EventReporter.report(this, "ev_modify_calender_setting")
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    private fun onSelectAllClick(view: View?) {
        // setSelectAllDate acts on the month on show; the flag and the button text flip with it.
        if (!allSelected) {
            binding.calendar.setSelectAllDate(true)
            rightButtonText?.text = getString(R.string.date_setting_unselect_all)
            allSelected = true
        } else {
            binding.calendar.setSelectAllDate(false)
            rightButtonText?.text = getString(R.string.date_setting_select_all)
            allSelected = false
        }
        // Only the month on show is picked or cleared, so today's state is read back from its
        // month, and changed compares it with the stored one as a tap on today does.
        val start = binding.calendar.startDate
        val todayMonth = CalendarDateUtil.monthToPosition(currentDate[0], currentDate[1], start[0], start[1])
        // A null set for today's month counts as today not chosen.
        addMode = binding.calendar.chooseDate[todayMonth]?.contains(currentDate[2]) == true
        changed = (addMode != editMode)
    }

    private fun updateTempTime() {
        if (changed) {
            // Model 1 is looked up when today was stored as rest and model 2 when it was not.
            // setTodayRest then records the opposite state.
            val model = if (editMode) 1 else 2
            if (timeSettingViewModel.getSettingsForModel(model) != null) {
                timeSettingViewModel.getSettingsForModel(model)?.let { timeSetting ->
                    timeSettingViewModel.setTodayRest(!editMode)
                    // The temp fields are stamped with the current time from DateTimeUtil and
                    // written to a copy of the settings, which is then stored.
                    timeSetting.copy().run {
                        screenTempTime = screenTime
                        screenTempDay = DateTimeUtil.currentDay()
                        pastimeTempTime = pastimeTime
                        pastimeTempDay = DateTimeUtil.currentDay()
                        tencentTempTime = tencentTime
                        tencentTempDay = DateTimeUtil.currentDay()
                        // The copy with stamped temp fields is what gets stored; timeSetting
                        // itself is left as it was.
                        timeSettingViewModel.storeSettings(this, 0)
                    }
                }
            }
        }

        // Runs whether or not changed was set. The success toast appears only when SyncStateHelper
        // reports sync as unsupported, and the activity always closes.
        lifecycleScope.launch(Dispatchers.Main) {
            if (!SyncStateHelper.getInstance().supported) {
                Toast.makeText(applicationContext, R.string.date_setting_succeed, Toast.LENGTH_LONG).show()
            }
            binding.loading.container.visibility = View.GONE
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any init method, since each one reads views from it.
        binding = ActivityDateSettingBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // initCalendar sets startDate and endDate, and initData sets currentDate. Both run before
        // initListeners, whose callbacks read these fields.
        initCalendar()
        initView()
        initData()
        initListeners()
    }
}
