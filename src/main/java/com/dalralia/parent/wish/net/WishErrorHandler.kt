package com.dalralia.parent.wish.net

import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil

/** Server codes the wish calls act on besides success: 200304 (the session's time is off) resets the time. */
object WishErrorHandler {
    fun handle(code: Int, message: String?) {
        Logger.w("WishErrorHandler", "code = $code, message = $message")
        if (code == 200304) {
            TimeUtil.resetTime()
        }
    }
}
