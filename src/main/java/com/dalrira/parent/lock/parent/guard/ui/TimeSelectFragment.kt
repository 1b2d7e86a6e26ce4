/*
 * Lets the user pick an hour-and-minute time length on a picker and saves it through the shared
 * view models, either as a category time or as a per-app daily limit when the model is 4.
 * Arguments read in onCreate set the starting value, onViewCreated picks labels and wires the
 * picker and buttons, and onTimeChanged keeps selectedHour and selectedMinute in step with the
 * picker. Confirming runs a chain of checks that may show a dialog before setTimeLength or
 * setAppTimeLength sends the update. Those methods show a loading overlay, then hide it in a
 * callback that either re-enables confirm or navigates back. State emissions from the view model
 * reset the picker through refreshTime or refreshTempTime.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.common.view.NdTimePicker
import com.dalrira.parent.lock.parent.usage.ui.AppSettingViewModel
import com.dalrira.parent.lock.parent.guard.ui.CategoryHelper
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity
import com.dalrira.parent.lock.parent.databinding.FragmentTimeSelectBinding
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.DateTimeUtil as TimeFormatter
import com.dalrira.parent.lock.parent.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TimeSelectFragment : GuardBaseFragment() {

    val TAG: String = "TimeSelectFragment"

    /**
     * Read from the "category" argument; -1 is kept when none is given, and only the value 4
     * changes behaviour (see onViewCreated).
     */
    var category: Int = -1
    /**
     * Package passed to setAppTimeLength; an empty value stops that method before any update is
     * sent.
     */
    var pkgName: String = ""
    /**
     * Starting length in minutes, split into hours and minutes with / 60 and % 60; 15 is used when
     * the argument is absent.
     */
    var appTime: Int = 15

    private lateinit var binding: FragmentTimeSelectBinding

    private val appSettingViewModel: AppSettingViewModel by activityViewModels()

    /**
     * Current picker value; onTimeChanged compares against it to skip repeat events, and
     * onConfirmClick turns it into total minutes.
     */
    private var selectedHour: Int = 0
    private var selectedMinute: Int = 0

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults match the field initialisers, so a missing bundle and a missing key give the
        // same state.
        arguments?.let {
            category = it.getInt("category", -1)
            pkgName = it.getString("pkg_name", "")
            appTime = it.getInt("app_time", 15)
        }

        Logger.debug(TAG, "currentChildId:" + viewModel.childId +
                ", category:" + viewModel.model +
                ", model:" + model +
                ", isSelectTemp:" + selectTemp)
        Logger.debug(TAG, "currentCategory:" + category +
                ", currentPkgName:" + pkgName +
                ", currentAppTime:" + appTime)
    }

    override
    fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 延长时间 选择
        binding = FragmentTimeSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override
    fun onResume() {
        super.onResume()
        Logger.debug(TAG, "onResume")
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug(TAG, "onViewCreated")

        // Must run before the when below, so that a category of 4 forces the per-app branch even
        // if the view model held another model.
        if (category == 4) {
            viewModel.setModel(category)
        }

        when (viewModel.model) {
            1 -> {
                if (selectTemp) {
                    binding.typeText.setText(R.string.notification_extend_time_type_entertainment_remain)
                } else {
                    binding.typeText.setText(R.string.notification_extend_time_type_entertainment)
                }
            }
            3 -> {
                if (selectTemp) {
                    binding.typeText.setText(R.string.notification_extend_time_type_all_remain)
                } else {
                    binding.typeText.setText(R.string.notification_extend_time_type_all)
                }
            }
            4 -> {
                var title: String
                // Any model other than 1 or 2 falls back to the school title, the same as model 1.
                if (model == 1) {
                    title = getString(R.string.tab_school_title)
                } else if (model == 2) {
                    title = getString(R.string.tab_holiday_title)
                } else {
                    title = getString(R.string.tab_school_title)
                }
                (activity as BaseActivity).setCustomTitle(title)

                binding.typeText.setText(R.string.app_usage_daily)
                // For example appTime 135 gives 2 hours and 15 minutes, which seeds the selection
                // and the text so the confirm check starts from the stored value.
                val appTimeHour = appTime / 60
                val appTimeMin = appTime % 60
                selectedHour = appTimeHour
                selectedMinute = appTimeMin
                updateTimeText(appHour = selectedHour, appMinute = selectedMinute)
            }
            else -> {
                if (selectTemp) {
                    binding.typeText.setText(R.string.notification_extend_time_type_other_remain)
                } else {
                    binding.typeText.setText(R.string.notification_extend_time_type_other)
                }
            }
        }

        // Runs after the when and replaces the title only for temporary edits; the cast fails if
        // the host is not a TimeSettingActivity.
        if (selectTemp) {
            activity?.let {
                (it as TimeSettingActivity).setCustomTitle(resources.getString(R.string.set_tmp_today_time_text))
            }
        }
        binding.timePicker.setIs24HourView(true)
        // The picker always starts from the argument value; for other models refreshTime or
        // refreshTempTime later replace it with stored data.
        val appTimeHour = appTime / 60
        val appTimeMin = appTime % 60
        binding.timePicker.setTime(appTimeHour, appTimeMin)

        binding.timePicker.setOnTimeChangedListener { picker: NdTimePicker?,
                                                      hour: Int,
                                                      min: Int,
                                                      isAM: Boolean ->
            onTimeChanged(picker, hour, min, isAM)
        }
        binding.confirmButton.setOnClickListener { v: View -> onConfirmClick(v) }
        binding.backButton.setOnClickListener { v: View -> onBackClick(v) }
        // Loading starts only when the view model has no data yet, and repeatOnLifecycle reruns
        // both loads each time the view returns to STARTED.
        if (!viewModel.isDataReady()) {
            viewLifecycleOwner.lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.loadSettingsFlow()
                    viewModel.loadUsages()
                }
            }
        }

        // Every state emission refreshes the picker, whatever integer it carries.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { integer: Int? ->
            onStateChanged(integer)
        }
    }

    private fun onTimeChanged(picker: NdTimePicker?,
                              hour: Int,
                              minute: Int,
                              isAm: Boolean) {
        // Skips picker events that repeat the current selection, including the ones caused by
        // setTime in the refresh methods.
        if (selectedHour == hour && selectedMinute == minute) {
            return
        }

        selectedHour = hour
        selectedMinute = minute
        binding.timeText.setText("${selectedHour}小时${selectedMinute}分钟")
        // In the per-app model confirm is enabled only when the picked total differs from appTime,
        // e.g. 1:30 against 90 keeps it disabled; other models ask the view model instead.
        if (viewModel.model == 4) {
            binding.confirmButton.isEnabled = (appTime != (selectedHour * 60 + selectedMinute))
        } else {
            binding.confirmButton.isEnabled =
                viewModel.needsTimeUpdate(model, selectedHour, selectedMinute, selectTemp)
        }
        updateTimeText(hour, minute)
    }

    private fun onConfirmClick(v: View) {
        // The checks run off the main thread; every dialog is shown from a nested launch on Main
        // because views and dialogs need the UI thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            val newTime = selectedHour * 60 + selectedMinute
            // Checks run in a fixed order, so an over-limit time is offered the two save choices
            // even if a later check would also match.
            if (viewModel.isOverTimeLimit(model, newTime, selectTemp)) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val builder = QKAlertDialog.Builder(activity)
                    builder.setTitle(R.string.hint)
                    val message: String = if (selectTemp) {
                        getString(R.string.guard_expand_temp_time_dialog_message,
                            getString(CategoryHelper.getNameRes(viewModel.model)))
                    } else {
                        getString(R.string.guard_expand_time_dialog_message,
                            getString(CategoryHelper.getNameRes(viewModel.model)))
                    }
                    builder.setMessage(message)
                    // The negative button saves for this model only; the positive one also passes
                    // apply = true so setTimeLength repeats the save with 3 in place of null.
                    builder.setNegativeButton(
                        getString(
                            R.string.guard_expand_time_dialog_button,
                            getString(CategoryHelper.getNameRes(viewModel.model))
                        )
                    ) { dialog1: DialogInterface?, which: Int ->
                        setTimeLength(newTime)
                    }
                    builder.setPositiveButton(R.string.guard_modify_time_sync_whole) { dialog1: DialogInterface?, which: Int ->
                        setTimeLength(newTime, true)
                    }
                    builder.show()
                }
            } else if (viewModel.isNotSupported(model, newTime)) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val builder = QKAlertDialog.Builder(activity)
                    builder.setTitle(R.string.hint)
                    builder.setMessage(R.string.error_message_whole_can_not_less_than)
                    builder.setPositiveButton(android.R.string.ok) { dialog, which ->
                    }
                    builder.show()
                }
            } else if (viewModel.checkTempTimeAllowed(model, newTime, selectTemp)) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val builder = QKAlertDialog.Builder(activity)
                    builder.setTitle(R.string.hint)
                    var appName = ""
                    // Model 3 uses the whole text and model 1 the play text; every other model,
                    // including 4, uses the same third text.
                    when (viewModel.model) {
                        1 -> {
                            appName = getString(R.string.timesetting_play_text)
                        }
                        3 -> {
                            appName = getString(R.string.timesetting_whole_text)
                        }
                        else -> {
                            appName = getString(R.string.timesetting_weixin_text)
                        }
                    }
                    builder.setMessage(getString(R.string.prompt_enter_restriction_imediatly, appName))
                    builder.setPositiveButton(android.R.string.ok) { dialog: DialogInterface?, which: Int ->
                        setTimeLength(newTime)
                    }
                    // Cancel closes the dialog without saving, so the user stays on this screen
                    // with the selection intact.
                    builder.setNegativeButton(android.R.string.cancel) { dialog: DialogInterface?, which: Int -> builder.dismiss() }
                    builder.show()
                }
            } else {
                // Saving without a dialog splits by model: 4 updates the per-app time for pkgName,
                // all others the category time.
                if (viewModel.model == 4) {
                    setAppTimeLength(newTime, pkgName)
                } else {
                    setTimeLength(newTime)
                }
            }
        }
    }

    private fun onBackClick(v: View) {
        // Navigation failure is ignored, so a tap after the view has left the graph does nothing.
        runCatching { v.findNavController().navigateUp() }
    }

    private fun onStateChanged(integer: Int?) {
        // Main.immediate runs the refresh at once when already on the main thread, so the picker
        // updates before the next frame.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            if (selectTemp) {
                refreshTempTime()
            } else {
                refreshTime()
            }
        }
    }

    /**
     * Network and input checks come first; only models 1 and 2 go on to call
     * updateSettingTimeByModel with time in minutes.
     */
    fun setAppTimeLength(time: Int,
                         pkg: String?) {
        if (ParentApplication.checkNetworkUnavailable()) {
            return
        }

        // The overlay and disabled button are posted before the update starts, so a second tap
        // cannot send another request.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.confirmButton.isEnabled = false
            binding.loading.progressBar.visibility = View.VISIBLE
            binding.loading.loadingText.visibility = View.VISIBLE
            binding.loading.loadingText.text = getString(R.string.loading_in_update_data)
        }
        if (TimeUtil.serverTime() > 0L && !TextUtils.isEmpty(pkg)) {
            lifecycleScope.launch(Dispatchers.Default) {
                if ((model == 1) || (model == 2)) {
                    appSettingViewModel.updateSettingTimeByModel(time, model) { flag: Boolean ->
                        if (view != null) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                binding.loading.progressBar.visibility = View.GONE
                                binding.loading.loadingText.visibility = View.GONE
                                if (!flag) {
                                    ParentApplication.showToast(R.string.modified_fail)
                                    try {
                                        // On failure confirm is re-enabled only while the fragment
                                        // is still attached, and any error is printed instead of
                                        // thrown.
                                        if (!isDetached && isAdded) {
                                            binding.confirmButton.isEnabled = true
                                        }
                                    } catch (t: Throwable) {
                                        t.printStackTrace()
                                    }
                                } else {
                                    try {
                                        // Success leaves the screen; a failing navigateUp is
                                        // caught and ignored.
                                        findNavController().navigateUp()
                                    } catch (e: java.lang.Exception) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The apply flag adds a second save that passes 3 instead of null; both saves use the same
     * callback, so its UI work can run once per call.
     */
    fun setTimeLength(time: Int,
                      apply: Boolean = false) {
        if (ParentApplication.checkNetworkUnavailable()) {
            return
        }

        lifecycleScope.launch(Dispatchers.Main) {
            binding.confirmButton.isEnabled = false
            binding.loading.progressBar.visibility = View.VISIBLE
            binding.loading.loadingText.visibility = View.VISIBLE
            binding.loading.loadingText.text = getString(R.string.loading_in_update_data)
        }
        // Shared by every save below: it hides the loading overlay, re-enables confirm on failure
        // and navigates up on success.
        val updateCallback: ((Boolean) -> Unit) = { flag: Boolean ->
            if (view != null) {
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.loading.progressBar.visibility = View.GONE
                    binding.loading.loadingText.visibility = View.GONE
                    if (!flag) {
                        try {
                            if (!isDetached && isAdded) {
                                binding.confirmButton.isEnabled = true
                            }
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    } else {
                        try {
                            findNavController().navigateUp()
                        } catch (e: java.lang.Exception) {
                        }
                    }
                }
            }
        }
        // Temporary and default lengths go through different view model methods, each getting the
        // current settings for model at call time.
        if (selectTemp) {
            viewModel.setTempTimeLength(model,
                null,
                time,
                viewModel.getSettingsForModel(model),
                updateCallback)
            if (apply) {
                viewModel.setTempTimeLength(model,
                    3,
                    time,
                    viewModel.getSettingsForModel(model),
                    updateCallback)
            }
        } else {
            viewModel.setTimeLengthDefault(model, null, time, viewModel.getSettingsForModel(model), updateCallback)
            if (apply) {
                viewModel.setTimeLengthDefault(model,
                    3,
                    time,
                    viewModel.getSettingsForModel(model),
                    updateCallback)
            }
        }
    }

    fun refreshTempTime() {
        // The computed length is in milliseconds and negative values are clamped to 0; e.g.
        // 5,430,000 ms is 5430 s, giving 1 hour and 30 minutes.
        val computeTimeLength: Long = viewModel.computeTimeLength(model)
        val timeLength: Long = computeTimeLength.coerceAtLeast(0L)
        val formatTime: String = TimeFormatter.formatUsageTime(timeLength)
        binding.timeText.setText(formatTime)
        val sec: Long = timeLength / 1000
        val updateHour: Int = (sec / 3600).toInt()
        val updateMin = ((sec % 3600) / 60).toInt()
        Logger.debug(TAG, "updateTempTime " + updateHour + " : " + updateMin)
        // Storing the split first means the setTime call below is seen by onTimeChanged as a
        // repeat and skipped.
        selectedHour = updateHour
        selectedMinute = updateMin

        binding.timePicker.setTime(updateHour, updateMin)
        binding.timePicker.setVisibility(View.VISIBLE)
        // Confirm state is recomputed from the refreshed value rather than kept from earlier
        // picker moves.
        binding.confirmButton.isEnabled = (viewModel.needsTimeUpdate(model, selectedHour, selectedMinute, selectTemp))
    }

    fun refreshTime() {
        // The per-app model keeps the value from its arguments, and missing settings leave the
        // picker unchanged.
        if (viewModel.model == 4) {
            return
        }
        val timeSettings: TimeSettingEntity? = viewModel.getSettingsForModel(model)
        if (timeSettings == null) {
            return
        }
        // Stored times are minutes converted to milliseconds; playTime 90 gives 5,400,000 ms,
        // which the lines below turn back into 1 hour 30 minutes.
        var timeLength: Long = (
            when (viewModel.model) {
                1 -> {
                    timeSettings.playTime
                }
                3 -> {
                    timeSettings.wholeTime
                }
                else -> {
                    timeSettings.otherTime
                }
            } * 60000L)
        val formatTime2: String
        // An unlimited value is shown as the 24-hour text and set on the picker as 86,400 s, i.e.
        // 24 hours and 0 minutes.
        if (TimeFormatter.isUnlimited(timeLength)) {
            timeLength = 24 * 60 * 60 * 1000L
            formatTime2 = getString(R.string.Date_Day_24_hour)
        } else {
            formatTime2 = TimeFormatter.formatUsageTime(timeLength)
        }
        binding.timeText.setText(formatTime2)
        val sec: Long = timeLength / 1000
        val updateHour: Int = (sec / 3600).toInt()
        val updateMin = ((sec % 3600) / 60).toInt()
        Logger.debug(TAG, "updateTime " + updateHour + " : " + updateMin)
        selectedHour = updateHour
        selectedMinute = updateMin

        binding.timePicker.setTime(updateHour, updateMin)
        binding.timePicker.setVisibility(View.VISIBLE)
        binding.confirmButton.isEnabled = (viewModel.needsTimeUpdate(model, selectedHour, selectedMinute, selectTemp))
    }

    /**
     * Hours are shown only when above 0, while minutes always are: 90 minutes shows 1 hour 30
     * minutes, 45 shows only 45 minutes, and 60 shows 1 hour 0 minutes.
     */
    fun updateTimeText(appHour: Int,
                       appMinute: Int) {
        val displayView = StringBuffer()
        if (appHour > 0) {
            displayView.append(appHour).append(getString(R.string.hour))
        }
        if (appMinute >= 0) {
            displayView.append(appMinute).append(getString(R.string.minute))
        }
        binding.timeText.setText(displayView.toString())
    }
}
