package com.dalrira.parent.lock.parent.util

/**
 * The app's mode flags. A guest login (no account, no server data) runs the app as a
 * demonstration: its server syncs, pushes and edits are held back and the demo videos are shown.
 * The login state itself is the session store's.
 */
object AppConfig2 {

    private const val GUEST_MODE = "app_config_guest_mode"

    @JvmStatic fun isGuestMode(): Boolean = KeyValueStore.getInstance().getBoolean(GUEST_MODE, false)
    @JvmStatic fun setGuestMode(guest: Boolean) = KeyValueStore.getInstance().putBoolean(GUEST_MODE, guest)

    @JvmStatic fun isDemoMode(): Boolean = isGuestMode()
    @JvmStatic fun isDemoEnabled(): Boolean = isGuestMode()
    @JvmStatic fun isEnabled(): Boolean = isGuestMode()
    @JvmStatic fun isRestricted(): Boolean = isGuestMode()
    @JvmStatic fun isInstallRestricted(): Boolean = isGuestMode()
    @JvmStatic fun isSpecialMode(): Boolean = isGuestMode()
    @JvmStatic fun isParentMode(): Boolean = isGuestMode()
    @JvmStatic fun isOffline(): Boolean = isGuestMode()
    @JvmStatic fun isToastDisabled(): Boolean = isGuestMode()
    @JvmStatic fun isLocationDisabled(): Boolean = isGuestMode()
    @JvmStatic fun isWeixinEnabled(): Boolean = !isGuestMode()
    /** Type of the demo video the screens show in guest mode. */
    @JvmStatic fun getYanShiVideoType(): String = KeyValueStore.getInstance().getString("yanshi_video_type", "") ?: ""

    @JvmStatic fun isLoggedIn(): Boolean = TimeUtil.isLoggedIn()
    @JvmStatic fun setLoginState(loggedIn: Boolean) = TimeUtil.setLoggedIn(loggedIn)
    @JvmStatic fun isLoginExpired(): Boolean = !TimeUtil.isLoggedIn()
}
