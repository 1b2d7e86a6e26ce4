package com.dalrira.parent.lock.parent.ota

/**
 * The ids of the child-side features the parent can open. The ids of the features set up in
 * GuardMoreSettingActivity are its destination codes, so they open it directly.
 */
object OtaUserSettings {
    const val callIn = 102L
    const val sms = 105L
    const val assistant = 106L
    const val hotPot = 107L
    const val appManager = 1001L
    const val urlIntercept = 1002L
    const val appStore = 1003L
    const val clock = 1004L
    const val wechatControl = 1005L
    const val contacts = 1006L
    const val location = 1007L
    const val answer = 1008L
    private const val smsNotify = 1009L

    @JvmStatic fun smsNotifyFeature() = smsNotify

    // The profile tab's entries and the innovation cards; each opens its own page.
    const val otaId = 2001L
    const val mallId = 2002L
    const val callCenterId = 2003L
    const val instructionsId = 2004L
    const val feedbackId = 2005L
    private const val wish = 2006L
    private const val schedule = 2007L
    private const val homework = 2008L

    @JvmStatic fun getWishFeature() = wish
    @JvmStatic fun getScheduleFeature() = schedule
    @JvmStatic fun getHomeworkFeature() = homework

    // The feature series a device version may include (the app store guide needs both).
    private const val series2 = 3002L
    private const val series3 = 3003L

    @JvmStatic fun getSERIES2() = series2
    @JvmStatic fun getSERIES3() = series3

    // The settings page's input-method entry (a GuardMoreSettingActivity destination) and its account deletion.
    private const val inputMethod = 103L
    private const val account = 2009L

    @JvmStatic fun getGuardType() = inputMethod
    @JvmStatic fun getAccountType() = account

    // The app center's install-limit settings and the system update, as modules a device may offer.
    private const val appStoreLimit = 1010L

    @JvmStatic fun getModuleId() = appStoreLimit
    @JvmStatic fun currentModule() = otaId

    /** The child whose device the parent is looking at. */
    val currentChildId: Long get() = com.dalrira.parent.lock.parent.util.TimeUtil.currentChildId()
}
