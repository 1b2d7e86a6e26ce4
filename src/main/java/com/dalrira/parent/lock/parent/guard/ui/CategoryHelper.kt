package com.dalrira.parent.lock.parent.guard.ui

import com.dalrira.parent.lock.parent.R

/** The names of the kinds of time: 1 play, 3 the whole device, else WeChat. */
object CategoryHelper {
    @JvmStatic
    fun getNameRes(category: Int) = when (category) {
        1 -> R.string.timesetting_play_text
        3 -> R.string.timesetting_whole_text
        else -> R.string.timesetting_weixin_text
    }
}
