package com.dalrira.parent.lock.parent.statistics

import com.dalrira.parent.lock.parent.jpush.data.bean.ExtraBean

/** Reports a push's extra under a business code of its own, like ParentSDLAEventUtil.reportExtra. */
object ExtraReporter {
    @JvmStatic
    fun report(business: String, bean: ExtraBean?) {
        if (bean != null) ParentSDLAEventUtil.reportSDLAPush(business, bean.logtrack ?: "", "0")
    }
}
