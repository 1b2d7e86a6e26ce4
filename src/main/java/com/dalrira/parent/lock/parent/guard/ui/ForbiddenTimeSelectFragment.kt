/*
 * A fragment for choosing the start and end of one forbidden time window, either as a new entry or
 * as an edit of the entry at `index` in the view model's list, which can also be deleted. onCreate
 * reads the arguments and sets the activity's right button. onViewCreated connects the two picker
 * panels. In add mode it seeds a default window; in edit mode it waits for `viewModel.dataChanged`
 * and then fills the fields from the list. Each picker change updates the stored times, the labels
 * and the save button. Save and delete go through the view model, which reports back through
 * onResult, and onResult either closes the screen or re-enables saving.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.common.view.NdTimePicker
import com.dalrira.parent.lock.parent.databinding.ForbiddenTimeSelectBinding
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.hide
import com.dalrira.parent.lock.parent.util.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForbiddenTimeSelectFragment : GuardBaseFragment() {
    private val logTag: String = "ForbiddenTimeSelect"
    private lateinit var binding: ForbiddenTimeSelectBinding
    /**
     * True when creating a new entry. It decides the right-button label, the default times, and
     * whether saving skips validation.
     */
    private var addMode: Boolean = false
    /**
     * Passed unchanged to sendDisableTime. It defaults to true, but onCreate replaces it with
     * false whenever arguments exist without this key.
     */
    private var openSwitch: Boolean = true
    /**
     * Position of the edited entry in the forbidden time list. It is used for loading, validation,
     * saving and deleting.
     */
    private var index: Int = 0
    /**
     * The committed times, in 24-hour hours and minutes. Validation and upload read these four
     * fields.
     */
    private var startHour: Int = 0
    private var startMinute: Int = 0
    private var endHour: Int = 0
    private var endMinute: Int = 0
    /**
     * Values waiting for the delayed handler message to push them into the pickers.
     */
    private var pendingStartHour: Int = 0
    private var pendingStartMinute: Int = 0
    private var pendingEndHour: Int = 0
    private var pendingEndMinute: Int = 0
    private val updateWhat: Int = 100
    // Picker positions are applied after a short delay so that rapid label updates collapse into one.
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == updateWhat) {
                updateTimePickers()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            index = args.getInt("index", 0)
            args.getInt("start_time", 0)
            args.getInt("end_time", 0)
            addMode = args.getBoolean("add", false)
            openSwitch = args.getBoolean("openSwitch", false)
        }
        (activity as? BaseActivity)?.updateRightButton(if(addMode) "" else getString(R.string.delete)) { view ->
            showDeleteDialog()
        }
        Logger.debug(logTag, "currentChildId:${viewModel.childId}, category:${viewModel.category}, model:${model}, index:$index")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        updateCodes(true)
        binding = ForbiddenTimeSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.startTimeView.setOnClickListener(::toggleStartPicker)
        binding.endTimeView.setOnClickListener(::toggleEndPicker)
        binding.startTimePicker.setIs24HourView(true)
        binding.endTimePicker.setIs24HourView(true)

        binding.startTimePicker.let { it.setOnTimeChangedListener(::onStartTimeChanged) }
        binding.endTimePicker.setOnTimeChangedListener(::onEndTimeChanged)
        binding.saveButton.setOnClickListener(::onSaveClick)
        binding.backButton.setOnClickListener(::onNavigateUpClick)
        // Add mode starts from 00:00 to 06:00 and enables saving at once. Edit mode fills nothing
        // until the view model reports its data.
        if (addMode) {
            startHour = 0
            startMinute = 0
            endHour = 6
            endMinute = 0
            updateTimeLabels(startHour, startMinute, endHour, endMinute)
            updateSaveButton()
        } else {
            // The observer is bound to the view lifecycle, so it stops when the view is destroyed
            // and re-registers with a new view.
            viewModel.dataChanged.observe(viewLifecycleOwner, ::onModelChanged)
        }

    }

    /**
     * Only one picker panel is open at a time: opening the start panel closes the end panel first.
     * toggleEndPicker mirrors this.
     */
    private fun toggleStartPicker(view: View) {
        if (binding.startPickerLayout.visibility == View.GONE) {
            if (binding.endPickerLayout.visibility == View.VISIBLE) {
                binding.endPickerLayout.hide()
            }
            binding.startPickerLayout.show()
        } else {
            binding.startPickerLayout.hide()
        }
    }

    private fun toggleEndPicker(view: View) {

        if (binding.endPickerLayout.visibility == View.GONE) {
            if (binding.startPickerLayout.visibility == View.VISIBLE) {
                binding.startPickerLayout.hide()
            }
            binding.endPickerLayout.show()
        } else {
            binding.endPickerLayout.hide()
        }
        
    }

    private fun onStartTimeChanged(
        view: NdTimePicker, hourOfDay: Int, minute: Int, isFromUser: Boolean
    ) {
        // Skips a value already stored, so setting a picker to its current time does no extra
        // work.
        if (startHour == hourOfDay && startMinute == minute) {
            return
        }
        startHour = hourOfDay
        startMinute = minute
        updateTimeLabels(startHour, startMinute, endHour, endMinute)
        updateSaveButton()
    }

    private fun onEndTimeChanged(
        view: NdTimePicker, hourOfDay: Int, minute: Int, isFromUser: Boolean
    ) {
        if (endHour == hourOfDay && endMinute == minute) {
            return
        }
        endHour = hourOfDay
        endMinute = minute
        updateTimeLabels(startHour, startMinute, endHour, endMinute)
        updateSaveButton()
    }

    private fun onSaveClick(view: View) {
        // Saving is disabled while the upload runs, which blocks repeat taps. onResult turns it
        // back on only on failure.
        binding.saveButton.isEnabled = false
        binding.loading.bindLoading.visibility = View.VISIBLE
        binding.loading.bindProgressTips.visibility = View.VISIBLE
        binding.loading.bindProgressTips.text = getString(R.string.loading_in_update_data)
        // The upload runs on the IO dispatcher. Its outcome arrives through onResult, which moves
        // the UI work back to Main.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            uploadDisableTime()
        }
    }

    private fun onNavigateUpClick(view: View) {
        // Navigation failures, such as no controller being found, are swallowed so the back tap
        // cannot crash.
        runCatching {
            view.findNavController().navigateUp()
        }
    }

    /**
     * The emitted value is ignored, and every change reloads the entry from the view model.
     */
    private fun onModelChanged(model: Int?) {
        loadForbiddenTime()
    }

    /**
     * A result of 0 means success and closes the screen. A result of -1 shows the overlap toast
     * and re-enables saving. Any other nonzero value only re-enables saving. Without a view, the
     * callback does nothing, because binding would point at a stale layout.
     */
    private fun onResult(result: Int) {
        if (view == null) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            binding.loading.bindLoading.visibility = View.GONE
            if (result != 0) {
                runCatching {
                    if (!isDetached && isAdded) {
                        if (result == -1) {
                            ParentApplication.showToast(R.string.forbidden_overlaped)
                        }
                        binding.saveButton.isEnabled = true
                    }
                }.exceptionOrNull()?.printStackTrace()
                return@launch
            }
            runCatching {
                findNavController().navigateUp()
            }.exceptionOrNull()?.printStackTrace()
        }
    }

    /**
     * These setters only have an effect when the value is not replaced later: onCreate overwrites
     * `addMode`, `index` and `openSwitch` whenever arguments are present.
     */
    fun setAddMode(addMode: Boolean) {
        this.addMode = addMode
    }

    fun setIndex(index: Int) {
        this.index = index
    }

    fun setOpenSwitch(openSwitch: Boolean) {
        this.openSwitch = openSwitch
    }

    private fun showDeleteDialog() {
        val dialog = QKAlertDialog.Builder(requireContext())
            .setTitle(R.string.hint)
            .setMessage(R.string.forbidden_time_delete_msg)
            .setPositiveButton(R.string.ok, ::onDeleteConfirmed)
            .setNegativeButton(R.string.cancel, null)
            .create()
        dialog.show()
    }

    private fun onDeleteConfirmed(dialog: DialogInterface?, which: Int) {
        binding.loading.bindLoading.visibility = View.VISIBLE
        binding.loading.bindProgressTips.visibility = View.VISIBLE
        binding.loading.bindProgressTips.text = getString(R.string.loading_in_update_data)
        // Deletion targets the entry at `getIndex()`. onResult closes the screen if the view model
        // reports 0.
        viewModel.deleteForbiddenTime(model, getIndex(), code, ::onResult)
    }


    /**
     * The end label gets the next-day prefix whenever the end is not later than the start. Each
     * time is compared as hour*100+minute. For 22:30 to 06:00, 2230 < 600 is false, so the prefix
     * is added. Equal times also count as next day.
     */
    private fun updateTimeLabels(sh: Int, sm: Int, eh: Int, em: Int) {
        var text = ""
        text = String.format("%02d:%02d", sh, sm)
        binding.startTimeView.setResult(text)
        text = if (sh*100 + sm < eh*100 + em) {
            String.format("%02d:%02d", eh, em)
        } else {
             String.format("(${requireContext().getString(R.string.next_day)})%02d:%02d", eh, em)
        }
        binding.endTimeView.setResult(text)
        pendingStartHour = sh
        pendingStartMinute = sm
        pendingEndHour = eh
        pendingEndMinute = em
        // Any queued update is dropped before a new one is posted. Changes arriving within 50 ms
        // therefore reach the pickers only once, with the last values.
        handler.removeMessages(updateWhat)
        handler.sendEmptyMessageDelayed(updateWhat, 50)

    }

    /**
     * Runs from the handler and copies the latest pending values into both pickers.
     */
    private fun updateTimePickers() {
        binding.startTimePicker.let { picker ->
            picker.setTime(pendingStartHour, pendingStartMinute)
        }
        binding.endTimePicker.setTime(pendingEndHour, pendingEndMinute)
    }

    /**
     * Returns early, leaving the fields unchanged, when the list is null or `index` is past its
     * end.
     */
    private fun loadForbiddenTime() {
        val timeSetting = viewModel.getTimeSetting(model)
        val forbiddenTimeList = viewModel.getForbiddenTimeList(model)
        if (forbiddenTimeList == null) {
            return
        }
        var sh = 0
        var sm = 0
        var eh = 0
        var em = 0
        val enabled: Boolean
        // The enabled flag passed on depends on the current category.
        when (viewModel.category) {
            1 -> {
                if (forbiddenTimeList.size <= getIndex()) {
                    return
                }
                val data = forbiddenTimeList[getIndex()]
                // Times are stored as HHMM integers. For example, 1830 gives hour 18 and minute
                // 30.
                sh = data.startTime / 100
                sm = data.startTime % 100
                eh = data.endTime / 100
                em = data.endTime % 100
                enabled = timeSetting?.isEnabledMode1() ?: false
            }
            3 -> {
                if (forbiddenTimeList.size <= getIndex()) {
                    return
                }
                val data = forbiddenTimeList[getIndex()]
                sh = data.startTime / 100
                sm = data.startTime % 100
                eh = data.endTime / 100
                em = data.endTime % 100
                enabled = timeSetting?.isEnabledMode3() ?: false
            }
            else -> {
                if (forbiddenTimeList.size <= getIndex()) {
                    return
                }
                val data = forbiddenTimeList[getIndex()]
                sh = data.startTime / 100
                sm = data.startTime % 100
                eh = data.endTime / 100
                em = data.endTime % 100
                enabled = timeSetting?.isEnabledDefault() ?: false
            }
        }
        var text = ""
        text = String.format("%02d:%02d", sh, sm)
        binding.startTimeView.setResult(text)
        text = if (sh*100 + sm < eh*100 + em) {
            String.format("%02d:%02d", eh, em)
        } else {
             String.format("(${requireContext().getString(R.string.next_day)})%02d:%02d", eh, em)
        }
        binding.endTimeView.setResult(text)
        startHour = sh
        startMinute = sm
        endHour = eh
        endMinute = em
        // Here the pickers are set directly, not through the delayed handler path.
        binding.startTimePicker.let { picker ->
            picker.setTime(startHour, startMinute)
        }
        binding.endTimePicker.let { picker ->
            picker.setTime(endHour, endMinute)
        }
        // Checks the loaded window using the category's enabled flag and this entry's index.
        viewModel.checkForbiddenTime(model, startHour, startMinute, endHour, endMinute, enabled, getIndex())
        updateSaveButton()
    }

    private fun updateSaveButton() {
        // Add mode always allows saving. Edit mode asks checkForbiddenTime about the current
        // times, passing enabled as true and this entry's index.
        val enabled = if (addMode) {
            true
        } else {
            viewModel.checkForbiddenTime(model, startHour, startMinute, endHour, endMinute, true, index)
        }
        binding.startTimeView.let { view ->
            view.visibility = View.VISIBLE
        }
        binding.endTimeView.let { view ->
            view.visibility = View.VISIBLE
        }
        // The hint is shown only when saving is allowed, and hidden otherwise.
        binding.hintView.run {
            visibility = if (enabled) View.VISIBLE else View.GONE
        }
       binding.saveButton.isEnabled = enabled
    }
    
    fun getIndex(): Int {
        return index
    }

    /**
     * Called on the IO dispatcher from onSaveClick. It passes the current mode, times, index and
     * `code`, and the view model hands its result to onResult.
     */
    private fun uploadDisableTime() {
        viewModel.sendDisableTime(
            openSwitch,
            addMode,
            model,
            startHour, startMinute,
            endHour, endMinute,
            index, code,
            ::onResult
        )
    }

}
