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
}
