/*
 * Shows the time-limit settings screen for one mode, read from the fragment arguments, with three
 * sections (total, play and weixin), of which only the one matching viewModel.model is visible.
 * onViewCreated wires the section entries to navigation and, each time the view is resumed, resets
 * the view model and reloads it. Every stateLiveData emission goes through onModeChanged:
 * applySetting first stores the mode's TimeSettingEntity and three millisecond durations in
 * fields, then refreshAll reads those fields to fill each section. Because the refresh methods
 * only read that shared state, they must run after applySetting.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.util.DeviceInfo
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.databinding.FragmentTimeSettingBinding as FragmentForbiddenTimeListBinding
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity
import kotlinx.coroutines.launch

class TimeSettingFragment : Fragment {
    private lateinit var binding: FragmentForbiddenTimeListBinding
    private val viewModel by activityViewModels<TimeSettingViewModel>()
    /**
     * Last entity passed to applySetting. It stays null until the first emission, or when the view
     * model has no setting for this mode, and every refresh method then shows the no-restriction
     * text.
     */
    private var setting: TimeSettingEntity? = null

    /**
     * Play limit in milliseconds. First maps to play, second to weixin and third to total, as set
     * in applySetting.
     */
    private var firstDuration: Long = 0

    private var secondDuration: Long = 0

    private var thirdDuration: Long = 0

    /**
     * Read from the arguments on every access and falls back to 0 if there are none. isModeActive
     * is true only for 1 or 2.
     */
    private val mode: Int
        get() = arguments?.getInt("mode") ?: 0
    private val logTag: String
        get() = "TimeSettingFragment_$mode"
    /**
     * Putting the mode in the arguments bundle, not a field, is what lets it survive when the
     * framework recreates the fragment.
     */
    constructor(mode: Int):super() {
        arguments = bundleOf("mode" to mode)
    }
    /**
     * The no-argument form is what the framework calls when it recreates the fragment, and the
     * mode is then read from the restored arguments. retainInstance keeps the original instance
     * and its mode across configuration changes.
     */
    constructor() : this(0)
    var showRemains = false

    init {
        DeviceInfo.isExynosDevice()
    }

    /**
     * Turns milliseconds into whole hours and minutes, dropping leftover seconds. For example,
     * 5,400,000 ms gives 5400 s, so h = 1, t = 1800 and m = 30, which yields "1" plus hour plus
     * "30" plus minute. For 3,630,000 ms, m is 0, so only the hour part appears.
     */
    private fun formatDuration(duration: Long): String {
        val durationInSeconds = duration / 1000
        var res = ""
        var t: Long = durationInSeconds
        val h: Long = t / 3600
        if (h > 0L) {
            res += "$h${getString(R.string.hour)}"
        }
        t %= 3600
        val m: Long = t / 60
        if (m > 0L) {
            res += "$m${getString(R.string.minute)}"
        }
        // 如果为0分钟
        if (durationInSeconds <= 0) {
            res = "0" + getString(R.string.minute)
        } else if (durationInSeconds < 60){
            // Covers 1 to 59 seconds, e.g. 30,000 ms. Here h and m are both 0, so res was still
            // empty and is replaced rather than appended to.
            res  = getString(R.string.less_than_one_minute, "1")
        }
        return res
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        Logger.log(logTag, "showRemains $showRemains")
    }

    private fun applyPlayFlag(isEnabled: Boolean) {
    }

    private fun applyWeixinFlag(isEnabled: Boolean) {
    }

    private fun applyTotalFlag(isEnabled: Boolean) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentForbiddenTimeListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // The block starts each time the view reaches RESUMED and is cancelled when it drops
        // below, so returning from the time-select or forbidden-list screens reloads the data. The
        // reset comes before the loads so that state from the previous visit is cleared first.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                Logger.log(logTag, "onResume, loadData")
                viewModel.resetState()
                viewModel.loadSettingsFlow()
                viewModel.loadUsages()
            }
        }
        // Bound to the view lifecycle, so the observer is removed with the view and is added again
        // when it is recreated. The emitted value is passed along, but onModeChanged does not use
        // it.
        viewModel.stateLiveData.observe(
            viewLifecycleOwner
        ) {model ->
            onModeChanged(model)
        }
    }

    /**
     * Mode 1 counts as in effect on weekdays and mode 2 on weekends. For example, with
     * isWeekendModel true, mode 1 returns false and its used-time row is hidden.
     */
    private fun isModeActive() : Boolean {
        return (mode == 1 && !viewModel.isWeekendModel) ||
                (mode == 2 && viewModel.isWeekendModel)
    }

    /**
     * 绑定第三部分即总时长
     */
    private fun bindTotalSection() {
        binding.sectionTotal.switchSummary.text = getString(R.string.switch_summary_total)
        binding.sectionTotal.durationEntry.setOnClickListener {
            openTimeSelect()
        }
        binding.sectionTotal.forbiddenListEntry.setOnClickListener { openForbiddenList() }
        // 点击去我的临时时段
        binding.sectionTotal.tempSelectEntry.setOnClickListener { openTimeSelect(true) }
    }

    /**
     * The "model" key carries this fragment's mode. isSelectTemp is true only from the
     * temporary-period entries.
     */
    private fun openTimeSelect(isSelectTemp: Boolean = false) {
        val args = bundleOf(
            "model" to mode,
            "isSelectTemp" to isSelectTemp
        )
        try {
            binding.root.findNavController()
                .navigate(R.id.action_timeSettingContainerFragment_to_timeSelectFragment, args)
        } catch (e: Exception) {
        }
    }

    /**
     * 绑定第一部分即游戏时长控制部分
     */
    private fun bindPlaySection() {
        binding.sectionPlay.switchSummary.text = getString(R.string.switch_summary_play)
        binding.sectionPlay.summaryTermTitle.text = getString(R.string.summary_forbidden_play_time)
        binding.sectionPlay.durationEntry.setOnClickListener {
            openTimeSelect()
        }
        binding.sectionPlay.forbiddenListEntry.setOnClickListener {
            openForbiddenList()
        }
        // 点击去我的临时时段
        binding.sectionPlay.tempSelectEntry.setOnClickListener {
            openTimeSelect(true)
        }
    }

    private fun openForbiddenList() {
        val args = bundleOf(
            "model" to mode
        )
        try {
            binding.root.findNavController()
                .navigate(R.id.action_timeSettingContainerFragment_to_forbiddenTimeListFragment, args)
        } catch (e: Exception) {
        }
    }

    private fun bindWeixinSection() {
        binding.sectionWeixin.switchSummary.text = getString(R.string.switch_summary_weixin)
        binding.sectionWeixin.summaryTermTitle.text = getString(R.string.summary_forbidden_weixin_time)
        binding.sectionWeixin.durationEntry.setOnClickListener {
            openTimeSelect()
        }
        binding.sectionWeixin.forbiddenListEntry.setOnClickListener { openForbiddenList() }
        // 点击去我的临时时段
        binding.sectionWeixin.tempSelectEntry.setOnClickListener { openTimeSelect(true) }
    }

    private fun bindViews() {
        bindTotalSection()
        bindPlaySection()
        bindWeixinSection()
    }

    /**
     * 刷新头部信息
     */
    private fun refreshHeader() {
    }


    /**
     * 刷新第三个部分即“总时长”部分信息
     */
    private fun refreshTotalSection() {
        // viewModel.model picks the single visible section: 3 for total, 1 for play, 2 for weixin.
        // Any other value hides all three, because each refresh method hides its own section.
        if (viewModel.model != 3) {
            binding.sectionTotal.root.visibility = View.GONE
            return
        }
        binding.sectionTotal.root.visibility = View.VISIBLE
        binding.sectionTotal.usedTimeLayout.visibility = if (isModeActive()) View.VISIBLE else View.GONE
        binding.sectionTotal.timeSliderDuration.text = formatDuration(thirdDuration)
        // Negative usage is clamped to 0, and the value is then converted to seconds. For example,
        // 5,000,000 ms gives 5000 s, shown as 1 hour and (5000 % 3600) / 60 = 23 minutes, with the
        // remaining 20 s dropped.
        val used = viewModel.computeTimeLength(mode).coerceAtLeast(0L) / 1000
        binding.sectionTotal.usedHours.text = (used / 3600).toInt().toString()
        binding.sectionTotal.usedMinutes.text = (used % 3600 / 60).toInt().toString()

        // Only an enabled setting with a non-empty list shows a count. A null setting, a disabled
        // flag or an empty list all end up as no_disallowed_restrict.
        val desc = when {
            setting == null -> null
            !setting!!.isTotalForbiddenEnabled() -> getString(R.string.no_disallowed_restrict)
            setting!!.getTotalForbiddenTimes().size > 0 -> getString(R.string.number_of_forbodden_time, "${setting!!.getTotalForbiddenTimes().size}")
            else -> getString(R.string.no_disallowed_restrict)
        }
        binding.sectionTotal.forbiddenSummary.text = desc ?: getString(R.string.no_disallowed_restrict)

        // The view receives the list only when forbidding is enabled, and null otherwise,
        // including when there is no setting.
        binding.sectionTotal.forbiddenTimeView.setForbidds(
            if (setting == null) null else {
                if (setting!!.isTotalForbiddenEnabled()) {
                    setting!!.getTotalForbiddenTimes()
                } else {
                    null
                }
            }
        )
    }

    /**
     * 刷新第一个部分信息
     */
    private fun refreshPlaySection() {
        if (viewModel.model != 1) {
            binding.sectionPlay.root.visibility = View.GONE
            return
        }
        binding.sectionPlay.root.visibility = View.VISIBLE
        binding.sectionPlay.usedTimeLayout.visibility =
            if (isModeActive()) View.VISIBLE else View.GONE
        binding.sectionPlay.timeSliderDuration.text = formatDuration(firstDuration)
        val used = viewModel.computeTimeLength(mode).coerceAtLeast(0L) / 1000
        binding.sectionPlay.usedHours.text = (used / 3600).toInt().toString()
        binding.sectionPlay.usedMinutes.text = (used % 3600 / 60).toInt().toString()

        val desc = when {
            setting == null -> null
            !setting!!.isPlayForbiddenEnabled() -> getString(R.string.no_disallowed_restrict)
            setting!!.getPlayForbiddenTimes().size > 0 -> getString(R.string.number_of_forbodden_time, "${setting!!.getPlayForbiddenTimes().size}")
            else -> getString(R.string.no_disallowed_restrict)
        }
        binding.sectionPlay.forbiddenSummary.text = desc ?: getString(R.string.no_disallowed_restrict)
        binding.sectionPlay.forbiddenTimeView.setForbidds(
            if (setting == null) null else {
                if (setting!!.isPlayForbiddenEnabled()) {
                    setting!!.getPlayForbiddenTimes()
                } else {
                    null
                }
            }
        )
    }

    /**
     * 刷新第二个部分信息
     */

    private fun refreshWeixinSection() {
        if (viewModel.model != 2) {
            binding.sectionWeixin.root.visibility = View.GONE
            return
        }
        binding.sectionWeixin.root.visibility = View.VISIBLE
        binding.sectionWeixin.usedTimeLayout.visibility =
            if (isModeActive()) View.VISIBLE else View.GONE
        // Unlike the other two sections, the used time is written only while the mode is in
        // effect. When it is not, the row is hidden and keeps its earlier text.
        if (isModeActive()) {
            val used = viewModel.computeTimeLength(mode).coerceAtLeast(0L) / 1000
            binding.sectionWeixin.usedHours.text = (used / 3600).toInt().toString()
            binding.sectionWeixin.usedMinutes.text = (used % 3600 / 60).toInt().toString()
        }

        binding.sectionWeixin.timeSliderDuration.text = formatDuration(secondDuration)
        val desc = when {
            setting == null -> null
            !setting!!.isWeixinForbiddenEnabled() -> getString(R.string.no_disallowed_restrict)
            setting!!.getWeixinForbiddenTimes().size > 0 -> getString(R.string.number_of_forbodden_time, "${setting!!.getWeixinForbiddenTimes().size}")
            else -> getString(R.string.no_disallowed_restrict)
        }
        binding.sectionWeixin.forbiddenSummary.text = desc ?: getString(R.string.no_disallowed_restrict)
        binding.sectionWeixin.forbiddenTimeView.setForbidds(
            if (setting == null) null else {
                if (setting!!.isWeixinForbiddenEnabled()) {
                    setting!!.getWeixinForbiddenTimes()
                } else {
                    null
                }
            }
        )
    }


    /**
     * 刷新全部界面信息
     */
    private fun refreshAll() {
        // 更新头部状态
        refreshHeader()
        // 更新各自部分状态
        refreshTotalSection()
        refreshPlaySection()
        refreshWeixinSection()
    }

    /**
     * 根据当前模式重新读取设置并刷新界面
     */
    private fun onModeChanged(integer: Int?) {
        // The setting is looked up by this fragment's mode, not by the integer passed in.
        applySetting(
            viewModel.getSettingsForModel(mode)
        )
        refreshAll()
    }


    private fun applySetting(setting: TimeSettingEntity?) {
        Logger.log(logTag, "updateSetting mode: $mode, changed from ${this.setting}")
        Logger.log(logTag, "updateSetting,  to apply setting: $setting")
        // The field is assigned before the null check, so a null setting clears the previous one.
        // The three durations, however, keep their last values.
        this.setting = setting
        if (setting == null) {
            return
        }
        applyPlayFlag(setting.isPlayEnabled())
        // Minutes become milliseconds here. For example, 90 minutes gives 5,400,000 ms, which
        // formatDuration turns back into "1" hour "30" minute.
        setThirdDuration(setting.getTotalMinutes() * 60000L)

        applyTotalFlag(setting.isTotalEnabled())
        setFirstDuration(setting.getPlayMinutes() * 60000L)

        applyWeixinFlag(setting.isWeixinEnabled())
        setSecondDuration(setting.getWeixinMinutes() * 60000L)
    }


    /**
     * Only stores the value. The screen shows it at the next refreshAll.
     */
    fun setFirstDuration(firstDuration: Long) {
        this.firstDuration = firstDuration
    }

    fun setSecondDuration(secondDuration: Long) {
        this.secondDuration = secondDuration
    }

    fun setThirdDuration(thirdDuration: Long) {
        this.thirdDuration = thirdDuration
    }

}
