/*
 * Delegates directly to updateCategoryState with no work of its own.
 */
package com.dalrira.parent.lock.parent.usage.ui

internal fun AppSettingFragment.onReportFinished() {
    updateCategoryState()
}
