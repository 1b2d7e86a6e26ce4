/*
 * Sets up JPush and keeps the push registration ID in sync with the server. initJPush runs only
 * when the user is logged in. It configures the SDK, resumes push and calls registerToken, whose
 * callback goes to handleRegisterResult. On success that callback uploads the ID through
 * uploadRegId and checks that push is running. getRegId reads the ID through the shared
 * cachedRegId, and uploadRegId stores it through TimeUtil only once the server reports result 0.
 */
package com.dalrira.parent.lock.parent.jpush

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import cn.jiguang.api.JCoreManager
import cn.jiguang.api.utils.JCollectionAuth
import cn.jiguang.internal.JConstants
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.ups.JPushUPSManager
import cn.jpush.android.ups.TokenResult

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.devices.DeviceRepository

import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object JPushHelper {

    private const val TAG = "JPushHelper"

    /**
     * In-memory copy of the registration ID. Empty means it has not been read yet, so getRegId
     * asks the SDK again.
     */
    private var cachedRegId = ""

    fun onRegisterId(regId: String) {

    }

    /**
     * Only returnCode 0 counts as success and leads to the upload and the resume check; any other
     * code is only logged.
     */
    private fun handleRegisterResult(context: Context, result: TokenResult) {
        Logger.debug(TAG, "initJPush : registerToken result=$result")
        if (result.returnCode == 0) {
            uploadRegId("registerToken")
            checkAndResumePush(context)
        }
    }

    /**
     * ret is nullable. Null or any nonzero value leaves the previously saved ID unchanged.
     */
    fun saveRegIdOnSuccess(regId: String, ret: Int?) {
        if (ret == 0) {
            TimeUtil.saveRegId(regId)
        }
    }

    /**
     * The stopped check runs in a GlobalScope IO coroutine, so the caller returns at once and the
     * work is tied to no lifecycle.
     */
    fun checkAndResumePush(context: Context) {
        GlobalScope.launch(Dispatchers.IO) {
            if (JPushInterface.isPushStopped(context)) {
                Logger.debug(TAG, "checkAndResumePush : pushStopped")
                JPushInterface.resumePush(context)
            }
        }
    }

    fun clearCachedRegId() {
        cachedRegId = ""
    }

    /**
     * An empty result from the SDK is cached as empty, so the next call queries the SDK again
     * instead of returning a stale blank.
     */
    fun getRegId(context: Context): String {
        return if (!TextUtils.isEmpty(cachedRegId)) {
            cachedRegId
        } else {
            cachedRegId = JPushInterface.getRegistrationID(context)
            cachedRegId
        }
    }

    fun initJPush() {
        Logger.debug(TAG, "initJPush")
        // When logged out, nothing is configured, resumed or registered; this guard must stay
        // ahead of all SDK calls.
        if (!TimeUtil.isLoggedIn()) {
            Logger.debug(TAG, "initJPush : not login")
            return
        }
        val ctx = ParentApplication.ins().applicationContext
        val bundle = Bundle()
        // The heartbeat_interval value of 150 goes into the bundle that setSDKConfigs applies
        // before resumePush and registerToken run.
        bundle.putInt("heartbeat_interval", 150)
        JCoreManager.setSDKConfigs(ctx, bundle)
        JCollectionAuth.setAuth(ctx, true)
        JConstants.CMD_TO_PRINT_ALL_LOG = true
        JPushInterface.setDebugMode(true)
        JPushInterface.setLbsEnable(ctx, false)
        Logger.debug(TAG, "initJPush : JPushInterface.resumePush")
        JPushInterface.resumePush(ctx)
        Logger.debug(TAG, "initJPush : JPushUPSManager.registerToken")
        // The token result is handled asynchronously in this lambda, so the upload happens after
        // initJPush has returned.
        JPushUPSManager.registerToken(ctx, PushConfig.getAppKey(), null, "") {
            handleRegisterResult(ctx, it)
        }
        ParentApplication.ins().notificationUtil?.initPushNotificationBuilder()
    }

    fun uploadRegId(action: String) {
        // oldRegId is only logged. The upload is sent whenever newRegId is non-empty, even if it
        // equals the saved value.
        val oldRegId = TimeUtil.savedRegId()
        val newRegId = getRegId(ParentApplication.ins())
        Logger.debug(TAG, "uploadRegId : $action newRegId=$newRegId, oldRegId=$oldRegId")
        if (newRegId.isNotEmpty()) {
            DeviceRepository.getInstance().uploadRegistrationId(newRegId) {
                saveRegIdOnSuccess(newRegId, it)
            }
        }
    }
}
