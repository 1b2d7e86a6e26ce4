/*
 * Builds the screen for adding an alarm: a time picker, a length-limited label field, and rows
 * that open the repeat and remind-type screens. The alarm being edited lives in LiveData owned by
 * AlarmViewModel, so changes made on those other screens reach this one through the newAlarm
 * observer, which refreshes the repeat and ring-type labels. In onCreateView the picker is filled
 * from newAlarm before the time listener is attached, so filling it never calls onTimeChanged. On
 * confirm, validateAlarm checks the network, the time and the label in turn, turns the alarm into
 * ContentValues and hands it to SettingsHelper.runAsync for a content-resolver insert; success
 * then closes the activity.
 */
package com.dalrira.parent.lock.parent.alarm.ui

import android.content.ContentUris
import android.content.ContentValues
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.alarm.bean.BaseAlarm
import com.dalrira.parent.lock.parent.alarm.model.AlarmExt
import com.dalrira.parent.lock.parent.alarm.statistics.AlarmStatUtl
import com.dalrira.parent.lock.parent.alarm.ui.view.TimePicker
import com.dalrira.parent.lock.parent.alarm.utils.ConnectionMonitor

import com.dalrira.parent.lock.parent.util.KeyboardUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.alarm.viewmodel.AlarmTime
import com.dalrira.parent.lock.parent.alarm.viewmodel.AlarmViewModel
import com.dalrira.parent.lock.parent.alarm.utils.LengthFilter
import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper
import com.dalrira.parent.lock.parent.alarm.utils.ToastHelper
import com.dalrira.parent.lock.parent.databinding.AlarmAddAlarmBinding

/**
 * Serves as its own click, time, text and length-limit listener, so the nested click wrappers and
 * the picker all call back into this instance.
 */
class AlarmAddAlarmFragment : Fragment(), View.OnClickListener, TimePicker.OnTimeChangedListener,
    TextWatcher, LengthFilter.Callback {
    private lateinit var binding: AlarmAddAlarmBinding
    private lateinit var alarmViewModel: AlarmViewModel
    /**
     * These three hold the view model's own LiveData objects, so writing to them updates the view
     * model's state.
     */
    private lateinit var is24Hour: MutableLiveData<Boolean>
    private lateinit var newAlarm: MutableLiveData<AlarmExt>
    private lateinit var alarmTime: MutableLiveData<AlarmTime>
    /**
     * Read from resources in onCreateView; the label filter and the length hint both use it.
     */
    private var maxLabelLength = 0
    /**
     * Mirrors the picker so it can be rebuilt with the same time when the 24-hour setting changes.
     */
    private var selectedHour = 0
    private var selectedMinute = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        maxLabelLength = requireContext().resources.getInteger(R.integer.alarm_max_label_length)
        binding = AlarmAddAlarmBinding.inflate(inflater, container, false)

        // Each wrapper passes its own view back to onClick, which tells the four actions apart by
        // view identity.
        binding.alarmSettingsRepeatContainer.setOnClickListener(RepeatClickListener(binding.alarmSettingsRepeatContainer, 1000L, this))
        binding.alarmSettingsRemindTypeContainer.setOnClickListener(RemindTypeClickListener(binding.alarmSettingsRemindTypeContainer, 1000L, this))
        binding.btnCancel.setOnClickListener(CancelClickListener(binding.btnCancel, 1000L, this))
        binding.btnConfirm.setOnClickListener(ConfirmClickListener(binding.btnConfirm, 1000L, this))

        //limit the label length
        binding.labelEdit.filters = arrayOf<InputFilter>(
            LengthFilter(maxLabelLength, this)
        )

        binding.labelEdit.addTextChangedListener(this)

        // newAlarm, alarmTime and is24Hour are read straight after initialize, so that call must
        // come before the reads below.
        alarmViewModel = AlarmViewModel.create(requireActivity(), requireActivity())
        alarmViewModel.initialize()

        is24Hour  = alarmViewModel.is24Hour
        newAlarm  = alarmViewModel.newAlarm
        alarmTime = alarmViewModel.alarmTime


        // A new AlarmTime is always stored; when newAlarm is null it keeps its default hour and
        // minute and the picker shows 0:00.
        val timeHolder = AlarmTime()
        val alarmBean  = this.newAlarm.value
        if (alarmBean != null) {
            timeHolder.setHour(alarmBean.hour)
            timeHolder.setMinute(alarmBean.minutes)
            this.selectedHour   = alarmBean.hour
            this.selectedMinute = alarmBean.minutes
        }
        alarmTime.value = timeHolder

        // Needs initialize to have set is24Hour; if it is still null, the !! throws here.
        this.updateTimePicker(this.is24Hour.value!!, this.selectedHour, this.selectedMinute)
        this.bindAlarm(this.newAlarm.value)

        binding.timePicker.setOnTimeChangedListener(this)
        this.is24Hour.observe(viewLifecycleOwner, Observer { value -> onIs24HourChanged(value) })

        this.newAlarm.observe(viewLifecycleOwner, Observer { alarm -> onAlarmChanged(alarm) })

        return binding.root
    }

    private fun onAlarmChanged(alarm: AlarmExt?) {
        this.bindAlarm(alarm)
    }

    private fun onIs24HourChanged(value: Boolean?) {
        // Reads the LiveData's current value rather than the argument; the hour and minute come
        // from the last picker change.
        updateTimePicker(is24Hour.value!!, selectedHour, selectedMinute)
    }

    fun bindAlarm(ext: AlarmExt?) {
        if (ext != null) {
            binding.repeatText.text = ext.repeatText
            this.updateRingTypeLabel(ext)
        }
    }

    fun updateTimePicker(is24Hour: Boolean, hour: Int, minute: Int) {
        binding.timePicker.setIs24HourView(is24Hour)
        binding.timePicker.currentHour   = hour
        binding.timePicker.currentMinute = minute
    }

    override fun onClick(view: View?) {
        if (view == binding.alarmSettingsRepeatContainer) {
            this.clearFocusAndHideKeyboard()
            findNavController().navigate(R.id.action_alarmAddAlarmFragment_to_alarmRepeatTypeFragment)
        } else if (view == binding.alarmSettingsRemindTypeContainer) {
            this.clearFocusAndHideKeyboard()
            findNavController().navigate(R.id.action_alarmAddAlarmFragment_to_alarmRemindTypeFragment)
        } else if (view == binding.btnCancel) {
            AlarmStatUtl.reportAlarmClick("edit_cancel")
            requireActivity().finish()
        } else if (view == binding.btnConfirm) {
            val stateCode = this.validateAlarm()
            // Only code 0 finishes the activity; every nonzero code shows a short toast and leaves
            // the screen open so the user can correct the input.
            if (stateCode.toInt() == 0) {
                AlarmStatUtl.reportAlarmClick("edit_ok")
                requireActivity().finish()
            } else if (stateCode.toInt() == 1) {
                ToastHelper.show(
                    Toast.makeText(
                        view!!.context,
                        R.string.alarm_network_not_available_and_retry_later,
                        Toast.LENGTH_SHORT
                    ), true
                )
            } else if (stateCode.toInt() == 2) {
                ToastHelper.show(
                    Toast.makeText(
                        view!!.context,
                        R.string.alarm_toast_time_expired,
                        Toast.LENGTH_SHORT
                    ), true
                )
            } else if (stateCode.toInt() == 3) {
                ToastHelper.show(
                    Toast.makeText(
                        view!!.context,
                        R.string.alarm_edit_text_empty_warning,
                        Toast.LENGTH_SHORT
                    ), true
                )
            } else if (stateCode.toInt() == 4) {
                ToastHelper.show(
                    Toast.makeText(
                        view!!.context,
                        R.string.alarm_empty_setting_warning,
                        Toast.LENGTH_SHORT
                    ), true
                )
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        updateTextLengthHint(s.toString())
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    /**
     * @return 0 返回说明验证成功，提交该闹钟
     * @return 1 返回说明设备没有联网，不提交该闹钟
     * @return 2 返回说明闹钟时间已经过期，不提交该闹钟
     * @return 3 返回说明备注信息为空，不提交该闹钟
     * @return 4 返回说明闹钟设置为空，不提交该闹钟
     */
    fun validateAlarm(): Byte {
        // The network is checked first, so when offline the result is 1 even if the time or label
        // is also invalid.
        if (!ConnectionMonitor.isConnected(requireActivity())) {
            return 1
        }

        val ext: AlarmExt? = newAlarm.value
        if (ext != null) {
            // Reset on every attempt; repeating alarms keep 0, and only one-shot or non-repeating
            // alarms get a concrete trigger time below.
            ext.time = 0
            if (ext.singleTime == 1 || !ext.daysOfWeek.isRepeatSet) {
                val currentTimeMillis = System.currentTimeMillis()
                val calendar =
                    SettingsHelper.buildCalendar(ext.year, ext.month, ext.day, ext.hour, ext.minutes)
                val alarmTimeInMillis = calendar.timeInMillis
                // Example: an alarm built for today at 07:30, confirmed at 08:00, gives a calendar
                // time below the current millis and returns 2 without saving.
                if (currentTimeMillis >= alarmTimeInMillis) {
                    return 2
                }
                ext.time = alarmTimeInMillis
            }
            val label = binding.labelEdit.text.toString()
            // The label is checked after the time, so an expired one-shot alarm with an empty
            // label reports 2, not 3.
            if (label.isEmpty()) return 3
            this.saveNewAlarm(ext, label, TimeUtil.currentParentId(), TimeUtil.currentChildId())
        } else {
            // A null newAlarm is reported as 4, and nothing is written.
            return 4
        }
        return 0
    }


    /**
     * Called by LengthFilter when input would pass maxLabelLength; the filter decides what text is
     * kept, and this only shows the tip.
     */
    override fun onLengthExceeded(source: CharSequence, maxLength: Int) {
        ToastHelper.show(
            Toast.makeText(
                activity,
                R.string.alarm_length_tip,
                Toast.LENGTH_SHORT
            ), true)
    }

    override fun onTimeChanged(
        view: TimePicker,
        hourOfDay: Int,
        minute: Int,
        isAm: Boolean
    ) {
        // Updates the fields used when the picker is rebuilt, then re-posts both LiveData values
        // so their observers run; the newAlarm observer rebinds the labels on every change.
        this.selectedHour = hourOfDay
        this.selectedMinute = minute
        val alarmTime = this.alarmTime.value
        if (alarmTime != null) {
            alarmTime.setHour(hourOfDay)
            alarmTime.setMinute(minute)
            this.alarmTime.value = alarmTime
        }

        val alarmExt = this.newAlarm.value
        if (alarmExt != null) {
            alarmExt.hour = hourOfDay
            alarmExt.minutes = minute
            newAlarm.value = alarmExt
        }
    }

    fun clearFocusAndHideKeyboard() {
        binding.labelEdit.clearFocus()
        KeyboardUtils.hideKeyboard(binding.labelEdit)
    }

    fun updateRingTypeLabel(alarm: AlarmExt?) {
        if (alarm != null) {
            // Example: useStudentSetting 1 gives ring only; otherwise vibrate 0 with volume 5
            // gives ring and vibration, vibrate 0 with volume 0 gives vibration only, and any
            // nonzero vibrate gives ring only.
            val resId =
                if (alarm.useStudentSetting == 1) R.string.alarm_ring_only else if (alarm.vibrate == 0) if (alarm.volume > 0) R.string.alarm_ring_and_vibration else R.string.alarm_vibration_only else R.string.alarm_ring_only
            binding.ringTypeText.setText(resId)
        }
    }

    fun updateTextLengthHint(text: String) {
        // Counts code points rather than UTF-16 units, so a character stored as a surrogate pair
        // counts as one. Example: "ab" plus one such character has length 4 but counts as 3.
        val currentLength = if (TextUtils.isEmpty(text)) 0 else text.codePointCount(0, text.length)
        binding.lengthHint.setText(
            getString(
                R.string.alarm_text_length_hint,
                currentLength,
                maxLabelLength
            )
        )
    }

    fun saveNewAlarm(
        ext: AlarmExt,
        label: String,
        parentId: Long,
        childId: Long
    ) {
        // Builds the row as enabled and with sync 0, filled from the validated alarm and the
        // current parent and child ids.
        Logger.debug("addAlarm, hour = " + ext.hour + ", minutes = " + ext.minutes)
        val alarmValues = ContentValues()
        alarmValues.put("enabled", 1)
        alarmValues.put("alarmtime", ext.time)
        alarmValues.put("hour", ext.hour)
        alarmValues.put("minutes", ext.minutes)
        alarmValues.put("daysofweek", ext.daysOfWeek.coded)
        alarmValues.put("parentId", parentId)
        alarmValues.put("childId", childId)
        alarmValues.put("sync", 0)
        alarmValues.put("singleTime", ext.singleTime)
        alarmValues.put("useStudentSetting", ext.useStudentSetting)
        alarmValues.put("vibrate", ext.vibrate)
        alarmValues.put("volume", ext.volume)

        // splitLabel returns a pair: first is stored as message, second as utf8Label.
        val labels = SettingsHelper.splitLabel(label)
        alarmValues.put("message", labels.first)
        alarmValues.put("utf8Label", labels.second)
        // Only the finished ContentValues and the alarm go into the block, so the insert does not
        // touch the binding.
        SettingsHelper.runAsync {
            insertAlarmToDatabase(alarmValues, ext)
        }
    }

    private fun insertAlarmToDatabase(alarmValues: ContentValues, ext: AlarmExt) {
        try {
            // Uses the application context instead of the fragment, so the insert does not depend
            // on the fragment still being attached.
            val contentResolver =
                ParentApplication.getAppContext().contentResolver
            val uri = contentResolver.insert(BaseAlarm.AlarmColumns.contentUri, alarmValues)
            // A null uri makes the !! throw, and the catch below handles it the same way as any
            // other insert failure: it prints the stack trace and skips the report.
            val newId = ContentUris.parseId(uri!!)
            Logger.debug("addAlarm, newId = " + newId + ", hour = " + ext.hour + ", minutes = " + ext.minutes)
            // The row id is a Long but is narrowed to Int for the statistics call.
            AlarmStatUtl.reportAlarmById(newId.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The click listeners below disable the view for [delay] ms to ignore repeated clicks.
    class ConfirmClickListener(
        private val target: View,
        private val delay: Long,
        private val fragment: AlarmAddAlarmFragment
    ) : View.OnClickListener {
        /**
         * Calls onClick with the fragment's own confirm button, not the incoming view, so
         * onClick's identity check always matches.
         */
        override fun onClick(view: View?) {
            target.isClickable = false
            fragment.onClick(fragment.binding.btnConfirm)
            target.postDelayed(ConfirmClickableReset(target), delay)
        }

        /**
         * Posted with the delay to make the button clickable again; it holds only the view, not
         * the fragment.
         */
        class ConfirmClickableReset(private val target: View) : Runnable {
            public override fun run() {
                target.isClickable = true
            }
        }
    }

    class CancelClickListener(
        private val target: View,
        private val delay: Long,
        private val fragment: AlarmAddAlarmFragment
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            target.isClickable = false
            // Cancel finishes the activity, so the delayed reset may run after the screen is gone;
            // it only changes the view's clickable flag.
            fragment.onClick(fragment.binding.btnCancel)
            target.postDelayed(CancelClickableReset(target), delay)
        }

        class CancelClickableReset(private val target: View) : Runnable {
            public override fun run() {
                target.isClickable = true
            }
        }
    }


    class RemindTypeClickListener(
        private val target: View,
        private val delay: Long,
        private val fragment: AlarmAddAlarmFragment
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            target.isClickable = false
            // Clears focus and hides the keyboard before navigating, through onClick.
            fragment.onClick(fragment.binding.alarmSettingsRemindTypeContainer)
            target.postDelayed(RemindTypeClickableReset(target), delay)
        }

        class RemindTypeClickableReset(private val target: View) : Runnable {
            public override fun run() {
                target.isClickable = true
            }
        }
    }

    class RepeatClickListener(
        private val target: View,
        private val delay: Long,
        private val fragment: AlarmAddAlarmFragment
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            target.isClickable = false
            // Blocks a second tap for the delay, so repeated taps do not start a second navigation
            // to the repeat screen.
            fragment.onClick(fragment.binding.alarmSettingsRepeatContainer)
            target.postDelayed(RepeatClickableReset(target), delay)
        }

        class RepeatClickableReset(private val target: View) : Runnable {
            public override fun run() {
                target.isClickable = true
            }
        }
    }

}
