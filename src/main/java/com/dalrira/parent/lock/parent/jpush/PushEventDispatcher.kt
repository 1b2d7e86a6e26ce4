package com.dalrira.parent.lock.parent.jpush

import com.dalrira.parent.lock.parent.jpush.data.bean.ExtraBean
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands the pushes of a feature module (the alarm's 15002/15003/15005/15006) and member unbinds to
 * the handlers that registered for them.
 */
class PushEventDispatcher private constructor() {

    /** A feature's push handler; each method has a default that ignores the push. */
    interface Handler {
        fun onPushExt(msgType: Int, ext: String?) {}
        fun onPushExtra(msgType: Int, extra: ExtraBean?) {}
        fun onMemberUnbind(msgType: Int, childId: Long) {}
        /** Fills the notification record from ext; false drops the record. */
        fun handleLogMessageEntityPush(msgType: Int, ext: String?, entity: AppUsageEntity): Boolean = true
    }

    private val handlers = CopyOnWriteArrayList<Handler>()

    fun register(handler: Handler) {
        handlers.addIfAbsent(handler)
    }

    fun dispatchExt(msgType: Int, ext: String?) = handlers.forEach { it.onPushExt(msgType, ext) }

    fun dispatchExtra(msgType: Int, extra: ExtraBean?) = handlers.forEach { it.onPushExtra(msgType, extra) }

    fun notifyMemberUnbind(msgType: Int, childId: Long) = handlers.forEach { it.onMemberUnbind(msgType, childId) }

    fun handleLogMessageEntityPush(msgType: Int, ext: String?, entity: AppUsageEntity): Boolean =
        handlers.all { it.handleLogMessageEntityPush(msgType, ext, entity) }

    companion object {
        private val INSTANCE = PushEventDispatcher()

        @JvmStatic fun getInstance(): PushEventDispatcher = INSTANCE
        @JvmStatic fun instance(): PushEventDispatcher = INSTANCE
    }
}
