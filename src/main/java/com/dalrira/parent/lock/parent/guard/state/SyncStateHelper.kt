/*
 * Tracks codes sent to the child device as either waiting for acknowledgement or failed, with each
 * code mapped to its bid and saved in shared preferences under the code plus the child id. saveBid
 * marks a code as waiting and schedules a delayed query on a main-looper Handler, which hands
 * every pending bid to PushStateQueryManager. onBidSuccess clears the codes it finds, while
 * onBidFail moves waiting codes to the failed map and backs off through retryQuery. init should
 * run first: parseVersionConfig sets the flags that gate most methods, and init reloads the saved
 * codes.
 */
package com.dalrira.parent.lock.parent.guard.state

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.dalrira.parent.lock.parent.util.AppContext
import com.dalrira.parent.lock.parent.util.JsonUtil
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import lib.base.analytics.event.report.EventReporter
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class SyncStateHelper {
    private val logTag = "SyncStateHelper"

    var supported = false
    /**
     * Read when the instance is built and read again in init; it is the suffix of every stored
     * preference key, so a change of child hides the other child's entries.
     */
    var childId = TimeUtil.getChildId()
    private var retryCount = 0
    /**
     * retryQuery stops scheduling once retryCount reaches this value, so one saveBid leads to at
     * most five backoff queries.
     */
    private var maxRetryCount = 6
    var versionSupported = false // 孩子端版本不低于 124004 时为 true
    var extendedSupport = false

    companion object {
        private var instance: SyncStateHelper? = null

        /**
         * One shared instance holds all in-memory state; the lock only guards its creation.
         */
        @Synchronized
        fun getOrCreateInstance(): SyncStateHelper {
            if (instance == null) {
                instance = SyncStateHelper()
            }
            return instance!!
        }

        @JvmStatic fun getInstance(): SyncStateHelper = getOrCreateInstance()

        /**
         * Also holds key_last_query_time as a Long, which init must skip because every other value
         * is read as a String.
         */
        private val prefs: SharedPreferences =
            AppContext.getContext().getSharedPreferences("SyncCodePrefs", Context.MODE_MULTI_PROCESS)

    }

    private var handler: Handler? = null


    /**
     * Keys are a code, or a code followed by a package name, and values are bids; a key lives in
     * this map or in failCodeMap but not in both after saveBid or onBidFail.
     */
    val waitingCodeMap = ConcurrentHashMap<String, String>()
    private val failCodeMap = ConcurrentHashMap<String, String>()

    init {
        // The Handler is built on the main looper as soon as the instance is created.
        run {
            handler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    // Every message runs the same query, whatever its what value.
                    queryAllFailedCode()
                }
            }
        }
    }

    val syncSuccessLiveData = MutableLiveData<Boolean>()

    val readyLiveData = MutableLiveData<Boolean>()

    var isReady = true
        private set

    private fun postSuccessState() {
        syncSuccessLiveData.postValue(true)
    }

    /**
     * The reset argument is unused.
     */
    fun markNotReady(reset: Boolean) {
        isReady = false
        readyLiveData.postValue(true)
    }

    fun isBidSupported(pkg: String?): Boolean {
        if (!supported) return false
        // A name may match both the sub and main patterns, and then it needs both version flags.
        if (isSubPackage(pkg) && !versionSupported) return false
        if (isMainPackage(pkg) && !extendedSupport) return false
        return true
    }

    fun onBidSuccess(bids: ArrayList<String>) {

        for (bid in bids) {
            // Finds the code by its bid value, so an unknown bid yields an empty string and is
            // skipped.
            val bCode = findBidCode(bid)
            if (TextUtils.isEmpty(bCode)) continue
            if (failCodeMap.containsKey(bCode)) failCodeMap.remove(bCode)
            if (waitingCodeMap.containsKey(bCode)) waitingCodeMap.remove(bCode)
            // Drops the stored entry too, so init will not reload this code.
            prefs.edit().remove(bCode + childId).apply()
            reportPushState(bCode, bid, true)
        }
        postSuccessState()
        if (!supported) {
            GlobalScope.launch(Dispatchers.Main) {
                ParentApplication.showToast(R.string.sync_state_success_to_child)
            }
        }
    }

    fun onBidFail(bids: ArrayList<String>?) {
        Logger.info(logTag, "onBidFail isSupport=$supported")
        // Codes found only in failCodeMap stay there; only waiting codes are moved and reported as
        // failed.
        if (bids?.isNotEmpty() == true) {
            for (bid in bids) {
                val bCode = findBidCode(bid)
                if (TextUtils.isEmpty(bCode)) continue
                val bid=waitingCodeMap[bCode]
                if (bid!=null) {
                    reportPushState(bCode, waitingCodeMap[bCode], false)
                    failCodeMap[bCode] = bid
                }
                waitingCodeMap.remove(bCode)
            }
        }

        postSuccessState()
        // Each failure advances the backoff, so the next query comes later.
        retryQuery()

    }

    fun retryQuery() {
        retryCount += 1
        Logger.info(logTag, "$retryCount 重试")
        // For example, after init sets retryCount to 6, the next call makes it 7 and nothing is
        // scheduled until saveBid resets it.
        if (retryCount >= maxRetryCount) return
        scheduleRetry(getRetryDelay(retryCount))
    }

    /**
     * Count 0, the value saveBid passes, falls to the else branch and gives 2.5 s; counts 1 to 5
     * grow from 3 s up to 2 minutes.
     */
    fun getRetryDelay(count: Int): Long {
        return when (count) {
            1 -> 3000L
            2 -> 3000L
            3 -> 1000 * 30L
            4 -> 1000 * 60L
            5 -> 1000 * 120L
            else -> 2500L
        }
    }

    fun scheduleRetry(delay: Long) {
        // Removing first keeps one pending query, so a later call replaces the earlier delay.
        handler?.removeMessages(queryMessageWhat)
        handler?.sendEmptyMessageDelayed(queryMessageWhat, delay)
    }

    fun findBidCode(bidid: String?): String {
        // Scans by value; if two codes share a bid, the first match wins, and waiting codes are
        // searched before failed ones.
        for ((key, value) in waitingCodeMap) {
            if (bidid == value) return key
        }
        for ((key, value) in failCodeMap) {
            if (bidid == value) return key
        }
        return ""
    }

    fun removeBid(pkg: String?) {
        if (TextUtils.isEmpty(pkg)) return
        if (!supported) return
        // Matches the key exactly, so an entry stored as a code plus a package name is not removed
        // by the code alone.
        if (failCodeMap.containsKey(pkg)) failCodeMap.remove(pkg)
        if (waitingCodeMap.containsKey(pkg)) waitingCodeMap.remove(pkg)
        prefs.edit().remove(pkg + childId).apply()
    }

    private val queryMessageWhat = 100

    private fun queryAllFailedCode() {
        if (!supported) return
        val pkgs = ArrayList<String>()
        if (!waitingCodeMap.isEmpty()) {
            // Only bids are collected, so the query manager never sees the codes; findBidCode maps
            // them back later.
            for ((pkg, bid) in waitingCodeMap) {
                if (TextUtils.isEmpty(pkg)) continue
                if (TextUtils.isEmpty(bid)) continue
                Logger.info(logTag, "queryAllFailedCode watingCodeMap $pkg $bid")
                pkgs.add(bid)
            }
        }
        if (!failCodeMap.isEmpty()) {
            for ((pkg, bid) in failCodeMap) {
                if (TextUtils.isEmpty(pkg)) continue
                if (TextUtils.isEmpty(bid)) continue
                Logger.info(logTag, "queryAllFailedCode failCodeMap $pkg $bid")
                pkgs.add(bid)
            }
        }

        if (pkgs.isNotEmpty()) PushStateQueryManager.getInstance().queryPushState(pkgs)
    }

    private val lastQueryTimeKey = "key_last_query_time"

    fun checkIfNeedQuery(query: Boolean = false) {
        Logger.info(logTag, "checkIfNeedQuery $query")
        if (failCodeMap.isEmpty()) return

        // Without a forced query, runs at most once a minute, with the last time kept in
        // preferences so the limit holds across restarts.
        if (!query && (System.currentTimeMillis() - prefs.getLong(lastQueryTimeKey, 0L)) <= (1000 * 60L)) return

        prefs.edit().putLong(lastQueryTimeKey, System.currentTimeMillis()).apply()

        // Queries 3 s later, replacing any backoff already pending.
        handler?.removeMessages(queryMessageWhat)
        handler?.sendEmptyMessageDelayed(queryMessageWhat, 3000L)
    }

    fun reportPushState(bCode: String?, bid: String?, success: Boolean) {
        Logger.info(logTag, "reportPushState $bCode $bid $success")
        if (TextUtils.isEmpty(bCode) || TextUtils.isEmpty(bid)) return

        val bundle = Bundle()
        // Result is "0" on success and "1" on failure; time is the elapsed seconds read from the
        // bid.
        bundle.putString("result", if (success) "0" else "1")
        bundle.putString("bcode", bCode)
        bundle.putString("bid", bid)
        bundle.putString("time", getElapsedSeconds(bid))
        EventReporter.onEvent(ParentApplication.getInstance(), "ev_query_push_state", bundle)
    }

    fun containsFailedBidKey(pkg: String?): Boolean {
        if (TextUtils.isEmpty(pkg)) return false
        if (!isBidSupported(pkg)) return false
        for ((key, value) in failCodeMap) {
            // Substring match, so a package name finds keys that join a code and that name.
            if (pkg != null && key.contains(pkg)) return true
        }
        return false
    }

    fun getBidId(code: String?): String? {
        if (TextUtils.isEmpty(code)) return null
        val s = waitingCodeMap[code]
        // Falls back to failCodeMap when the waiting entry is missing or empty.
        return if (TextUtils.isEmpty(s)) failCodeMap[code] else s
    }

    fun isBidReportable(pkg: String?): Boolean {
        if (!isBidSupported(pkg)) return false
        // Sub packages match any key that contains the name in either map, while other names need
        // an exact key with a non-empty bid.
        if (isSubPackage(pkg)) {
            return containsBid(pkg)
        } else return !TextUtils.isEmpty(getBidId(pkg))
    }

    fun saveBid(bCode: String?, bId: String?, packageName: String? = null) {
        // Does nothing in mode 1, before any logging or checks.
        if (TimeUtil.getMode() == 1.toByte()) return
        Logger.info(
            logTag,
            "saveBid bCode=${bCode} bId=${bId}   pkg=$packageName versionControll=${
                isBidSupported(bCode)
            }"
        )
        if (TextUtils.isEmpty(bCode) || TextUtils.isEmpty(bId))
            return
        // The support check uses bCode alone, before the package name is added.
        if (!isBidSupported(bCode))
            return

        // For example, bCode "100501" and package "x.y" give key "100501x.y" and preference key
        // "100501x.y" plus the child id.
        var pkg = bCode
        if (!TextUtils.isEmpty(packageName)) {
            pkg += packageName
        }

        if (pkg != null && bId != null) {
            waitingCodeMap[pkg] = bId
            failCodeMap.remove(pkg)
        }

        prefs.edit().putString(pkg + childId, bId).apply()
        GlobalScope.launch(Dispatchers.Main) {
            postSuccessState()
        }
        // Resetting the count restarts the backoff, so the first query comes 2.5 s later.
        retryCount = 0
        scheduleRetry(getRetryDelay(retryCount))
    }


    fun markBidSynced(bCode: String?, bId: String?) = saveBid(bCode, bId)
    /** Marks a code as waiting for the child at once; the request's own bid replaces the mark once sent. */
    fun addWaitingBid(bCode: String?) = saveBid(bCode, bCode)
    fun syncState(bCode: String?, bId: String?) = saveBid(bCode, bId)

    fun init(version: String) {
        parseVersionConfig(version)
        childId = TimeUtil.getChildId()
        Logger.info(logTag, "init childId $childId isSupport $supported")
        if (!supported) {
            return
        }
        // Clears memory before reloading, so only saved entries survive a new init.
        failCodeMap.clear()
        waitingCodeMap.clear()
        // Blocks retryQuery until the next saveBid resets the count.
        retryCount = maxRetryCount
        val all = prefs.getAll()
        for ((key, value) in all) {
            Logger.info(logTag, "init $key $value")
            if (value == null) continue
            if (lastQueryTimeKey == key
            ) continue
            if (isBidExpired(value as String)) {
                prefs.edit().remove(key).apply()
                continue
            }

            // Every saved code returns as failed, not waiting, so the forced query below checks it
            // again.
            if (key.endsWith(childId.toString())) {
                failCodeMap[key.removeSuffix(childId.toString())] = value as String
            }
        }
        // A forced query skips the one-minute limit, and it still returns at once if nothing was
        // loaded.
        checkIfNeedQuery(true)
        postSuccessState()
    }

    // 有效期为72小时
    private fun isBidExpired(bid: String?): Boolean {
        if (bid != null) {
            try {
                // The characters after index 32 are read as epoch milliseconds; a bid that is
                // shorter or not numeric there throws, is caught and counts as not expired.
                val time = bid.substring(32, bid.length).toLong()
                if (System.currentTimeMillis() - time > 1000 * 60 * 60 * 24 * 3) return true
            } catch (e: Exception) {
            }
        }

        return false
    }

    fun getElapsedSeconds(bid: String?): String {
        try {
            // Parses the same suffix as isBidExpired; if it is 5000 ms before now the result is
            // "5", and a bad or null bid gives "".
            val time = bid?.subSequence(32, bid.length).toString().toLong()
            return ((System.currentTimeMillis() - time) / 1000).toString()
        } catch (e: Exception) {
        }
        return ""
    }

    fun parseVersionConfig(config: String?) {
        // Clears all three flags first, so a failed or empty parse leaves every feature off.
        supported = false
        versionSupported = false
        extendedSupport = false

        try {
            JsonUtil.jsonToMap(config)?.let {
                // A missing pullAck leaves supported false. A non-numeric pullAck or version
                // string makes a cast throw, so the rest is skipped and versionSupported stays
                // false.
                var count = (it["pullAck"] as Number?)?.toInt()
                if (count != null) supported = count > 0
                if (it.containsKey("com.dalrira.parent.lock")) {
                    // For example, "125000" sets versionSupported but not extendedSupport, which
                    // needs 128003 or more.
                    val code = (it.get("com.dalrira.parent.lock") as String).toIntOrNull() as Int
                    versionSupported = code >= 124004
                    extendedSupport = code >= 128003
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Unlike hasWaitingBid and hasFailedBid, applies no version check and accepts an empty name.
     */
    fun containsBid(pkg: String?): Boolean {
        for ((key, value) in failCodeMap) {
            if (pkg != null && key.contains(pkg)) return true
        }
        for ((key, value) in waitingCodeMap) {
            if (pkg != null && key.contains(pkg)) return true
        }
        return false
    }

    fun hasWaitingBid(pkg: String?): Boolean {
        if (TextUtils.isEmpty(pkg)) return false
        if (!isBidSupported(pkg)) return false
        for ((key, value) in waitingCodeMap) {
            if (pkg != null && key.contains(pkg)) return true
        }
        return false
    }

    fun hasFailedBid(pkg: String?): Boolean {
        if (TextUtils.isEmpty(pkg)) return false
        // Checks only versionSupported, not the full isBidSupported rules.
        if (!versionSupported) return false
        for ((key, value) in failCodeMap) {
            if (pkg != null && key.contains(pkg)) return true
        }
        return false
    }

    fun isSubPackage(pkg: String?): Boolean {
        pkg?:return false
        // Matches by substring, so these numbers count anywhere in a key, including in a code
        // joined to a package name.
        if (pkg.contains("100501") ||
            pkg.contains("100502") ||
            pkg.contains("100503") ||
            pkg.contains("100504")
        ) return true
        return false
    }

    fun isMainPackage(pkg: String?): Boolean {
        pkg?:return false
        // Also a substring match, so a key joining a code and a package name still counts.
        if (pkg.contains("110000"))
            return true
        return false
    }
}
