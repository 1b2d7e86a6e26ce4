/*
 * Opens the homework reminder screen for a child, but only after checking on an IO coroutine that
 * the child's device is in the bound device list and that the network is up. A loading dialog is
 * shown on the caller's activity first. Each of the three branches below dismisses it on the main
 * thread: detail success, detail failure, or a failed local check. The user sees either a toast or
 * a started HomeworkRemindActivity.
 */
package com.dalrira.parent.lock.parent.homework

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalralia.homeworkremind.HomeworkRepository
import com.dalralia.homeworkremind.tip.HomeworkRemindActivity
import com.dalralia.parent.wish.system.ConnectivityMonitor
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.Logger as LogHelper
import com.dalrira.parent.lock.parent.ui.dialog.LoadingDialog
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object HomeworkActivityTool {

    private val TAG = "HomeworkActivityTool"

    fun startHomeworkRemind(viewContext: Context, homeworkId: String?, content: String?, childId: Long) {
        // A null homeworkId becomes 0. The same idLong goes to both the detail request and the
        // reminder screen.
        val idLong = homeworkId?.toLong() ?: 0L
        Logger.i(TAG, "homeworkId = $homeworkId, idLong = $idLong, content = $content, childId = $childId")
        val dialogBeginTime = System.currentTimeMillis()
        val dialog = LoadingDialog()
        // The cast makes an Activity context a precondition. Later steps cast it further to
        // AppCompatActivity to reach its lifecycleScope.
        dialog.show(viewContext as Activity, false)
        // The device list and connectivity are read off the main thread. All UI work is posted
        // back through the activity's lifecycleScope on Dispatchers.Main, which ties it to that
        // activity's lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            val currBindList: List<DeviceEntity> = DeviceHelper.allDevices
            val currBindIdsList: List<Long> = currBindList.map { it.childId }
            val netConnect: Boolean =
                ConnectivityMonitor.isNetworkConnected(ParentApplication.sInstance.applicationContext)
            Logger.i(TAG, "netConnect = $netConnect, childId = $childId, currBindList = $currBindList")
            // The network request runs only when both checks pass. Otherwise the else branch picks
            // the toast, and no_network wins when both checks fail.
            if (currBindIdsList.contains(childId) && netConnect) {
                HomeworkRepository.getNetHomeworkDetail(childId, idLong, { homework ->
                    (viewContext as AppCompatActivity).lifecycleScope.launch(Dispatchers.Main) {
                        if (homework == null) {
                            LogHelper.error(TAG, "getNetHomeworkDetail return NULL")
                            Toast.makeText(
                                viewContext.applicationContext,
                                R.string.homework_data_error,
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            LogHelper.info(TAG, "getNetHomeworkDetail = $homework")
                            HomeworkRemindActivity.start(viewContext, childId, idLong, null)
                        }
                        dialog.dismiss()
                    }
                }) {
                    LogHelper.error(TAG, "getNetHomeworkDetail ERROR = $it")
                    (viewContext as AppCompatActivity).lifecycleScope.launch(Dispatchers.Main) {
                        // Reads the error message as a numeric code. A null exception or message
                        // gives null, and a non-numeric message throws NumberFormatException,
                        // which maps to 0.
                        val errorCode: Int? = try {
                            it?.message?.toInt()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            0
                        }
                        // Only a code of exactly 440001 shows homework_data_been_delete. Null, 0
                        // and every other code show the generic homework_data_error.
                        if (errorCode == null || errorCode != 440001) {
                            Toast.makeText(
                                viewContext.applicationContext,
                                R.string.homework_data_error,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                viewContext.applicationContext,
                                R.string.homework_data_been_delete,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        dialog.dismiss()
                    }
                }
            } else {
                // 保证加载框至少显示 600ms
                val left: Long = abs(System.currentTimeMillis() - dialogBeginTime)
                // Worked example: if the checks took 150 ms, left is 150 and the coroutine sleeps
                // 450 ms before the toast. At 600 ms or more there is no delay.
                if (left < 600) {
                    delay(abs(600 - left))
                }
                (viewContext as AppCompatActivity).lifecycleScope.launch(Dispatchers.Main) {
                    Toast.makeText(
                        viewContext.applicationContext,
                        if (!netConnect) R.string.no_network else R.string.homework_device_no_bind,
                        Toast.LENGTH_LONG
                    ).show()
                    dialog.dismiss()
                }
            }
        }
    }
}
