/*
 * Shows the details of one alarm: its time, AM/PM with repeat days, label, a status description,
 * and the parent who set it, with an avatar and colours chosen by gender. onCreateView inflates
 * the binding and calls setUpData, which reads the alarm from the shared AlarmViewModel, watches
 * the 24-hour setting, starts the parent lookup and registers a time-change receiver. The parent
 * entity reaches loadAvatar. When the image finishes or fails (through AvatarLoadListener), or at
 * once when there is no entity, refreshAll sets isDataReady and fills every view. Until then the
 * 24-hour observer and the receiver skip their updates.
 */
package com.dalrira.parent.lock.parent.alarm.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.alarm.bean.Alarm
import com.dalrira.parent.lock.parent.profiles.ui.MemberRepository
import com.dalrira.parent.lock.parent.profiles.ui.MemberViewModel
import com.dalrira.parent.lock.parent.util.ImageLoader

import com.dalrira.parent.lock.parent.util.IdentityIconUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.alarm.utils.FestivalUtil
import com.dalrira.parent.lock.parent.alarm.viewmodel.AlarmViewModel
import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper
import com.dalrira.parent.lock.parent.databinding.FragmentAlarmInfoBinding
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity

import java.text.DateFormatSymbols
import java.util.Calendar

import kotlin.properties.Delegates

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlarmInfoFragment : Fragment() {
    private lateinit var binding: FragmentAlarmInfoBinding
    private lateinit var memberViewModel: MemberViewModel
    private lateinit var alarmViewModel: AlarmViewModel
    private lateinit var is24Hour: MutableLiveData<Boolean>
    private lateinit var alarm: Alarm
    private var isMale: Boolean = true
    /**
     * Starts false and is set only by refreshAll; the 24-hour observer and updateDescription read
     * it so they draw nothing before the alarm and parent have been shown once.
     */
    @Volatile
    private var isDataReady: Boolean = false

    /**
     * A notNull delegate, so reading maxParentNameDisplayLength before setUpData assigns it throws
     * IllegalStateException.
     */
    private val maxNameLengthDelegate = Delegates.notNull<Int>()
    private var maxParentNameDisplayLength by maxNameLengthDelegate

    /**
     * Indexed with Calendar.AM and Calendar.PM in updateAmPm; the strings come from the default
     * locale at construction time.
     */
    private val amPmStrings: Array<String> = DateFormatSymbols().amPmStrings

    // Refreshes the description when the time, date or time zone changes
    private val timeChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.d("AlarmInfoFragment", "onReceive, action = ${intent.action}")
            // ACTION_TIME_TICK fires every minute, so the description is recomputed regularly;
            // updateDescription itself returns early until the data is ready.
            updateDescription()
        }

    }

    /**
     * Runs on the main dispatcher so the view work happens on the main thread whichever thread
     * delivered the entity. With an entity, the avatar URL loads with an identity-based default
     * image and the listener triggers refreshAll. Without one, no listener is attached, so
     * refreshAll is called directly after setting the default portrait.
     */
    private fun loadAvatar(entity: MemberEntity?) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (entity != null) {
                ImageLoader.loadImage(
                    ParentApplication.getInstance().applicationContext,
                    entity.avatarUrl,
                    IdentityIconUtils.getDefaultAvatar(ParentApplication.getInstance().applicationContext, entity.identity),
                    binding.parentAvatar,
                    AvatarLoadListener(this@AlarmInfoFragment, entity)
                )
            } else {
                ImageLoader.loadImage(
                    ParentApplication.getInstance().applicationContext,
                    null,
                    com.dalrira.parent.lock.parent.R.drawable.portrait_default,
                    binding.parentAvatar
                )
                refreshAll(entity)
            }
        }
    }

    private fun setUpData() {
        // 从资源文件获取最大显示长度
        maxParentNameDisplayLength = requireContext().resources.getInteger(
            R.integer.alarm_info_max_parent_name_display_length
        )
        memberViewModel = ViewModelProvider(this).get(MemberViewModel::class.java)
        alarmViewModel = AlarmViewModel.getInstance(requireActivity(), requireActivity())
        // Assumes the view model's alarm LiveData is mutable and already holds a value; the cast
        // or the !! throws otherwise.
        alarm = (alarmViewModel.alarm as MutableLiveData<*>).value!! as Alarm
        is24Hour = alarmViewModel.is24Hour
        // Before the first refreshAll this observer does nothing; after it, changing the setting
        // redraws the time and the AM/PM suffix.
        is24Hour.observe(viewLifecycleOwner) {
            if (isDataReady) {
                updateTime(it)
                updateAmPm(it)
            }
        }
        // For the current child the parent comes through the view model's parentEntity LiveData,
        // and getEntityParentIdFlow starts that lookup. Otherwise the repository hands the result
        // straight to loadAvatar.
        if (alarm.childId == TimeUtil.getCurrentChildId()) {
            memberViewModel.parentEntity.observe(viewLifecycleOwner) {
                loadAvatar(it)
            }
            memberViewModel.getEntityParentIdFlow(alarm.parentId)
        } else {
            MemberRepository.getInstance().getParent(alarm.parentId, alarm.childId, ::loadAvatar)
        }

        // Registered on the application context, so onDestroyView must unregister it from that
        // same context; each new view registers it again.
        ParentApplication.getInstance().applicationContext.registerReceiver(timeChangeReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(Intent.ACTION_DATE_CHANGED)
        })
    }

    /**
     * Internal so AvatarLoadListener can call it. A missing 24-hour value is treated as 12-hour.
     * updateParentInfo runs first because it sets isMale, which updateLabel uses for its text
     * colour.
     */
    internal fun refreshAll(entity: MemberEntity?) {
        if (!isDataReady) {
            isDataReady = true
        }
        val is24Hour = is24Hour.value ?: false
        updateParentInfo(entity)
        updateTime(is24Hour)
        updateAmPm(is24Hour)
        updateLabel()
        updateDescription()
    }

    override fun onDestroyView() {
        // Pairs with the registration in setUpData; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        ParentApplication.getInstance().applicationContext.unregisterReceiver(timeChangeReceiver)
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAlarmInfoBinding.inflate(inflater, container, false)
        setUpData()
        return binding.root
    }

    private fun updateLabel() {
        binding.alarmLabel.text = if (TextUtils.isEmpty(alarm.utf8Label)) {
            alarm.label
        } else {
            SettingsHelper.decodeLabel(alarm.utf8Label)
        }
        binding.alarmLabel.setTextColor(
            ParentApplication.getInstance().applicationContext.getColor(
                if (isMale) R.color.alarm_info_male_text_color else R.color.alarm_info_female_text_color
            )
        )
    }

    private fun updateTime(is24Hour: Boolean) {
        // "h:mm" has no AM/PM marker; updateAmPm appends it to the days text instead.
        val format = if (is24Hour) "kk:mm" else "h:mm"
        val current = System.currentTimeMillis()
        binding.alarmTime.text =
            DateFormat.format(format, SettingsHelper.getAlarmCalendar(current, alarm.hour, alarm.minutes))
        binding.alarmTime.visibility = View.VISIBLE
    }

    private fun updateAmPm(is24Hour: Boolean) {
        var description = alarm.describeDays(ParentApplication.getInstance().applicationContext)
        if (!is24Hour) {
            val current = System.currentTimeMillis()
            val calendar = SettingsHelper.getAlarmCalendar(current, alarm.hour, alarm.minutes)
            val hours = calendar.timeInMillis
            // Builds a noon instant from the alarm's own instant and compares the two. Anything
            // earlier is AM and anything else is PM, so an alarm at exactly 12:00 shows PM.
            val noon = SettingsHelper.getAlarmCalendar(hours, 12, 0).timeInMillis
            val ampm = if (hours < noon) amPmStrings[Calendar.AM] else amPmStrings[Calendar.PM]
            description += " $ampm"
        }

        binding.alarmDays.text = description
        binding.alarmDays.visibility = View.VISIBLE
    }

    /**
     * Chooses the status text: a closed message for disabled alarms, holiday-aware limit text for
     * legal-working-day repeats, and for other alarms either the limit text or a
     * deletes-after-today notice once a one-off time has passed.
     */
    private fun updateDescription() {
        // 如果数据还没准备好，则不更新
        if (!isDataReady) {
            return
        }
        val context = ParentApplication.getInstance().applicationContext
        val current = System.currentTimeMillis()
        val description = if (alarm.enabled) {
            // Legal-working-day repeats need the holiday preferences. If these are missing, the
            // description is empty and the previous text is kept.
            if (alarm.daysOfWeek.isLegalWorkingDay) {
                val holidayPref = FestivalUtil.getHolidayPreferences(context)
                if (holidayPref != null) {
                    SettingsHelper.getAlarmTimeLimitText(holidayPref, context, alarm)
                } else {
                    Logger.w("AlarmInfoFragment", "updateDescription, can't get holiday preference!")
                    ""
                }
            } else {
                if (alarm.singleTime == Alarm.SINGLE_TIME_NO) {
                    if (alarm.daysOfWeek.isRepeatSet) {
                        SettingsHelper.getAlarmTimeLimitText(
                            null,
                            context,
                            alarm
                        )
                    } else {
                        // An alarm that is not single-time but has no repeat days behaves like a
                        // one-off here: once its time is past, it shows the deletes-after-today
                        // notice.
                        if (alarm.time < current) {
                            context.getString(R.string.alarm_single_time_will_delete_after_today)
                        } else {
                            SettingsHelper.getAlarmTimeLimitText(
                                null,
                                context,
                                alarm
                            )
                        }

                    }
                } else {
                    if (alarm.time < current) {
                        context.getString(R.string.alarm_single_time_will_delete_after_today)
                    } else {
                        SettingsHelper.getAlarmTimeLimitText(
                            null,
                            context,
                            alarm
                        )
                    }
                }
            }
        } else {
            context.getString(R.string.alarm_closed)
        }

        // An empty description leaves the view's existing text and visibility unchanged.
        if (description.isNotEmpty()) {
            binding.alarmDescription.text = description
            binding.alarmDescription.visibility = View.VISIBLE
        }
    }

    private fun updateParentInfo(entity: MemberEntity?) {

        // Name priority is identity, then the entity's name, then the view model's parentName. For
        // example, an empty identity and an empty name fall through to parentName. The !! throws
        // if parentName holds no value.
        val n = entity?.let {
            if (it.identity.isEmpty()) {
                if (it.name.isEmpty()) alarmViewModel.parentName.value!! else it.name
            } else it.identity
        } ?: alarmViewModel.parentName.value!!

        // With no entity, isMale keeps its previous value, which starts as true.
        if (entity != null) {
            isMale = IdentityIconUtils.isMale(
                ParentApplication.getInstance().applicationContext,
                entity.identity
            )
        }

        // Falls back to the generic parent string when every source is null or empty.
        val name = if (n.isNullOrEmpty()) {
            resources.getString(R.string.alarm_parent)
        } else {
            n
        }

        binding.infoBackground.setImageResource(
            if (isMale) R.drawable.alarm_info_male_bg else R.drawable.alarm_info_female_bg
        )
        binding.parentIdentity.setBackgroundResource(
            if (isMale) R.drawable.alarm_info_indentity_male_bg else R.drawable.alarm_info_indentity_female_bg
        )
        binding.remindFrom.text = ParentApplication.getInstance().applicationContext.getString(
            R.string.alarm_remind_from, truncateParentName(name)
        )
        binding.remindFrom.setTextColor(
            ParentApplication.getInstance().applicationContext.getColor(
                if (isMale) R.color.alarm_info_male_text_color else R.color.alarm_info_female_text_color
            )
        )
    }

    // Shortens the name to the maximum display length and appends an ellipsis
    private fun truncateParentName(name: String): String {
        // Length is counted in UTF-16 units. For example, with a maximum of 4, "Alexandra" becomes
        // "Alex...".
        return if (name.length > maxParentNameDisplayLength) {
            name.substring(0, maxParentNameDisplayLength) + "..."
        } else {
            name
        }
    }
}
