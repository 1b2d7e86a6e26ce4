package com.dalrira.parent.lock.parent.notification

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.profiles.data.bean.NotificationAppInstallBean
import com.dalrira.parent.lock.parent.profiles.data.bean.NotificationContactWhitelistBean
import com.dalrira.parent.lock.parent.profiles.data.bean.NotificationExtentTimeBean
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity

/**
 * The request beans read back from a stored request (see NoticeTodoResult.toNotificationEntity for
 * where each value is kept): 5001 app install, 20003 contact, 4003 more time.
 */
object AppInstallUtils {
    fun getBean(n: AppUsageEntity) = NotificationAppInstallBean().apply {
        packageName = n.data1
        packageLabel = n.data3
        setControl(n.data4?.toIntOrNull() ?: 2)
        packageIconUrl = n.data5
        appType = n.data6?.toIntOrNull() ?: -1
        applyId = n.applyId ?: 0L
        childName = n.childName
    }
}

object ContactWhitelistUtils {
    fun getBean(n: AppUsageEntity) = NotificationContactWhitelistBean().apply {
        childId = n.childId
        childName = n.childName
        contactName = n.data1
        contactPhone = n.data2
        contactId = n.extraValue ?: 0L
    }
}

object ControlUtils {
    /** data1 the kind of time (1 play, 2 WeChat, 3 all), data2 the minutes, data4 the request mode. */
    fun getTime(n: AppUsageEntity) = NotificationExtentTimeBean().apply {
        requestType = n.data1?.toIntOrNull() ?: requestType
        requestTime = n.data2?.toIntOrNull() ?: requestTime
        requestMode = n.data4?.toIntOrNull() ?: requestMode
        childId = n.childId
        childName = n.childName ?: ""
        parentId = n.parentId ?: 0L
        parentName = n.parentName ?: ""
        applyId = n.applyId ?: 0L
        status = n.status
    }
}

/** The kind of device a request came from (kept in the record's number column); empty means the child's device. */
object NotificationDeviceType {
    private const val TYPE_CHILD = "child"

    fun isChild(type: String?): Boolean = type.isNullOrEmpty() || type == TYPE_CHILD

    fun getTypeName(type: String?): String =
        if (isChild(type)) ParentApplication.getInstance().getString(R.string.notification_device_child) else type ?: ""
}

/** Whether a child device's app is new enough to offer a control choice it did not ask for (WeChat control). */
object VersionUtils {
    /** The version, as the number its digits make ("1.2.40.04" gives 124004), that brought WeChat control. */
    private const val MIN_VERSION = 124004

    fun isSupported(versions: String?): Boolean =
        (versions?.filter { it.isDigit() }?.toIntOrNull() ?: 0) >= MIN_VERSION
}
