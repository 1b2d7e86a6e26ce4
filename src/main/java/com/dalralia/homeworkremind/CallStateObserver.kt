package com.dalralia.homeworkremind

/**
 * 通话状态的观察者
 */
interface CallStateObserver {
    /** @param phoneInUse 是否正在响铃或通话中 */
    fun onStateChange(phoneInUse: Boolean)
}
