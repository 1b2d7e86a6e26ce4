/*
 * Receives JPush broadcasts and turns them into data refreshes and UI actions. onMessage drops
 * messages while logged out. Otherwise it parses the message and extra JSON with Gson inside
 * BackgroundRunner, records statistics and passes both beans to MessageHandler. It then switches
 * on the bt type to refresh repositories, handle unbinding, approvals or installs, or forward to
 * PushEventDispatcher. The companion's handleDataMessage does a similar switch for a
 * NoticeDataResult, and opening a notification launches MainActivity.
 */
package com.dalrira.parent.lock.parent.jpush.receiver

import android.content.Context
import android.content.Intent

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.google.gson.Gson
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.appstore.RemoteInstallManager
import com.dalrira.parent.lock.parent.calendar.CalendarRepository
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.guard.network.GuardNetwork
import com.dalrira.parent.lock.parent.jpush.JPushHelper
import com.dalrira.parent.lock.parent.jpush.data.bean.ExtraBean
import com.dalrira.parent.lock.parent.jpush.data.bean.MessageBean
import com.dalrira.parent.lock.parent.main.MainActivity
import com.dalrira.parent.lock.parent.notification.network.model.NoticeDataResult
import com.dalrira.parent.lock.parent.profiles.ui.MemberRepository
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.dalrira.parent.lock.parent.usage.data.RemoteDataRepository

import com.dalrira.parent.lock.parent.statistics.PushStatistics
import com.dalrira.parent.lock.parent.jpush.ApprovalManager
import com.dalrira.parent.lock.parent.jpush.MessageHandler
import com.dalrira.parent.lock.parent.jpush.PushEventDispatcher
import com.dalrira.parent.lock.parent.util.BackgroundRunner
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.jpush.NavigationHelper
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.statistics.ExtraReporter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * JPush 消息广播接收器
 */
class JPushReceiver : JPushMessageReceiver() {

    companion object {

        private const val TAG = "JPushReceiver"

        /**
         * Types not listed fall through and do nothing. 4016 and 6004 are only reported, and
         * 15002/15003 are forwarded with noticeData.ext and not reported.
         */
        fun handleDataMessage(msgType: Int, noticeData: NoticeDataResult) {
            Logger.debug(TAG, "[handleDataMessage] $msgType data=$noticeData")
            when (msgType) {
                // 4002 and 4009 run the same refresh and report; only the log line differs.
                4002 -> {
                    Logger.info("时间管理通知")
                    handleTimeManagerChange(noticeData.childId)
                    ParentSDLAEventUtil.reportNotice(msgType, noticeData)
                }
                4009 -> {
                    handleTimeManagerChange(noticeData.childId)
                    ParentSDLAEventUtil.reportNotice(msgType, noticeData)
                }
                4010 -> {
                    Logger.info("今日Web使用详情")
                    RemoteDataRepository.getInstance().pullWebEventData()
                    ParentSDLAEventUtil.reportNotice(msgType, noticeData)
                }
                4011 -> {
                    Logger.info("今日总时长详情")
                    RemoteDataRepository.getInstance().pullTotalUsageData()
                    ParentSDLAEventUtil.reportNotice(msgType, noticeData)
                }
                4007 -> {
                    Logger.info("今日应用使用详情")
                    RemoteDataRepository.getInstance().pullAppEventData()
                    ParentSDLAEventUtil.reportNotice(msgType, noticeData)
                }
                4016 -> {
                    ParentSDLAEventUtil.reportNotice(msgType, noticeData)

                }
                6004 -> {
                    ParentSDLAEventUtil.reportNotice(msgType, noticeData)
                }
                24002 -> {
                    // 24002 navigates with 2 and empty strings using the application instance as
                    // context, and it is not reported.
                    NavigationHelper.navigate(2, "", "",
                            ParentApplication.ins())
                }
                15002,
                15003,
                -> {
                    val ps = PushEventDispatcher.instance()
                    ps.dispatchExt(msgType, noticeData.ext)
                }
            }
        }

        /**
         * 依次刷新孩子的日历数据和守护配置
         */
        fun handleTimeManagerChange(childId: Long) {
            // Both calls run in order inside one GlobalScope IO coroutine, so the caller never
            // waits and the work is not cancelled with any component.
            GlobalScope.launch(Dispatchers.IO) {
                CalendarRepository.getInstance().queryAndSaveRestDay(childId)
                GuardNetwork.getInstance().syncSettings(childId)
            }
        }
    }

    override fun onRegister(context: Context, registrationId: String) {
        Logger.debug(TAG, "[onRegister] $registrationId")
        JPushHelper.onRegisterId(registrationId)
    }

    override fun onMessage(context: Context, customMessage: CustomMessage) {
        super.onMessage(context, customMessage)
        Logger.debug(TAG, "[onMessage]$customMessage")
        // This check comes before BackgroundRunner, so messages received while logged out are
        // never parsed, counted or dispatched.
        if (!TimeUtil.isLoggedIn()) {
            Logger.debug(TAG, "[onMessage] not login")
            return
        }
        BackgroundRunner.run {
            val gson = Gson()
            // Gson returns null for null or empty JSON, which is why the extra fields are read
            // with safe calls. pt is only logged, and bt picks the branch.
            val messageBean = gson.fromJson(customMessage.message, MessageBean::class.java)
            val extraBean = gson.fromJson(customMessage.extra, ExtraBean::class.java)
            val pt = messageBean.pt
            val msgType = messageBean.bt
            val pushId = extraBean?.pushId
            val deviceName = extraBean?.deviceName
            Logger.debug(TAG, "[parseMessagePushType] pushType:$pt, msgType:$msgType, pushId:$pushId  deviceName:$deviceName")
            // Statistics and MessageHandler see every message before the type switch, including
            // types that have no branch below.
            PushStatistics.recordPush(msgType, pushId)
            MessageHandler.handleMessage(messageBean, extraBean)
            // 按消息类型分发
            when (msgType) {
                // These four types need no refresh; they are only reported.
                1001,
                5001,
                17024,
                4003 -> {
                    ParentSDLAEventUtil.reportExtra(msgType, extraBean)
                }
                13001,
                2004 ->{
                    // childName is overwritten with the name DeviceHelper has for childId before
                    // unbinding, so later handlers see the locally known name.
                    extraBean.childName = DeviceHelper.getDeviceName(extraBean.childId)
                    handleMemberUnbind(msgType, extraBean)
                }
                1003 -> {
                    Logger.info("授权申请通过")
                    DeviceHelper.handleAuthorizePass(extraBean, messageBean)
                    ParentSDLAEventUtil.reportExtra(msgType, extraBean)
                }
                7003 -> {
                    // 7003 hands ApprovalManager the raw extra JSON string rather than the parsed
                    // ExtraBean.
                    val messageJson = customMessage.extra
                    ApprovalManager.instance().handleApproval(messageJson)
                    ParentSDLAEventUtil.reportExtra(msgType, extraBean)
                }
                2002,
                2003 -> {
                    // 2002 and 2003 reload the parent list for the member ID currently stored in
                    // TimeUtil.
                    MemberRepository.getInstance().loadParents(TimeUtil.currentMemberId())
                    ParentSDLAEventUtil.reportExtra(msgType, extraBean)
                }
                19002 -> {
                    DeviceRepository.getInstance().queryDeviceData()
                    ParentSDLAEventUtil.reportExtra(msgType, extraBean)
                }
                15002,
                15003 -> {
                    // 15002/15003 pass the whole ExtraBean on and, unlike most branches, are not
                    // reported.
                    PushEventDispatcher.instance().dispatchExtra(msgType, extraBean)
                }
                21002 -> {
                    RemoteInstallManager.getInstance().loadRemoteApps()
                }
                5005 -> {
                    // toast = false keeps this push-triggered refresh from showing a toast.
                    RemoteDataRepository.getInstance().pullAppInformationData(toast = false)
                }
                // 4017 matches but does nothing beyond the statistics and MessageHandler calls
                // above.
                4017 -> {
                }
                14001 -> {
                    // 14001 is reported through ExtraReporter under the key u1.
                    ExtraReporter.report("u1",extraBean)

                }
            }
        }
    }

    override fun onConnected(context: Context, connected: Boolean) {
        super.onConnected(context, connected)
        Logger.debug(TAG, "[onConnected] $connected")
    }

    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        Logger.debug(TAG, "[onAliasOperatorResult] $jPushMessage")
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage?) {
        Logger.debug(TAG, "onNotifyMessageOpened " + message)
        // A null message is ignored. Any opened notification lands on tab index 2, subIndex 0,
        // whatever its content.
        message?.let {
            // 由于调用入口均为application context，所有跳转需此flag标记
            ParentApplication.ins().apply {
                startActivity(Intent(applicationContext, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("index", 2)
                    putExtra("subIndex", 0)
                })
            }
        }
    }

    private fun handleMemberUnbind(msgType: Int?, obj: ExtraBean) {
        // The type is checked again here, so only 2004 and 13001 unbind. The app-level unbind
        // happens before listeners are notified with the same childId.
        when (msgType) {
            2004,
            13001 -> {
                // 解除绑定
                ParentApplication.memberUnbind(obj.childId)
                PushEventDispatcher.instance().notifyMemberUnbind(msgType!!, obj.childId)
            }
        }
    }

}
