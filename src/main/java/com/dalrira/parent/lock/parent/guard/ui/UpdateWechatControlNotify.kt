/*
 * Reads show and waiting from shared BooleanRef holders at call time and passes those values to
 * wechatControlNotify.
 */
package com.dalrira.parent.lock.parent.guard.ui

import kotlin.jvm.internal.Ref

/**
 * 控制微信管控通知
 */
private suspend fun updateWechatControlNotify(
    fragment: GuardFragment,
    show: Ref.BooleanRef, isWaiting: Ref.BooleanRef
) {
    fragment.binding.wechatControlNotify.updateState(show.element, isWaiting.element)
}
