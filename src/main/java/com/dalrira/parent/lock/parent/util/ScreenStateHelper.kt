package com.dalrira.parent.lock.parent.util

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Process

/**
 * The app lock. With a lock password or pattern set, the app is locked at start, when the screen
 * goes off and when the app goes to the background; a resumed page then asks for the password
 * (isPwdIntercept) until the lock screen unlocks it.
 */
object ScreenStateHelper {

    private const val PASSWORD = "lock_password"
    private const val PASSWORD_ENABLED = "lock_password_enabled"
    private const val FINGERPRINT_ENABLED = "lock_fingerprint_enabled"

    private val kv get() = KeyValueStore.getInstance()

    @Volatile
    private var locked = true

    /** The current child's name, as the lock screen shows it. */
    @Volatile
    private var childName: String = ""

    @JvmStatic fun setChildName(name: String) {
        childName = name
    }

    @JvmStatic fun getPassword(): String = kv.getString(PASSWORD, "") ?: ""
    @JvmStatic fun setPassword(password: String) = kv.putString(PASSWORD, password)
    @JvmStatic fun isPasswordEnabled(): Boolean = kv.getBoolean(PASSWORD_ENABLED, false)
    @JvmStatic fun setPasswordEnabled(enabled: Boolean) = kv.putBoolean(PASSWORD_ENABLED, enabled)
    /** The lock is the pattern: "pattern set" is the password-enabled setting under another name. */
    @JvmStatic fun isPatternSet(): Boolean = isPasswordEnabled()
    @JvmStatic fun setPatternEnabled(enabled: Boolean) = setPasswordEnabled(enabled)
    @JvmStatic fun isFingerprintEnabled(): Boolean = kv.getBoolean(FINGERPRINT_ENABLED, false)
    @JvmStatic fun setFingerprintEnabled(enabled: Boolean) = kv.putBoolean(FINGERPRINT_ENABLED, enabled)

    @JvmStatic fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    @JvmStatic fun setUnlock(unlocked: Boolean) = setLocked(!unlocked)
    @JvmStatic fun setVerified(verified: Boolean) = setLocked(!verified)
    @JvmStatic fun setPasswordVerified(verified: Boolean) = setVerified(verified)

    /** A page should show the lock screen: a lock is set and the app is locked. */
    @JvmStatic fun isPwdIntercept(): Boolean = locked && (isPasswordEnabled() || isPatternSet())

    @JvmStatic fun setScreenOn(on: Boolean) {
        if (!on) setLocked(true)
    }

    /**
     * A page stopped. Checked once the stop is through: when the app's process is no longer in the
     * foreground, the app went to the background and is locked.
     */
    @JvmStatic fun onActivityStop() {
        Handler(Looper.getMainLooper()).post {
            val manager = AppContext.getContext().getSystemService(ActivityManager::class.java)
            val foreground = manager?.runningAppProcesses?.any {
                it.pid == Process.myPid() && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            } == true
            if (!foreground) setLocked(true)
        }
    }

    @JvmStatic fun onPageStop() = onActivityStop()
    @JvmStatic fun onStop() = onActivityStop()
    @JvmStatic fun recordStop() = onActivityStop()

    /** Locks the app when the screen goes off. */
    @JvmStatic fun registerScreenReceiver() {
        AppContext.getContext().registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = setScreenOn(false)
        }, IntentFilter(Intent.ACTION_SCREEN_OFF))
    }
}
