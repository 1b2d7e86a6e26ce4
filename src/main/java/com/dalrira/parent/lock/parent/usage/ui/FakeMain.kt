package com.dalrira.parent.lock.parent.usage.ui

/**
 * The per-app settings screen's view updates that read the sync state of a setting: the category
 * rows (parts 1 to 4: modes three, two, one and five), the time rows (parts 1 to 3: monitor
 * switch, school time, holiday time) and the head notice.
 */
internal object FakeMain {
    fun updateCategoryStatePart1(pkg: String, fragment: AppSettingFragment) = fragment.applyFirstCategoryState(pkg)

    fun updateCategoryStatePart2(pkg: String, fragment: AppSettingFragment) = fragment.applySecondCategoryState(pkg)

    fun updateCategoryStatePart3(pkg: String, fragment: AppSettingFragment) = fragment.applyThirdCategoryState(pkg)

    fun updateCategoryStatePart4(pkg: String, fragment: AppSettingFragment) = fragment.applyFourthCategoryState(pkg)

    fun updateTimeSyncStatePart1(pkg: String, fragment: AppSettingFragment) = TimeSyncUpdaterA(pkg, fragment)()

    fun updateTimeSyncStatePart2(pkg: String, fragment: AppSettingFragment) = TimeSyncUpdaterB(pkg, fragment)()

    fun updateTimeSyncStatePart3(pkg: String, fragment: AppSettingFragment) = TimeSyncUpdaterC(pkg, fragment)()

    fun updateHeadNotifyState(failed: Boolean, fragment: AppSettingFragment) = HeadNotifyUpdater(failed, fragment)()
}
