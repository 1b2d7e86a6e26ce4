package com.dalrira.parent.lock.parent.notification.network

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import android.os.SystemClock
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.http.execute2
import com.dalrira.parent.lock.parent.http.executeSuspend
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.jpush.receiver.JPushReceiver
import com.dalrira.parent.lock.parent.notification.network.model.NoticeDataModify
import com.dalrira.parent.lock.parent.notification.network.model.NoticeDataResult
import com.dalrira.parent.lock.parent.notification.network.model.NoticeLogModify
import com.dalrira.parent.lock.parent.notification.network.model.NoticeLogReq
import com.dalrira.parent.lock.parent.notification.network.model.NoticeLogResult
import com.dalrira.parent.lock.parent.notification.network.model.NoticeLogResultList
import com.dalrira.parent.lock.parent.notification.network.model.NoticeTodoModify
import com.dalrira.parent.lock.parent.notification.network.model.NoticeTodoReq
import com.dalrira.parent.lock.parent.notification.network.model.NoticeTodoResult
import com.dalrira.parent.lock.parent.notification.network.model.NoticeTodoResultList
import com.dalrira.parent.lock.parent.util.BackgroundRunner
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.network.RetrofitClient
import com.dalrira.parent.lock.parent.network.api.NoticeApi
import com.dalrira.parent.lock.parent.profiles.data.dao.SettingsDao
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call

class NotificationNetwork {
    private val api: NoticeApi =
        RetrofitClient.create(NoticeApi::class.java)
    private val dao: SettingsDao =
        ParentApplication.sInstance.database.notificationDao()

    companion object {
        // Created on the first getInstance call and reused afterwards.
        private var instance: NotificationNetwork? = null
        // Set by syncTodosImpl before its first request, so the 5 second throttle counts from the
        // start of a sync even if that sync then fails; while it is 0 the interval equals time
        // since boot, so the first schedule normally runs at once.
        private var lastTodoSyncTime = 0L
        private var lastLogSyncTime = 0L

        // The unlocked check returns the cached instance; otherwise the check is repeated under
        // the class lock so callers that raced past the first check reuse the instance built by
        // whichever took the lock first.
        fun getInstance(): NotificationNetwork {
            return instance ?: synchronized(NotificationNetwork::class.java) {
                instance ?: NotificationNetwork().also { instance = it }
            }
        }
    }

    /**
     * Returns an unexecuted Call; syncData runs it synchronously with execute2 on its own
     * background thread.
     */
    fun fetchData(request: CommonRequest<String>): Call<CommonResponse<MutableList<NoticeDataResult>>> =
        api.getData(request)

    fun fetchLogs(request: CommonRequest<NoticeLogReq>): Call<CommonResponse<NoticeLogResultList>> =
        api.getLogs(request)

    fun fetchTodos(request: CommonRequest<NoticeTodoReq>): Call<CommonResponse<NoticeTodoResultList>> =
        api.getTodos(request)

    private suspend fun requestModifyData(request: CommonRequest<NoticeDataModify>): CommonResponse<String>? {
        return api.modifyData(request).executeSuspend()
    }

    /**
     * Fire-and-forget acknowledgement of the given message ids; unlike modifyLogs and modifyTodos
     * there is no empty-list check here, but syncData only calls it with a non-empty list.
     */
    fun modifyData(list: List<Long>) {
        Logger.d("NotificationNetwork", "modifyData msgIds=$list")
        GlobalScope.launch(Dispatchers.IO) {
            val request = CommonRequest(NoticeDataModify(ids = list))
            val response = requestModifyData(request)
            // A null response is not logged; only a returned non-zero code counts as a failure.
            if (response != null && response.code != 0) {
                Logger.e(
                    "NotificationNetwork", "modifyData failed : code=${response.code}, " +
                            "message=${response.message}"
                )
            }
        }
    }

    private suspend fun requestModifyLogs(request: CommonRequest<NoticeLogModify>): CommonResponse<String>? {
        return api.modifyLogs(request).executeSuspend()
    }

    /**
     * An empty id list returns without any request or local change.
     */
    fun modifyLogs(remoteIds: List<Long>, operateType: Int) {
        if (remoteIds.isEmpty()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            var isOk = true
            val request =
                CommonRequest(NoticeLogModify(ids = remoteIds, operateType = operateType))
            val response = requestModifyLogs(request)
            if (response != null && response.code != 0) {
                isOk = false
                Logger.e(
                    "NotificationNetwork", "modifyLogs failed : code=${response.code}, " +
                            "message=${response.message}"
                )
            }
            // isOk stays true when the response is null, so local rows are deleted or marked
            // unless the server explicitly returned a non-zero code.
            if (isOk) {
                // local type 1: notification logs
                when (operateType) {
                    // operateType 1 deletes the local rows and 0 marks them read (see
                    // NoticeLogModify). Any other value
                    // leaves the local rows untouched.
                    1 ->
                        dao.deleteByRemoteIds(1, remoteIds)
                    0 -> dao.markByRemoteIds(1, remoteIds)
                }
            }
        }
    }

    private suspend fun requestModifyTodos(request: CommonRequest<NoticeTodoModify>): CommonResponse<String>? {
        return api.modifyTodos(request).executeSuspend()
    }

    fun modifyTodos(remoteIds: List<Long>, operateType: Int) {
        if (remoteIds.isEmpty()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            var isOk = true
            val request =
                CommonRequest(NoticeTodoModify(ids = remoteIds, operateType = operateType))
            val response = requestModifyTodos(request)
            if (response != null && response.code != 0) {
                isOk = false
                Logger.e(
                    "NotificationNetwork", "modifyTodos failed : code=${response.code}, " +
                            "message=${response.message}"
                )
            }
            if (isOk) {
                // local type 2: todos
                when (operateType) {
                    1 ->
                        dao.deleteByRemoteIds(2, remoteIds)
                    0 -> dao.markByRemoteIds(2, remoteIds)
                }
            }
        }
    }

    /**
     * Work is moved to the background executor because execute2 blocks the calling thread.
     */
    fun syncData() {
        Logger.d("NotificationNetwork", "syncData")
        BackgroundRunner.backgroundExecutor().execute {
            Logger.i("NotificationNetwork", "syncData start")
            if (!TimeUtil.isLogin()) {
                Logger.d("NotificationNetwork", "no login no need syncData")
                return@execute
            }
            // The data endpoint takes an empty string as its request body; no paging is done here.
            val response: CommonResponse<MutableList<NoticeDataResult>>? = fetchData(
                CommonRequest(
                    request = ""
                )
            ).execute2()
            Logger.d("NotificationNetwork", "syncData repo =$response")
            val ids: MutableList<Long> = mutableListOf()
            if (response != null) {
                response.data?.let {
                    for (result in it) {
                        Logger.d("NotificationNetwork", "syncData data=$result")
                        // Only items with isReceived 0 are dispatched and acknowledged; for
                        // results flagged 0, 1, 0 the first and third are handled and their two
                        // ids go to modifyData.
                        if (result.isReceived == 0) {
                            JPushReceiver.handleDataMessage(result.msgType, result)
                            ids.add(result.id)
                        }
                    }
                }
            }
            // Skips the acknowledgement request when nothing new arrived.
            if (ids.isNotEmpty()) {
                modifyData(ids)
            }
        }
    }

    private val thread = HandlerThread("NotificationThread",
        Process.THREAD_PRIORITY_BACKGROUND).apply {
        start()
    }

    // message 1 syncs todos, message 2 syncs logs
    private val handler = object : Handler(thread.looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    syncTodosImpl()
                }
                2 -> {
                    syncLogsImpl()
                }
            }
        }
    }

    /**
     * Debounces log syncs: any pending message 2 is dropped before a new one is posted. With the
     * last sync at 10000 ms and a call at 12000 ms, the 2000 ms interval is under 5000, so the
     * sync runs at 17000 ms; further calls before then push it back again.
     */
    fun scheduleLogSync() {
        val now = SystemClock.elapsedRealtime()
        val timeInterval = now - lastLogSyncTime
        Logger.d("NotificationNetwork", "syncLogs, timeInterval:$timeInterval")
        if (handler.hasMessages(2)) {
            handler.removeMessages(2)
        }
        // sync at once if the last sync is at least 5 seconds ago, else delay it
        if (timeInterval >= 5000L) {
            handler.sendEmptyMessage(2)
        } else {
            handler.sendEmptyMessageDelayed(2, 5000L)
        }
    }

    private fun syncLogsImpl() {
        Logger.d("NotificationNetwork", "syncLogsImpl start")
        if (!TimeUtil.isLogin()) {
            Logger.d("NotificationNetwork", "no login no need syncLogsImpl")
            return
        }
        // Stamped before the network call, so a failed or empty fetch still counts as a sync for
        // throttling.
        lastLogSyncTime = SystemClock.elapsedRealtime()
        val response: CommonResponse<NoticeLogResultList>? = fetchLogs(
            CommonRequest(
                NoticeLogReq(
                    page = 1,
                    pageSize = 30
                )
            )
        ).execute2()
        if (response == null) {
            Logger.i("NotificationNetwork", "syncLogsImpl failed : response is null")
            return
        }
        val logList = mutableListOf<NoticeLogResult>()
        // Ceiling division by the page size: a count of 95 gives (95 + 29) / 30 = 4 pages, a count
        // of 0 or a missing data gives 0, and a count of 400 gives 14, which the next line caps at
        // 10 (at most 300 logs).
        val pageCount =
            ((response.data?.count ?: 0) + 30 - 1) / (30)
        val targetPageCount = min(pageCount, 10)
        response.data?.let {
            if (it.list.isNotEmpty()) {
                logList.addAll(it.list)
            }
        }
        // Page 1 came from the first request, so only pages 2 through the capped count are
        // fetched, one blocking call each.
        if (2 <= targetPageCount) {
            for (page in 2..targetPageCount) {
                val responseOfPage: CommonResponse<NoticeLogResultList>? = fetchLogs(
                    CommonRequest(
                        NoticeLogReq(
                            page = page,
                            pageSize = 30
                        )
                    )
                ).execute2()
                // A missing or empty page ends paging early; logs already gathered from earlier
                // pages are still saved.
                if (responseOfPage == null || responseOfPage.data == null) {
                    break
                }
                if (responseOfPage.data!!.list.isEmpty()) {
                    break
                }
                responseOfPage.data?.let {
                    if (it.list.isNotEmpty()) {
                        logList.addAll(it.list)
                    }
                }
            }
        }
        val entityList = arrayListOf<AppUsageEntity>()
        val markedIds: MutableList<Long> = mutableListOf()
        for (data: NoticeLogResult in logList) {
            // Logs of msgType 15005 are never stored; unread ones are collected so the server and
            // the local type 1 rows get marked read through modifyLogs with operateType 0.
            if (data.msgType == 15005) {
                if (data.isReaded == 0) {
                    markedIds.add(data.id)
                }
                continue
            }
            // Logs whose conversion returns null are dropped from the save.
            val entity = data.toNotificationEntity()
            if (entity != null) {
                entityList += entity
            }
        }
        if (markedIds.isNotEmpty()) {
            getInstance().modifyLogs(markedIds, 0)
        }
        // Called even when entityList is empty, for example when every log was type 15005 or page
        // 1 carried no data.
        dao.save(1, entityList)
    }

    /**
     * Same debounce as scheduleLogSync, using message 1 and lastTodoSyncTime.
     */
    fun scheduleTodoSync() {
        val now = SystemClock.elapsedRealtime()
        val timeInterval = now - lastTodoSyncTime
        Logger.d("NotificationNetwork", "syncTodos, timeInterval:$timeInterval")
        if (handler.hasMessages(1)) {
            handler.removeMessages(1)
        }
        // sync at once if the last sync is at least 5 seconds ago, else delay it
        if (timeInterval >= 5000L) {
            handler.sendEmptyMessage(1)
        } else {
            handler.sendEmptyMessageDelayed(1, 5000L)
        }
    }

    private fun syncTodosImpl() {
        Logger.d("NotificationNetwork", "syncTodosImpl start")
        if (!TimeUtil.isLogin()) {
            Logger.d("NotificationNetwork", "no login no need syncTodosImpl")
            return
        }
        lastTodoSyncTime = SystemClock.elapsedRealtime()
        val response: CommonResponse<NoticeTodoResultList>? = fetchTodos(
            CommonRequest(
                NoticeTodoReq(
                    page = 1,
                    pageSize = 30
                )
            )
        ).execute2()
        if (response == null) {
            Logger.i("NotificationNetwork", "syncTodosImpl failed : response is null")
            return
        }
        val todoList = mutableListOf<NoticeTodoResult>()
        val pageCount = ((response.data?.count ?: 0) + 30 - 1) /
                (30)
        val targetPageCount = min(pageCount, 10)
        response.data?.let {
            if (it.list.isNotEmpty()) {
                todoList.addAll(it.list)
            }
        }
        if (2 <= targetPageCount) {
            for (page in 2..targetPageCount) {
                val responseOfPage: CommonResponse<NoticeTodoResultList>? = fetchTodos(
                    CommonRequest(
                        NoticeTodoReq(
                            page = page,
                            pageSize = 30
                        )
                    )
                ).execute2()
                if (responseOfPage == null || responseOfPage.data == null) {
                    break
                }
                if (responseOfPage.data!!.list.isEmpty()) {
                    break
                }
                responseOfPage.data?.let {
                    if (it.list.isNotEmpty()) {
                        todoList.addAll(it.list)
                    }
                }
            }
        }
        val entityList = arrayListOf<AppUsageEntity>()
        for (data: NoticeTodoResult in todoList) {
            entityList += data.toNotificationEntity()
        }
        dao.save(2, entityList)
    }
}
