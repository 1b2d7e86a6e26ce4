/*
 * Singleton that fetches a child's wish list and single wish details from the server and writes
 * them into WishDataStore. start() runs a first list sync for the default child, then subscribes
 * to two WishRepository LiveData streams; each change goes through checkAndUpdate, which needs a
 * network connection and a persisted last-sync time more than 2 s from now, into updateRemote,
 * which throttles and launches doUpdateRemote on an IO coroutine. Both request paths build a
 * CommonRequest, attach an SdlaReporter config as logtrack and to the outgoing call, enqueue it
 * with Retrofit, then handle the reply on a new IO coroutine that sends a second report paired
 * with the first and branches on the body code. The list path writes the sync time to MMKV under
 * "lastUpdateTime", which isIntervalValid reads, and queryDetail hands the status back through the
 * caller's consumer.
 */
package com.dalralia.parent.wish.net

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalralia.parent.wish.data.WishDataStore
import com.dalralia.parent.wish.net.WishErrorHandler
import com.dalrira.parent.lock.parent.network.api.WishApi
import com.dalrira.parent.lock.parent.statistics.SdlaReporter
import com.dalralia.parent.wish.data.WishRepository
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalralia.parent.wish.data.bean.WishBean
import com.dalralia.parent.wish.data.bean.WishDetail
import com.dalralia.parent.wish.net.bean.QueryWishDetailRequest
import com.dalralia.parent.wish.net.bean.QueryWishListRequest
import com.dalralia.parent.wish.net.bean.WishDetailResponse
import com.dalralia.parent.wish.net.bean.WishListResponse
import com.dalralia.parent.wish.statistics.WishStatUtl
import com.dalralia.parent.wish.system.ConnectivityMonitor
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.math.abs

class RemoteWishDataMng {
    /**
     * In-memory throttle state, read and written only by updateRemote; it is separate from the
     * persisted MMKV value of the same key name that isIntervalValid uses.
     */
    private var lastUpdateTime: Long = 0
    private var lastUpdateChildId: Long = 0

    /**
     * Volatile so a thread calling updateRemote sees a job set from another thread; the job only
     * covers building and enqueueing the request, because enqueue returns before the response
     * arrives.
     */
    @Volatile
    private var updateJob: Job? = null

    // True when the last stored list sync is more than two seconds away from now
    fun isIntervalValid(): Boolean {
        // abs makes a stored time in the future count as well; with no stored value the default 0
        // gives a huge interval, so the first check passes. Example: stored 10000, now 11500 gives
        // 1500, so the result is false.
        val intervalTime = abs(
            MMKV.defaultMMKV().decodeLong("lastUpdateTime", 0L) - System.currentTimeMillis()
        )
        return intervalTime > 2000
    }

    fun updateRemote(childId: Long) {
        val currentTime = System.currentTimeMillis()
        // lastUpdateTime starts at 0, so the first call goes through. It is set when a call goes
        // through and when one is dropped, so calls for the same child under 1000 ms apart keep
        // being dropped; a call for another child always goes through. Example: last 4500, call at
        // 5000 gives 500, so it is dropped and last becomes 5000.
        val interval = abs(currentTime - lastUpdateTime)
        if (interval < 1000 && childId == lastUpdateChildId) {
            Logger.info(tag, "NO updateRemote, lastDitherTime = $lastUpdateTime")
            lastUpdateTime = currentTime
            return
        }
        // Only one build-and-enqueue runs at a time; this return leaves lastUpdateTime and
        // lastUpdateChildId unchanged.
        if (updateJob?.isActive == true) {
            Logger.info(tag, "NO updateRemote, updateJob isActive")
            return
        }
        lastUpdateTime = currentTime
        lastUpdateChildId = childId
        updateJob = GlobalScope.launch(Dispatchers.IO) { doUpdateRemote(childId) }
    }

    private fun doUpdateRemote(childId: Long) {
        // A child id of 0 never reaches the network.
        if (childId == 0L) {
            Logger.error(tag, "NO doUpdateRemote childId 0")
            return
        }
        val requestBody = QueryWishListRequest(childId)
        // Created before the request so one config feeds both the logtrack field and the attached
        // call, and is later passed as oldConfig to pair the response report with this request.
        val oldConfig = SdlaReporter.createConfig("r2", "0", "4")
        val request = CommonRequest(requestBody)
        // Without a token no request is sent and nothing is reported.
        if (request.token.isNullOrEmpty()) {
            Logger.error(tag, "NO doUpdateRemote token NULL")
            return
        }
        oldConfig?.let { request.logtrack = it.toJson() }
        // In demo mode, once liked, the list is no longer refreshed and the stored data stays as
        // it is.
        if (AppConfig2.isDemoMode() && WishRepository.isLiked()) {
            Logger.error(tag, "DemoMode and alreadyLike, doUpdateRemote return")
            return
        }
        val commonResponseCall = WishApi.service().wishList(request)
        oldConfig?.let { SdlaReporter.attach(it, commonResponseCall.request()) }
        commonResponseCall.enqueue(object :
            Callback<CommonResponse<MutableList<WishListResponse>>?> {
            override fun onResponse(
                call: Call<CommonResponse<MutableList<WishListResponse>>?>,
                response: Response<CommonResponse<MutableList<WishListResponse>>?>
            ) {
                // Moves response handling, including the data store writes, onto an IO thread.
                GlobalScope.launch(Dispatchers.IO) {
                    val forigin = response.body()
                    // Prefers the body's code and falls back to the HTTP code when there is no
                    // body. Example: HTTP 500 with a null body gives 500.
                    val statusCode = forigin?.code ?: response.code()
                    val fungi = SdlaReporter.createConfig(
                        "p2", statusCode.toString(), "4", oldConfig = oldConfig
                    )
                    fungi?.let { SdlaReporter.send(it) }
                    // Reported before any check, so failed and empty responses are counted too.
                    WishStatUtl.reportApiResult("list", response.body())
                    if (!response.isSuccessful) {
                        return@launch
                    }
                    if (forigin == null) {
                        return@launch
                    }
                    var responseList: MutableList<WishListResponse>? = null
                    // Only code 0 supplies data; the other listed codes trigger a session or error
                    // action and leave responseList null, and any unlisted code is only logged
                    // below.
                    when (statusCode) {
                        0 -> responseList = forigin.data
                        8 -> ParentApplication.logout()

                        25 -> showMessage(forigin.message)
                        200304 -> WishErrorHandler.handle(
                            statusCode,
                            response.body()?.message
                        )
                    }
                    if (responseList == null) {
                        Logger.error(tag, "queryList Null = $responseList")
                        return@launch
                    }
                    Logger.info(tag, "queryList NotNull = $responseList")
                    // An empty list from the server clears every stored wish for the child; a
                    // non-empty one is converted and then saved.
                    if (responseList.isEmpty()) {
                        WishDataStore.deleteAll(childId)
                        Logger.info(tag, "queryList delete all complete")
                    } else {
                        val beanList = mutableListOf<WishBean>()
                        WishDataStore.convertList(responseList, beanList, childId)
                        if (!beanList.isNullOrEmpty()) {
                            WishDataStore.saveList(beanList, childId)
                        } else {
                            Logger.error(
                                tag,
                                "convertResponseListToBeanList beanList Null = $beanList"
                            )
                        }
                    }
                    // Reached only when a list was received, so failed calls and non-zero codes do
                    // not move the time that isIntervalValid checks.
                    MMKV.defaultMMKV().encode("lastUpdateTime", System.currentTimeMillis())
                }
            }

            override fun onFailure(
                call: Call<CommonResponse<MutableList<WishListResponse>>?>,
                t: Throwable
            ) {
            }
        })
    }

    /**
     * Both gates must pass: a network connection and more than 2 s since the last stored sync.
     */
    fun checkAndUpdate(childId: Long) {
        val context = ParentApplication.sInstance.applicationContext
        if (ConnectivityMonitor.isNetworkConnected(context)) {
            if (isIntervalValid()) {
                updateRemote(childId)
            } else {
                Logger.warn(tag, "NO updateRemote, checkIntervalValid")
            }
        } else {
            Logger.warn(tag, "NO updateRemote, net invalid")
        }
    }

    fun start() {
        // The child id is read once; every later refresh from the observers uses this captured id.
        val id: Long = TimeUtil.getDefaultChildId()
        val context = ParentApplication.sInstance.applicationContext
        // The first sync skips isIntervalValid and is gated only by the network and by
        // updateRemote's throttle.
        if (ConnectivityMonitor.isNetworkConnected(context)) {
            updateRemote(id)
        }
        // observeForever registrations are not removed here, so calling start again adds another
        // pair; a LiveData that already holds a value delivers it at once, which can trigger a
        // refresh right away.
        WishRepository.flagLiveData().observeForever { flag: Boolean? ->
            onFlagChanged(id, flag)
        }
        WishRepository.valueLiveData().observeForever { value: Long? ->
            onValueChanged(id, value)
        }
    }

    private fun onFlagChanged(childId: Long, flag: Boolean?) {
        val context = ParentApplication.sInstance.applicationContext
        // The emitted value is ignored; any change just triggers checkAndUpdate, which checks the
        // network again.
        if (ConnectivityMonitor.isNetworkConnected(context)) {
            checkAndUpdate(childId)
        }
    }

    private fun onValueChanged(childId: Long, flag: Long?) {
        val context = ParentApplication.sInstance.applicationContext
        if (ConnectivityMonitor.isNetworkConnected(context)) {
            checkAndUpdate(childId)
        }
    }

    /**
     * With a message, logout gets true and the text; any exception from logout is swallowed so the
     * response coroutine carries on.
     */
    private fun showMessage(message: String?) {
        try {
            if (message != null) {
                ParentApplication.logout(true, message)
            } else {
                ParentApplication.logout()
            }
        } catch (e: Exception) {
        }
    }

    fun queryDetail(
        type: Int,
        wish: WishBean,
        childId: Long,
        consumer: Consumer<Int>?,
        failAction: Consumer<Throwable?>?
    ) {
        // Non-positive ids never reach the network; the consumer gets -1 instead of a server
        // status.
        if (wish.wishId <= 0) {
            Logger.error(tag, "suspend queryDetail wishId invalid wish = $wish")
            consumer?.accept(-1)
            return
        }
        val requestBody = QueryWishDetailRequest(wish.wishId, childId)
        val oldConfig = SdlaReporter.createConfig("r1", "0", "4")
        val request = CommonRequest(requestBody)
        if (request.token.isNullOrEmpty()) {
            Logger.error(tag, "NO suspendUpdateRemoteDetail token NULL")
            return
        }
        oldConfig?.let { request.logtrack = it.toJson() }
        val commonResponseCall = WishApi.service().wishDetail(request)
        oldConfig?.let { SdlaReporter.attach(it, commonResponseCall.request()) }
        commonResponseCall.enqueue(object :
            Callback<CommonResponse<WishDetailResponse?>?> {
            override fun onResponse(
                call: Call<CommonResponse<WishDetailResponse?>?>,
                response: Response<CommonResponse<WishDetailResponse?>?>
            ) {
                GlobalScope.launch(Dispatchers.IO) {
                    val origin = response.body()
                    // Same fallback as the list path: the body code when present, otherwise the
                    // HTTP code.
                    val status = origin?.code ?: response.code()
                    val fungi = SdlaReporter.createConfig(
                        "p1", status.toString(), "4", oldConfig = oldConfig
                    )
                    fungi?.let { SdlaReporter.send(it) }
                    // On an HTTP error the consumer gets the status and the result is reported
                    // before returning.
                    if (!response.isSuccessful) {
                        consumer?.accept(status)
                        WishStatUtl.reportApiResult("detail", response.body())
                        return@launch
                    }
                    // A null body also yields a null detail, so the caller gets the HTTP status
                    // through the null branch below.
                    val wishDetail = if (origin == null) null else when (status) {
                        0 -> origin.data
                        8 -> {
                            ParentApplication.logout()
                            null
                        }

                        25 -> {
                            showMessage(origin.message)
                            null
                        }

                        200304 -> {
                            WishErrorHandler.handle(status, response.body()?.message)
                            null
                        }

                        // Removes the wish and its detail locally using the bean's own childId,
                        // not the childId argument.
                        202001 -> {
                            Logger.error(
                                tag,
                                "suspend queryDetail delete = $wish"
                            )
                            WishDataStore.delete(wish.wishId, wish.childId)
                            WishDataStore.deleteDetail(wish.wishId, wish.childId)
                            null
                        }

                        else -> null
                    }
                    if (wishDetail == null) {
                        Logger.error(tag, "suspend queryDetail invalid detail = $wishDetail")
                        consumer?.accept(status)
                        WishStatUtl.reportApiResult("detail", response.body())
                        return@launch
                    }
                    // Type 1 skips the demo-mode gate; a detail with a non-positive wishId is not
                    // stored, but the consumer still gets the status.
                    if (AppConfig2.isDemoMode() && WishRepository.isLiked() && type != 1) {
                        Logger.error(
                            tag,
                            "DemoMode and alreadyLike, suspendUpdateRemoteDetail return"
                        )
                    } else if (wishDetail.wishId > 0) {
                        val detail = WishDetail()
                        WishDataStore.convertDetail(wishDetail, detail, childId)
                        val beanDetailList = mutableListOf<WishDetail>()
                        beanDetailList.add(detail)
                        if (beanDetailList.isNullOrEmpty()) {
                            Logger.error(
                                tag,
                                "suspend beanDetailList beanList Null = $beanDetailList"
                            )
                        } else {
                            WishDataStore.saveDetailList(beanDetailList)
                        }
                    }
                    // On this path the consumer always gets the status, whether or not the detail
                    // was stored.
                    consumer?.accept(status)
                    WishStatUtl.reportApiResult("detail", response.body())
                }
            }

            override fun onFailure(
                call: Call<CommonResponse<WishDetailResponse?>?>,
                t: Throwable
            ) {
                // Transport failures go only to failAction; the consumer is not called.
                failAction?.accept(t)
            }
        })
    }

    companion object {
        private val tag: String = "RemoteWishDataMng"

        @Volatile
        private var instance: RemoteWishDataMng? = null

        private val lock = Any()

        /**
         * JvmStatic lets Java callers use RemoteWishDataMng.getInstance() without going through
         * Companion.
         */
        @JvmStatic fun getInstance(): RemoteWishDataMng = obtain()

        fun obtain(): RemoteWishDataMng {
            // The first read skips the lock; the second read inside the lock makes sure concurrent
            // first callers create only one instance.
            return instance ?: synchronized(lock) {
                instance ?: RemoteWishDataMng().also { instance = it }
            }
        }
    }
}
