package com.dalrira.parent.lock.parent.alarm.ui

import android.content.Intent
import android.database.ContentObserver
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.alarm.AlarmAddAlarmActivity
import com.dalrira.parent.lock.parent.alarm.AlarmConfig
import com.dalrira.parent.lock.parent.alarm.AlarmInfoActivity
import com.dalrira.parent.lock.parent.alarm.bean.Alarm
import com.dalrira.parent.lock.parent.alarm.bean.BaseAlarm
import com.dalrira.parent.lock.parent.alarm.utils.ConnectionMonitor
import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper
import com.dalrira.parent.lock.parent.alarm.viewmodel.AlarmViewModel
import com.dalrira.parent.lock.parent.databinding.FragmentAlarmClockBinding
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.util.CursorUtils
import com.dalrira.parent.lock.parent.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * The alarms of the current child (AlarmActivity's page): each opens its info page; the add button
 * opens the add screen; a long press selects the parent's own alarms for deletion. The list is read
 * from the alarm provider and fetched again from the server whenever the host resumes; a failed
 * fetch shows the sync notice.
 */
class AlarmClockFragment : Fragment() {
    lateinit var binding: FragmentAlarmClockBinding
    var adapter: AlarmAdapter? = null
    var avatarLoaded = false
    var avatarDrawable: Drawable? = null
    val defaultAvatarRes = R.drawable.portrait_default
    private val alarms = mutableListOf<Alarm>()
    private val selected = mutableSetOf<Int>()
    private var selectionMode = false

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) = loadAlarms()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAlarmClockBinding.inflate(inflater, container, false)
        adapter = AlarmAdapter()
        binding.alarmList.adapter = adapter
        binding.addAlarm.setOnClickListener { startActivity(Intent(requireContext(), AlarmAddAlarmActivity::class.java)) }
        binding.deleteAlarms.setOnClickListener { deleteSelected() }
        notifyAdapterChangedFromCreateView(this)
        val device = DeviceHelper.getAllDevices().find { it.childId == TimeUtil.currentChildId() }
        setActivityTitle(this, getString(R.string.alarm_affection))
        showAvatarImage(device, binding.childAvatar, this)
        if (device != null) {
            loadAvatarImage(device, this, Ref.ObjectRef<AvatarLoadListener>().apply { element = AvatarLoadListener(this@AlarmClockFragment) })
        }
        requireContext().contentResolver.registerContentObserver(BaseAlarm.AlarmColumns.contentUri, true, observer)
        AlarmViewModel.obtain(requireActivity(), requireActivity()).resumedState.observe(viewLifecycleOwner) { resumed ->
            if (resumed == true) refresh()
        }
        return binding.root
    }

    override fun onDestroyView() {
        requireContext().contentResolver.unregisterContentObserver(observer)
        super.onDestroyView()
    }

    private fun refresh() {
        loadAlarms()
        AlarmConfig.getInstance().refresh(TimeUtil.currentChildId(), Consumer { ok ->
            lifecycleScope.launch(Dispatchers.Main) {
                updateSyncNoticeVisibility(this@AlarmClockFragment, Ref.BooleanRef().apply { element = !ok })
            }
        })
    }

    fun loadAlarms() {
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                val result = mutableListOf<Alarm>()
                val cursor = SettingsHelper.queryAlarms(requireContext().contentResolver, "childId = ? AND deleted = 0",
                    arrayOf(TimeUtil.currentChildId().toString()))
                try {
                    while (cursor != null && cursor.moveToNext()) result.add(Alarm(cursor))
                } finally {
                    CursorUtils.close(cursor)
                }
                result
            }
            alarms.clear()
            alarms.addAll(list)
            binding.emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            notifyAdapterChangedAfterTitle(this@AlarmClockFragment)
        }
    }

    private fun deleteSelected() {
        if (!ConnectionMonitor.isConnected(requireContext())) {
            onDeleteAlarmRetry(this)
            return
        }
        val ids = selected.toList()
        val resolver = requireContext().contentResolver
        SettingsHelper.runAsync {
            ids.forEach { id ->
                resolver.update(BaseAlarm.AlarmColumns.contentUri, android.content.ContentValues().apply { put("deleted", 1) },
                    "_id = ?", arrayOf(id.toString()))
            }
        }
        onDeleteAlarmSuccess(this)
    }

    fun exitSelectionMode() {
        selectionMode = false
        selected.clear()
        binding.deleteAlarms.visibility = View.GONE
        binding.addAlarm.visibility = View.VISIBLE
        adapter?.notifyDataSetChanged()
    }

    private fun enterSelectionMode(alarm: Alarm) {
        if (alarm.parentId != TimeUtil.currentParentId()) return
        selectionMode = true
        selected.add(alarm.rowId)
        binding.deleteAlarms.visibility = View.VISIBLE
        binding.addAlarm.visibility = View.GONE
        adapter?.notifyDataSetChanged()
    }

    inner class AlarmAdapter : RecyclerView.Adapter<AlarmAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val time: TextView = view.findViewById(R.id.alarm_item_time)
            val days: TextView = view.findViewById(R.id.alarm_item_days)
            val label: TextView = view.findViewById(R.id.alarm_item_label)
            val check: CheckBox = view.findViewById(R.id.alarm_item_check)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.alarm_clock_item, parent, false))

        override fun getItemCount() = alarms.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val alarm = alarms[position]
            val context = holder.itemView.context
            val calendar = SettingsHelper.getAlarmCalendar(System.currentTimeMillis(), alarm.hour, alarm.minutes)
            holder.time.text = DateFormat.format(if (DateFormat.is24HourFormat(context)) "kk:mm" else "h:mm", calendar)
            holder.days.text = alarm.describeDays(context)
            holder.label.text = SettingsHelper.decodeLabel(alarm.utf8Label)?.takeIf { it.isNotEmpty() } ?: alarm.label
            holder.check.visibility = if (selectionMode && alarm.parentId == TimeUtil.currentParentId()) View.VISIBLE else View.GONE
            holder.check.setOnCheckedChangeListener(null)
            holder.check.isChecked = selected.contains(alarm.rowId)
            holder.check.setOnCheckedChangeListener { _, checked ->
                if (checked) selected.add(alarm.rowId) else selected.remove(alarm.rowId)
            }
            holder.itemView.setOnClickListener {
                if (selectionMode) {
                    holder.check.toggle()
                } else {
                    startActivity(Intent(context, AlarmInfoActivity::class.java).putExtra("alarm", alarm))
                }
            }
            holder.itemView.setOnLongClickListener {
                enterSelectionMode(alarm)
                true
            }
        }
    }
}
