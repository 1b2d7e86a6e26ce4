/*
 * Turns incoming push messages into homework receipt notifications and tells registered listeners
 * about them. handleLogMessageEntityPush dispatches on the push type and, for the receipt type,
 * calls handleLogHomeworkReceipt. That method parses the JSON payload, fills the caller's
 * AppUsageEntity in place with a name, formatted content and ids, and starts a background refresh
 * of the child's first homework list page. The manager is a lazily created process-wide singleton
 * reached through instance.
 */
package com.dalrira.parent.lock.parent.homework

import android.text.TextUtils
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalralia.homeworkremind.HomeworkRepository
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity
import com.dalralia.homeworkremind.http.bean.HomeworkReceipt
import com.dalralia.homeworkremind.utils.ReceiptTemplate
import com.dalrira.parent.lock.parent.util.JsonUtil
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.Logger as LogHelper
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeworkPushManager private constructor() {

    /**
     * Copy-on-write means the notify loop iterates a snapshot, so listeners can change
     * concurrently without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<PushListener>()

    fun handleLogMessageEntityPush(
        pushType: Int,
        pushContent: String?,
        notificationEntity: AppUsageEntity
    ): Boolean {
        Logger.log(TAG, "handleLogMessageEntityPush, msgType = $pushType, ext = $pushContent")
        // Both ids stay 0 for any push type other than the one handled below. Such pushes return
        // true and notify no listeners.
        var id1 = 0L
        var id2 = 0L
        when (pushType) {
            // 作业回执消息
            30002 -> {
                val ids = handleLogHomeworkReceipt(pushContent, notificationEntity)
                id1 = ids.first
                id2 = ids.second
                // 发出通知给听者
                for (listener in listeners) listener.onPushReceived(pushType, id1, id2)
            }
        }
        // Returns false only when the parsed studentId is -1. A failed parse leaves id2 at 0 and
        // still returns true.
        return id2 != -1L
    }

    /**
     * Returns the pair (homework id, student id), or (0, 0) when messageExt is null, fails to
     * parse, or any step throws, because the catch discards the error. notificationEntity is
     * modified in place, and any fields set before a throw stay set.
     */
    fun handleLogHomeworkReceipt(
        messageExt: String?,
        notificationEntity: AppUsageEntity
    ): Pair<Long, Long> {
        var id1 = 0L
        var id2 = 0L
        try {
            messageExt?.run {
                JsonUtil.fromJson(this, HomeworkReceipt::class.java)?.run {
                    var name = notificationEntity.name
                    // An existing non-blank name is kept. Otherwise studentName is used if it is
                    // non-empty, else the cached device name for the entity's childId.
                    if (name.isNullOrBlank()) if (!TextUtils.isEmpty(studentName)) {
                        notificationEntity.name = studentName
                    } else {
                        notificationEntity.name = DeviceHelper.getCachedDeviceName(notificationEntity.childId)
                    }
                    name = notificationEntity.name
                    // If the name is still null, an empty string is passed to the template.
                    val receiptContent: String =
                        ReceiptTemplate.format(templateNum, name ?: "", massage)
                    Logger.i(TAG, "handleLogMessageEntityPush, homeworkId = $id, receiptContent = $receiptContent")
                    notificationEntity.content = receiptContent
                    notificationEntity.homeworkId = id.toString()
                    notificationEntity.studentId = studentId.toString()
                    // Refreshes the child's first homework list page in the background. The result
                    // is only logged and does not affect the returned ids.
                    GlobalScope.launch(Dispatchers.IO) {
                        HomeworkRepository.getFirstNetHomeworkListPage(
                            notificationEntity.childId, { size ->
                                LogHelper.debug(TAG, "get net remind list size = $size")
                            }) {
                            LogHelper.error(TAG, "get net remind list error = $it")
                        }
                    }
                    id1 = id
                    id2 = studentId
                }
            }
        } catch (e: Throwable) {
        }
        return id1 to id2
    }

    /**
     * 监听推送信号
     */
    interface PushListener {
        /**
         * 接收到推送
         * @param pushType 推送类型
         * @param id1 参数1
         * @param id2 参数2
         */
        fun onPushReceived(pushType: Int, id1: Long, id2: Long)
    }

    companion object {

        /**
         * Volatile plus the second check inside synchronized gives double-checked locking: only
         * one thread creates the instance, and other threads see it fully constructed.
         */
        @Volatile
        private var INSTANCE: HomeworkPushManager? = null

        val instance: HomeworkPushManager
            get() {
                val tempInstance = INSTANCE
                if (tempInstance != null) return tempInstance
                synchronized(this) {
                    val current = INSTANCE
                    if (current != null) return current
                    val instance = HomeworkPushManager()
                    INSTANCE = instance
                    return instance
                }
            }

        const val TAG = "HomeworkPushManager"
    }
}
