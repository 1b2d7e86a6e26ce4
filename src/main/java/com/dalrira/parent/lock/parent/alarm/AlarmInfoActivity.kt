/*
 * Shows the details of one stored alarm. The companion's start checks the notification's string
 * extras and the receipt's expiry, then asks SettingsHelper.runInBackground to run openAlarmInfo.
 * openAlarmInfo confirms the child is still an active device, loads the alarm row matching parent,
 * child and timestamp, and launches this activity with the Alarm in the intent. onCreate stores
 * that alarm and the parent name in AlarmViewModel and adds AlarmInfoFragment. attachBaseContext
 * and getResources both go through LocaleManager, so the screen resolves strings with its locale.
 */
package com.dalrira.parent.lock.parent.alarm

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.alarm.bean.Alarm
import com.dalrira.parent.lock.parent.alarm.ui.AlarmInfoFragment
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.dalrira.parent.lock.parent.util.LocaleManager
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.alarm.viewmodel.AlarmViewModel
import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper
import com.dalrira.parent.lock.parent.databinding.AlarmInfoBinding
import com.dalrira.parent.lock.parent.util.CursorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AlarmInfoActivity: AppCompatActivity(), View.OnClickListener {
  private lateinit var binding: AlarmInfoBinding

  override fun attachBaseContext(newBase: Context) {
    // The base context is wrapped before super so every lookup through it already sees
    // LocaleManager's configuration.
    val context = LocaleManager.getInstance().wrapContext(newBase)
    super.attachBaseContext(context)
  }

  override fun getResources(): Resources {
    // Runs on every resource request, so the adjustment applies to each call rather than once at
    // creation.
    return LocaleManager.getInstance().adjustResources(baseContext,
      super.getResources())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = AlarmInfoBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // The activity is its own listener, and onClick reacts only to this button.
    binding.backButton.setOnClickListener(this)

    // A missing extra yields null, and that null is still posted to the view model.
    val alarm = intent.getParcelableExtra<Alarm>("alarm")
    (AlarmViewModel.get(this, this).alarm as androidx.lifecycle.MutableLiveData<Any?>).value = alarm
    // Defaults to an empty name because openAlarmInfo only adds the extra when the name is
    // non-empty.
    AlarmViewModel.get(this, this).parentName.value = intent.getStringExtra("parentName") ?: ""
    // After a recreation the fragment manager has restored the fragment already.
    if (savedInstanceState == null) supportFragmentManager.beginTransaction()
      .add(R.id.frameLayout, AlarmInfoFragment())
      .commit()
  }

  override fun onClick(v: View) {
    if (v == binding.backButton) {
      // When no up navigation happens, the code starts the declared parent activity if there is
      // one and ignores ActivityNotFoundException; the screen finishes in either case.
      val up = onSupportNavigateUp()
      if (!up) {
        try {
          val intent = parentActivityIntent
          if (intent != null) {
            startActivity(intent)
          }
        } catch (ex: ActivityNotFoundException) {
        }
        finish()
      }
    }
  }

  companion object {
    /**
     * Does a blocking content query, so start calls it through SettingsHelper.runInBackground;
     * toasts are therefore posted to the Main dispatcher.
     */
    fun openAlarmInfo(
      sParentId: Long,
      context: Context,
      sChildId: Long,
      sTimestamp: Long,
      parentName: String?,
    ) {
      // A child missing from the active devices gets a toast, and no query is run.
      val deviceList = DeviceHelper.getAllActiveDevices().map { it.childId }
      if (!deviceList.contains(sChildId)) {
        GlobalScope.launch(Dispatchers.Main) {
          ToastUtil.showToast(context, R.string.alarm_device_no_bind)
        }
        return
      }
      var cursor: Cursor? = null
      try {
        // A null cursor returns silently without a toast.
        cursor =
          SettingsHelper.query(context.contentResolver,
            "parentId = ${sParentId} AND childId = ${sChildId} AND timestamp = ${sTimestamp}", null)
        if (null == cursor) {
          return
        }
        if (cursor.count == 0) {
          // alarm delete, only show a toast
          GlobalScope.launch(Dispatchers.Main) {
            ToastUtil.showToast(context, R.string.alarm_deleted)
          }
          return
        }
        // If several rows match, only the first is shown.
        if (cursor.moveToFirst()) {
          val alarm = Alarm(cursor)
          val intent = Intent(context, AlarmInfoActivity::class.java)
          // Required because the context may be an application context rather than an activity.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          intent.putExtra("alarm", alarm)
          if (!parentName.isNullOrEmpty()) {
            intent.putExtra("parentName", parentName)
          }
          context.startActivity(intent)
        }
      } catch (e: Throwable) {
        // Any failure in the query, in Alarm(cursor) or in startActivity is logged here and not
        // rethrown.
        Logger.error("AlarmInfoActivity",
          "openAlarmInfo, sParentId = $sParentId, sChildId = $sChildId, sTimestamp = $sTimestamp, e = $e")
      } finally {
        // The finally block also runs on the early returns above, so the cursor is closed on every
        // path; it is null here when the query returned null or threw.
        CursorUtils.close(cursor)
      }
    }

    fun start(appContext: Context,
              sParentId: String?,
              parentName: String?,
              sChildId: String?,
              sTimestamp: String?,
              sArrivalTime: String?) {
      // All four strings are required; if any is null or empty, the method logs a warning and
      // opens nothing.
      if (sParentId.isNullOrEmpty() || sChildId.isNullOrEmpty() || sTimestamp.isNullOrEmpty()
        || sArrivalTime.isNullOrEmpty()) {
        Logger.warn("NotificationEntity",
          "onItemClick, old alarm receipt notification, don't support start activity now!!!!")
        return
      }
      // Expiry is checked first, from the arrival time; a non-numeric string such as "12a" throws
      // in toLong and is logged in onFailure.
      kotlin.runCatching {
        if (SettingsHelper.isReceiptExpired(sArrivalTime.toLong())) {
          // has expired, only show a toast
          ToastUtil.showToast(appContext,
            R.string.alarm_notification_alarm_receipt_expired)
        } else {
          // All three ids are parsed before anything is scheduled, so a bad sTimestamp aborts the
          // call even after parentId and childId parsed.
          val parentId = sParentId.toLong()
          val childId = sChildId.toLong()
          val timestamp = sTimestamp.toLong()
          SettingsHelper.runInBackground{
            openAlarmInfo(parentId, appContext, childId, timestamp, parentName)
          }
        }
      }.onFailure {
        it.printStackTrace()
        Logger.error("AlarmInfoActivity",
          "start, sParentId = $sParentId, sChildId = $sChildId, sTimestamp = $sTimestamp, e = $it")
      }
    }
  }
}
