package com.dalrira.parent.lock.parent.jpush

import com.dalrira.parent.lock.parent.jpush.data.bean.ExtraBean
import com.dalrira.parent.lock.parent.jpush.data.bean.MessageBean
import com.dalrira.parent.lock.parent.notification.network.NotificationNetwork
import com.dalrira.parent.lock.parent.util.Logger

/**
 * Every push tells that the server holds new records for the notification center: its notices,
 * logs and to-dos are synced.
 */
object MessageHandler {
    @JvmStatic
    fun handleMessage(message: MessageBean?, extra: ExtraBean?) {
        Logger.debug("MessageHandler", "handleMessage bt=${message?.bt} child=${extra?.childId}")
        val network = NotificationNetwork.getInstance()
        network.syncData()
        network.scheduleLogSync()
        network.scheduleTodoSync()
    }
}
