package com.dalrira.parent.lock.parent.feature.notifications

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.dalrira.parent.lock.parent.homework.HomeworkActivityTool
import com.dalrira.parent.lock.parent.notification.NotificationHelper
import com.dalrira.parent.lock.parent.notification.network.NotificationNetwork
import com.dalrira.parent.lock.parent.notification.network.model.NoticeLogModify
import com.dalrira.parent.lock.parent.notification.ui.ClearPasswordDetailActivity
import com.dalrira.parent.lock.parent.notification.ui.HealthRemindDetailActivity
import com.dalrira.parent.lock.parent.notification.ui.NotificationDetailActivity
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity

/** A request (category 2) in the request list. */
data class NotificationTodoItem(val notification: AppUsageEntity)

/** A log record (category 1) in the log list. */
data class NotificationLogItem(val notification: AppUsageEntity)

/**
 * The notification tab's lists, shared by its fragments (activity scope): the stored records split
 * into requests and logs, their unread state, and marking them read.
 */
class NotificationViewModel : ViewModel() {
    private val all: LiveData<List<AppUsageEntity>> = NotificationHelper.observeNotifications().asLiveData()

    val reqList: LiveData<List<AppUsageEntity>> = Transformations.map(all) { list -> list.filter { it.category == 2 } }
    val logList: LiveData<List<AppUsageEntity>> = Transformations.map(all) { list -> list.filter { it.category == 1 } }

    val todoItems: LiveData<List<NotificationTodoItem>> = Transformations.map(reqList) { list -> list.map { NotificationTodoItem(it) } }
    val logItems: LiveData<List<NotificationLogItem>> = Transformations.map(logList) { list -> list.map { NotificationLogItem(it) } }

    val hasUnreadReq: LiveData<Boolean> = Transformations.map(reqList) { list -> list.any { it.isReaded == 0 } }
    val hasUnreadLog: LiveData<Boolean> = Transformations.map(logList) { list -> list.any { it.isReaded == 0 } }

    fun hasUnread(items: List<NotificationLogItem>): Boolean = items.any { it.notification.isReaded == 0 }

    /** Marks the shown logs read. */
    fun markRead() = readAllLog()

    fun readAllReq() = NotificationNetwork.getInstance().modifyTodos(unreadIds(reqList.value), NoticeLogModify.OPERATE_TYPE_READED)

    fun readAllLog() = NotificationNetwork.getInstance().modifyLogs(unreadIds(logList.value), NoticeLogModify.OPERATE_TYPE_READED)

    private fun unreadIds(list: List<AppUsageEntity>?): List<Long> =
        list.orEmpty().filter { it.isReaded == 0 }.mapNotNull { it.id }

    /** Opens a request on its detail screen by type (the screens mark it read). */
    fun openRequest(context: Context, notification: AppUsageEntity) {
        when {
            NotificationHelper.isHealthRemind(notification) -> HealthRemindDetailActivity.start(context, notification)
            NotificationHelper.isClearPassword(notification) -> ClearPasswordDetailActivity.startActivity(context, notification)
            NotificationHelper.isNewWish(notification) -> NotificationHelper.handleWishNotification(context, notification)
            else -> NotificationDetailActivity.startActivity(context, notification)
        }
    }

    /** Opens a log record where it has a screen of its own (health reminds, wishes, homework receipts). */
    fun openLog(context: Context, notification: AppUsageEntity) {
        when {
            notification.msgType == 30002 ->
                HomeworkActivityTool.startHomeworkRemind(context, notification.homeworkId, notification.content, notification.childId)
            NotificationHelper.isHealthRemind(notification) -> HealthRemindDetailActivity.start(context, notification)
            NotificationHelper.isNewWish(notification) -> NotificationHelper.handleWishNotification(context, notification)
        }
    }
}
