/*
 * Tracks the phone's call state and passes each change on to every registered observer.
 * startListening registers one PhoneStateListener with TelephonyManager; a flag, checked once
 * without the lock and again inside it, keeps that to a single registration. On each callback,
 * observers receive the result of isPhoneInUse(), which reads the call state again instead of
 * using the callback's state argument. Observers can only be appended, never removed, and are not
 * de-duplicated.
 */
package com.dalralia.homeworkremind

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.AppContext as AppContextHolder

object CallStateMonitor {

    /**
     * Read without the lock on startListening's fast path, and written only inside the lock.
     */
    var registered = false

    /**
     * Duplicates are kept, so an observer added twice is notified twice per state change.
     */
    private val observeList: MutableList<CallStateObserver?> by lazy {
        mutableListOf<CallStateObserver?>()
    }

    private val lock = Any()

    fun addObserver(observe: CallStateObserver) {
        observeList.add(observe)
    }

    private val stateListener: PhoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            Logger.verbose("onCallStateChanged state = ${state}")
            // Each observer gets the freshly queried in-use flag, not the raw state passed to this
            // callback.
            for (item in observeList) {
                // A null entry is only logged
                item?.apply { onStateChange(isPhoneInUse()) }
                    ?: Logger.verbose("NULL observer onCallStateChanged state = $state")
            }
        }
    }



    fun isPhoneInUse(): Boolean {
        val context = AppContextHolder.getContext()!!
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var phoneIsInUse = false
        try {
            // Both ringing and off-hook count as in use, so only idle gives false; if reading
            // callState throws, the result stays false.
            if (telephonyManager.callState == TelephonyManager.CALL_STATE_RINGING || telephonyManager.callState == TelephonyManager.CALL_STATE_OFFHOOK){
                phoneIsInUse = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Logger.debug("phoneIsInUse = $phoneIsInUse")
        return phoneIsInUse
    }


    fun startListening() {
        if (registered) {
            return
        }
        // The second check covers two threads that both passed the unlocked check before either
        // set the flag.
        synchronized(lock) {
            if (registered) {
                Logger.info("CallStateChangedEvent, already register ")
            }else{
                // Set before listen(); cleared again when registration throws, so a later call
                // can register.
                registered = true
                try {
                    val context = AppContextHolder.getContext()!!
                    val telephonyManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE)
                    Logger.info("CallStateChangedEvent, register complete")
                } catch (e: Exception) {
                    registered = false
                    Logger.error("CallStateChangedEvent, register, exception = $e")
                    e.printStackTrace()
                }
            }
        }
    }

}
