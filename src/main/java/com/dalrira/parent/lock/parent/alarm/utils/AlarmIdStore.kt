package com.dalrira.parent.lock.parent.alarm.utils

import com.tencent.mmkv.MMKV

/**
 * Alarm bookkeeping kept in MMKV: the alarms recorded as deleted or removed before the alarms
 * table had its "deleted" column (each entry an Alarm string), and the child name last seen for
 * each child's alarms.
 */
object AlarmIdStore {
    private const val KEY_DELETED = "alarm_deleted_ids"
    private const val KEY_REMOVED = "alarm_removed_ids"
    private const val KEY_CHILD_NAME = "alarm_child_name_"

    @JvmStatic
    fun getDeletedAlarms(): Set<String> = MMKV.defaultMMKV().decodeStringSet(KEY_DELETED, emptySet()) ?: emptySet()

    @JvmStatic
    fun getRemovedAlarms(): Set<String> = MMKV.defaultMMKV().decodeStringSet(KEY_REMOVED, emptySet()) ?: emptySet()

    @JvmStatic
    fun getChildName(childId: Long): String? = MMKV.defaultMMKV().decodeString(KEY_CHILD_NAME + childId, null)
}
