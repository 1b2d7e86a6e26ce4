/*
 * Turns stored notification records into display text, titles and icons for the parent app, and
 * hands the DAO's notification flows to callers. The text builders take strings and the database
 * from the global ParentApplication instance, then branch on msgType and, for many types, on
 * numeric text held in the data1 to data7 fields. getContent is the central text builder, and
 * getDetailMessage wraps it, replacing the text only for answered or revoked requests. getTitle
 * and getIconResId each switch over msgType on their own, so a new type has to be added to each of
 * them. getChildName is shared by most branches and may write a cached child name back to the
 * database in the background, while the small helpers translate status, switch, mode and category
 * codes for all builders.
 */
package com.dalrira.parent.lock.parent.notification

import android.content.Context
import com.dalrira.parent.lock.parent.alarm.utils.AlarmIdStore
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.ota.CotaManager
import com.dalralia.parent.wish.utils.WishNotificationTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 通知数据访问辅助类
 */
object NotificationHelper {

    /**
     * 更新通知记录中的子女姓名
     */
    private fun insertNotificationRecord(eventType: Int, timestamp: Long, childName: String): Int {
        // Writes the name through the DAO's updateChildName, passing event type and timestamp as
        // keys, and returns that call's Int result, which getChildName discards.
        return ParentApplication.getInstance().database.notificationDao().updateChildName(eventType, timestamp, childName)
    }

    /**
     * 观察所有通知列表
     */
    fun observeNotifications(): Flow<List<AppUsageEntity>> {
        // Returns the DAO's flow of all records as is; no mapping, filtering or caching happens
        // here.
        return ParentApplication.getInstance().database.notificationDao().observeAll()
    }

    /**
     * 观察未读通知数量
     */
    fun observeUnreadCount(): Flow<Int> {
        // Unread counting is left entirely to the DAO query; this only forwards its flow.
        return ParentApplication.getInstance().database.notificationDao().observeUnreadCount()
    }

    // ========== 内容构建逻辑 ==========

    /**
     * 获取子女姓名（带缓存逻辑）
     */
    fun getChildName(notification: AppUsageEntity): String {
        // The stored name wins when it has any non-whitespace character; the two checks together
        // reject null, empty and whitespace-only values such as a lone space.
        if (!notification.childName.isNullOrEmpty() && !notification.childName!!.isBlank()) {
            // 如果已有childName，直接使用
            return notification.childName!!
        } else {
            // 如果没有childName，尝试从设备缓存获取
            val childName = DeviceHelper.getCachedDeviceName(notification.childId)
            // A cached device name for childId is used only if it is not blank; the write-back is
            // then launched on Dispatchers.Default through GlobalScope, so it is not tied to any
            // caller lifecycle.
            if (childName.isNotEmpty() && !childName.isBlank()) {
                // 保存到数据库以便下次使用
                GlobalScope.launch(Dispatchers.Default) {
                    // msgType and timestamp are the keys handed to updateChildName for this
                    // record.
                    insertNotificationRecord(
                        notification.msgType,
                        notification.timestamp!!,
                        childName
                    )
                }
                // The cached name is returned at once, without waiting for the background write.
                return childName
            } else {
                // The not_set text is the fallback; the 15006 branch of getContent compares
                // against this exact string to detect that no name was found.
                return ParentApplication.getInstance().getString(R.string.not_set)
            }
        }
    }

    /**
     * 获取应用类别名称
     */
    fun getCategoryName(category: Int?): String {
        val app = ParentApplication.getInstance()
        // Category codes 1, 2 and 4 have their own labels; every other value, including 3 and
        // null, falls to the system-app label.
        return when (category) {
            1 -> app.getString(R.string.notification_dialog_change_category_screen)
            2 -> app.getString(R.string.notification_dialog_change_category_entertainment)
            4 -> app.getString(R.string.app_category_weixin)
            else -> app.getString(R.string.notification_dialog_change_category_system_app)
        }
    }

    /**
     * 状态转字符串
     */
    fun getStatusString(requestState: Int): String {
        val app = ParentApplication.getInstance()
        // Codes 2 to 5 map to agree, refuse, bind-nonexistent and revoke; any other value, for
        // example 0 or 1, is shown as timeout.
        return when (requestState) {
            2 -> app.getString(R.string.notification_status_agree)
            3 -> app.getString(R.string.notification_status_refuse)
            4 -> app.getString(R.string.notification_status_bind_noexist)
            5 -> app.getString(R.string.notification_status_revoke)
            else -> app.getString(R.string.notification_status_timeout)
        }
    }

    /**
     * 获取状态字符串（通过通知对象）
     */
    fun getStatus(notification: AppUsageEntity): String {
        // Reads the record's status field; within this object it is only called from
        // getDetailMessage for states 2 and 3.
        return getStatusString(notification.status)
    }

    /**
     * 获取开关状态字符串
     */
    fun getSwitchString(status: Int?): String {
        // Only the exact value 1 means on; null, 0 and any other number all produce the off label.
        return ParentApplication.getInstance().getString(
            if (status == 1) R.string.notification_switch_on
            else R.string.notification_switch_off
        )
    }

    /**
     * 获取延时类型字符串
     */
    fun getExtendTimeTypeString(key: Int?): String {
        val app = ParentApplication.getInstance()
        // Extend type 1 is entertainment and 3 is all apps; 2, null and anything else fall to the
        // other label. This numbering differs from the mode codes read by getTimeCategoryString.
        return when (key) {
            1 -> app.getString(R.string.notification_extend_time_type_entertainment)
            3 -> app.getString(R.string.notification_extend_time_type_all)
            else -> app.getString(R.string.notification_extend_time_type_other)
        }
    }

    /**
     * 获取时间模式字符串（学校时间/节假日时间）
     */
    fun getTimeModeString(mode: Int?): String {
        val app = ParentApplication.getInstance()
        val isHoliday = when (mode) {
            // Six mode codes count as holiday; every other mode, including null, gets the
            // school-time title. For example mode 9 gives holiday and mode 7 gives school.
            4, 6, 9, 11, 15, 16 -> true
            else -> false
        }
        return if (isHoliday) {
            app.getString(R.string.app_detail_holiday_time_title)
        } else {
            app.getString(R.string.app_detail_school_time_title)
        }
    }

    /**
     * 获取时间类别字符串（影音娱乐/全部应用）
     */
    fun getTimeCategoryString(mode: Int?): String {
        val app = ParentApplication.getInstance()
        return when (mode) {
            // Modes 2 to 6 are entertainment and 7 to 11 use the other label; everything else,
            // such as 1, 13 to 17 or null, is all apps. Combined with getTimeModeString, mode 4
            // reads as holiday plus entertainment and mode 13 as school plus all apps.
            2, 3, 4, 5, 6 -> app.getString(R.string.notification_extend_time_type_entertainment)
            7, 8, 9, 10, 11 -> app.getString(R.string.notification_extend_time_type_other)
            else -> app.getString(R.string.notification_extend_time_type_all)
        }
    }

    /**
     * 构建通知内容文本（主函数）
     */
    fun getContent(notification: AppUsageEntity): String {
        // The application supplies every string; the when below yields a nullable String because
        // some branches return the stored content directly.
        val app = ParentApplication.getInstance()

        // 获取子女姓名
        val childName = getChildName(notification)

        // 构建父母姓名显示（判断是自己还是另一位家长）
        val md = notification.parentId
        // parentNameDisplay is built once for all branches: a non-null parentId equal to
        // TimeUtil.getParentId() selects the self label, anything else the other-parent label
        // formatted with parentName.
        val d = TimeUtil.getParentId()
        val parentNameDisplay = if (md != null && md == d) {
            app.getString(R.string.notification_parent_name_self)
        } else {
            app.getString(R.string.notification_parent_name_other, notification.parentName)
        }

        // Each code selects its own format resource and argument order; arguments must match that
        // resource's placeholders, and a code without a branch falls to the stored content.
        val content = when (notification.msgType) {
            // The bind request text takes parentName directly rather than parentNameDisplay.
            1001 -> {
                // TYPE_REQ_BIND - 请求绑定
                app.getString(R.string.notification_req_bind_content, notification.parentName, childName)
            }
            1002 -> {
                // TYPE_LOG_BIND - 绑定日志
                app.getString(R.string.notification_type_log_bind_content, parentNameDisplay, getChildName(notification))
            }
            // This second bind format takes only the child name, with no parent.
            1003 -> {
                // TYPE_LOG_BIND - 绑定日志（另一种格式）
                app.getString(R.string.notification_type_log_bind_content2, getChildName(notification))
            }
            1005 -> {
                // TYPE_LOG_UNBIND - 解绑日志
                app.getString(R.string.notification_type_log_unbind_content, notification.parentName, childName)
            }
            // 2002 and 2004 take only the child name, while 2003 and 2005 also take parentName.
            2002 -> {
                // TYPE_LOG_PARTY_HAS_BECOMD_ADMIN - 己方成为管理员
                app.getString(R.string.notification_type_log_party_has_becomd_admin_content, childName)
            }
            2003 -> {
                // TYPE_LOG_OTHER_HAS_BECOMD_ADMIN - 对方成为管理员
                app.getString(R.string.notification_type_log_other_has_becomd_admin_content, notification.parentName, childName)
            }
            2004 -> {
                // TYPE_LOG_PARTY_MEMBER_UNBIND - 己方成员解绑
                app.getString(R.string.notification_type_log_party_member_unbind_content, childName)
            }
            2005 -> {
                // TYPE_LOG_OTHER_MEMBER_UNBIND - 对方成员解绑
                app.getString(R.string.notification_type_log_other_member_unbind_content, notification.parentName, getChildName(notification))
            }
            4002 -> {
                // 时间管控变更
                when (notification.data1?.toIntOrNull()) {
                    // Mode 1 is a plain switch event: data2 gives on for 1 and off for any other
                    // value.
                    1 -> app.getString(
                        R.string.notification_type_data_time_switch_content,
                        parentNameDisplay,
                        getSwitchString(notification.data2?.toIntOrNull()),
                        notification.childName
                    )
                    // Time-limit change: the period label is mode text and category text joined
                    // without a separator, and data2 supplies minutes, 0 when absent. Mode 15 with
                    // data2 "90" gives the holiday label, the all-apps label and
                    // formatMinutes(90).
                    2, 4, 7, 9, 13, 15 -> app.getString(
                        R.string.notification_type_data_time_change_content,
                        parentNameDisplay,
                        notification.childName,
                        getTimeModeString(notification.data1?.toIntOrNull())
                                + getTimeCategoryString(notification.data1?.toIntOrNull()),
                        DateTimeUtil.formatMinutes(notification.data2?.toIntOrNull() ?: 0)
                    )
                    // The temporary change shows only the category, not the school or holiday
                    // period; mode 8 gives the other label and 17 gives all apps.
                    3, 8, 17 -> app.getString(
                        R.string.notification_type_data_time_temp_change_content,
                        parentNameDisplay,
                        notification.childName,
                        getTimeCategoryString(notification.data1?.toIntOrNull()),
                        DateTimeUtil.formatMinutes(notification.data2?.toIntOrNull() ?: 0)
                    )
                    // Forbidden-period events: when data3 is null, blank or the literal text
                    // "null", the first format shows the on/off state from data2; otherwise the
                    // second format shows data3 in place of the switch state.
                    5, 6, 10, 11, 14, 16 -> when {
                        notification.data3.isNullOrBlank() -> app.getString(
                            R.string.notification_type_data_forbidden_time_change_content1,
                            parentNameDisplay,
                            getSwitchString(notification.data2?.toIntOrNull()),
                            notification.childName,
                            getTimeModeString(notification.data1?.toIntOrNull())
                                    + getTimeCategoryString(notification.data1?.toIntOrNull())
                        )
                        "null" == notification.data3 -> app.getString(
                            R.string.notification_type_data_forbidden_time_change_content1,
                            parentNameDisplay,
                            getSwitchString(notification.data2?.toIntOrNull()),
                            notification.childName,
                            getTimeModeString(notification.data1?.toIntOrNull())
                                    + getTimeCategoryString(notification.data1?.toIntOrNull())
                        )
                        else -> app.getString(
                            R.string.notification_type_data_forbidden_time_change_content2,
                            parentNameDisplay,
                            notification.childName,
                            getTimeModeString(notification.data1?.toIntOrNull())
                                    + getTimeCategoryString(notification.data1?.toIntOrNull()),
                            notification.data3
                        )
                    }
                    else -> app.getString(R.string.notification_type_data_time_switch)
                }
            }
            // data1 holds the extend type code read by getExtendTimeTypeString.
            4003 -> {
                // 延长使用请求
                app.getString(R.string.notification_req_extend_time_content, childName, getExtendTimeTypeString(notification.data1?.toIntOrNull()))
            }
            4006 -> {
                // 允许延长时间
                val minutes = notification.data2?.toIntOrNull() ?: 0
                // Minutes come from data2, 0 when missing or not numeric, before formatting.
                app.getString(R.string.notification_extent_time_allowed, parentNameDisplay, childName, getExtendTimeTypeString(notification.data1?.toIntOrNull()), DateTimeUtil.formatMinutes(minutes))
            }
            4012 -> {
                // 绑定被拒绝
                app.getString(R.string.notification_type_log_bind_denied_content, notification.parentName)
            }
            4013 -> {
                // 延长时间被拒绝
                app.getString(R.string.notification_type_log_extend_time_denied_content, parentNameDisplay, childName, getExtendTimeTypeString(notification.data1?.toIntOrNull()))
            }
            4016 -> {
                // 应用时间规则变更
                val isSwitch = notification.data4?.toInt() == 0
                if (isSwitch) {
                    app.getString(R.string.notification_detail_msg_app_time_close, parentNameDisplay, childName, notification.data2)
                } else {
                    // Start and end are minute values in data5 and data6, each 0 when missing or
                    // not numeric; data2 is inserted unchanged in both wordings.
                    val startTime = notification.data5?.toIntOrNull() ?: 0
                    val endTime = notification.data6?.toIntOrNull() ?: 0
                    app.getString(R.string.notification_detail_msg_app_time_change, parentNameDisplay, childName, notification.data2, DateTimeUtil.formatMinutes(startTime), DateTimeUtil.formatMinutes(endTime))
                }
            }
            4017 -> {
                // 修改日期
                val dateMsg = buildString {
                    // data3 is a comma-separated list and only its first item is shown, an empty
                    // string when data3 is null. For data3 "x,y" the text shows x and then appends
                    // content4 because two items were found; for "x" nothing is appended.
                    val dates = notification.data3?.split(",")
                    append(app.getString(R.string.notification_type_log_modify_date_content3, notification.data2, dates?.getOrElse(0) { "" }))
                    if ((dates?.size ?: 0) > 1) {
                        append(app.getString(R.string.notification_type_log_modify_date_content4))
                    }
                }
                // The assembled date text becomes the last argument of the outer format.
                app.getString(R.string.notification_type_log_modify_date_content1, parentNameDisplay, notification.childName, dateMsg)
            }
            17021 -> {
                // 微信管理开关状态
                val isCloseWechat = notification.data2?.toInt() == 0
                if (isCloseWechat) {
                    app.getString(R.string.notification_type_log_wechat_manage_switch, parentNameDisplay, app.getString(R.string.notification_switch_off), childName, notification.data1)
                } else {
                    app.getString(R.string.notification_type_log_wechat_manage_switch, parentNameDisplay, app.getString(R.string.notification_switch_on), childName, notification.data1)
                }
            }
            17024 -> {
                // 请求添加微信小程序
                app.getString(R.string.notification_req_add_wechat_instant_app, childName, notification.data1)
            }
            17025 -> {
                // 允许使用微信服务
                app.getString(R.string.notification_type_log_wechat_agree, parentNameDisplay, childName, notification.data1)
            }
            17026 -> {
                // 暂未允许使用微信服务
                app.getString(R.string.notification_type_log_wechat_refuse, parentNameDisplay, childName, notification.data1)
            }
            // 5001, 5002, 5004 and 5005 take the app text from data3; 5006 takes it from data1.
            5001 -> {
                // 请求安装应用
                app.getString(R.string.notification_req_install_app_content, childName, notification.data3)
            }
            5002 -> {
                // 允许安装应用
                app.getString(R.string.notification_type_log_install_app_content, parentNameDisplay, childName, notification.data3)
            }
            5004 -> {
                // 禁止安装应用
                app.getString(R.string.notification_type_log_install_denied_content, parentNameDisplay, notification.data3)
            }
            5005 -> {
                // 安装应用提醒
                app.getString(R.string.notification_type_log_new_app_install_des, notification.childName, notification.data3)
            }
            5006 -> {
                // 安装应用审批
                app.getString(R.string.notification_detail_msg_install_apply, parentNameDisplay, notification.data1)
            }
            // 6003 reads the switch value from data1, whereas 4002 mode 1 reads it from data2.
            6003 -> {
                // 限制app安装状态变更
                app.getString(R.string.notification_type_log_install_app_switch_content, parentNameDisplay, getSwitchString(notification.data1?.toIntOrNull()), notification.childName)
            }
            // data1 is shown as given and data2 is translated by getCategoryName, so a missing or
            // unknown data2 reads as system app.
            6004 -> {
                // 应用类型变更
                app.getString(R.string.notification_type_data_app_type_change_content, parentNameDisplay, notification.childName, notification.data1, getCategoryName(notification.data2?.toIntOrNull()))
            }
            26002 -> {
                // OTA推送结果通知
                val isSuccess = notification.data1?.toInt() == 0
                if (isSuccess) {
                    app.getString(R.string.ota_push_result_success, notification.childName, notification.data2!!)
                } else {
                    val newVersion = CotaManager.getInstance().formatVersion(notification.data2!!)
                    app.getString(R.string.ota_push_result_fail, notification.childName, newVersion, notification.data3)
                }
            }
            // Homework reminders show the stored content unchanged; a null value becomes empty
            // only at the final return.
            30002 -> {
                // TYPE_HOMEWORK_REMINDE 作业提醒
                notification.content
            }
            13001 -> {
                // 重置解绑
                app.getString(R.string.notification_type_log_reset_unbind_content, childName, childName)
            }
            25001 -> {
                // Self and other wordings are separate resources here: the self one takes no
                // parent-name argument, so the shared parentNameDisplay is not used.
                val md25001 = notification.parentId
                val d25001 = TimeUtil.getParentId()
                if (md25001 != null && md25001 == d25001) {
                    app.getString(R.string.notification_type_log_applock_clean_own, notification.data1)
                } else {
                    app.getString(R.string.notification_type_log_applock_clean, notification.parentName, notification.data1)
                }
            }
            25002 -> {
                val md25002 = notification.parentId
                val d25002 = TimeUtil.getParentId()
                if (md25002 != null && md25002 == d25002) {
                    // data1 and data2 fill the same positions after the optional parent name.
                    app.getString(R.string.notification_type_log_login_own, notification.data1, notification.data2)
                } else {
                    app.getString(R.string.notification_type_log_login, notification.parentName, notification.data1, notification.data2)
                }
            }
            23001 -> {
                app.getString(R.string.notification_req_clear_password_content, childName)
            }
            // The URL intercept switch goes through getSwitchString, so only a data1 of 1 means
            // on.
            14002 -> {
                // 网址拦截开关变更
                val webUrlSwitch = notification.data1
                app.getString(R.string.notification_type_log_url_intercept_switch_content, parentNameDisplay, getSwitchString(webUrlSwitch?.toIntOrNull()), notification.childName)
            }
            14003 -> {
                // 拦截网址提醒
                app.getString(R.string.notification_type_log_intercept_url_des, notification.childName)
            }
            15005 -> {
                // 闹钟变更
                app.getString(R.string.notification_type_log_alarm_changed_content, notification.parentName, notification.childName)
            }
            15006 -> {
                // 闹钟回执：未设置子女姓名时改用闹钟缓存中的姓名
                if (app.getString(R.string.not_set) == childName) {
                    val tmpChildName = AlarmIdStore.getChildName(notification.childId)
                    if (tmpChildName.isNullOrEmpty()) {
                        app.getString(R.string.notification_type_log_alarm_receipt_without_child_name_content, notification.data1)
                    } else {
                        app.getString(R.string.notification_type_log_alarm_receipt_content, tmpChildName, notification.data1)
                    }
                } else {
                    app.getString(R.string.notification_type_log_alarm_receipt_content, childName, notification.data1)
                }
            }
            // 17004 passes parentName directly, while 17006 below uses parentNameDisplay; both
            // read the switch from data1.
            17004 -> {
                val inputMethodSwitchStatus = notification.data1
                app.getString(R.string.notification_type_log_input_method_switch_content, notification.parentName, getSwitchString(inputMethodSwitchStatus?.toIntOrNull()), notification.childName)
            }
            17006 -> {
                val installAppSwitchStatus = notification.data1
                app.getString(R.string.notification_type_log_install_app_manager_content, parentNameDisplay, getSwitchString(installAppSwitchStatus?.toIntOrNull()), notification.childName)
            }
            17010 -> {
                val smsSwitchStatus = notification.data1
                // Off only when data1 is present and parses to 0; null or any other number counts
                // as on. toInt expects numeric text here.
                val isSmsOff = smsSwitchStatus != null && smsSwitchStatus.toInt() == 0
                if (isSmsOff) {
                    app.getString(R.string.notification_type_log_sms_switch, parentNameDisplay, app.getString(R.string.notification_switch_off), childName)
                } else {
                    app.getString(R.string.notification_type_log_sms_switch, parentNameDisplay, app.getString(R.string.notification_switch_on), childName)
                }
            }
            17014 -> {
                val hotSpotSwitchStatus = notification.data1
                // Same rule as the SMS case: only a present 0 in data1 selects off.
                val isHotSpotClose = hotSpotSwitchStatus != null && hotSpotSwitchStatus.toInt() == 0
                if (isHotSpotClose) {
                    app.getString(R.string.notification_type_log_hot_spot_switch, parentNameDisplay, app.getString(R.string.notification_switch_off), childName)
                } else {
                    app.getString(R.string.notification_type_log_hot_spot_switch, parentNameDisplay, app.getString(R.string.notification_switch_on), childName)
                }
            }
            20002 -> {
                // 联系人白名单开关
                val whiteListStatus = notification.data1
                // The whitelist uses two separate resources for off and on instead of a
                // switch-label argument; off requires data1 present and equal to 0.
                val isWhiteListOff = whiteListStatus != null && whiteListStatus.toInt() == 0
                if (isWhiteListOff) {
                    app.getString(R.string.notification_type_log_contact_whitelist_switch_off, parentNameDisplay, notification.childName)
                } else {
                    app.getString(R.string.notification_type_log_contact_whitelist_switch_on, parentNameDisplay, notification.childName)
                }
            }
            // 20003 is a request whose list text takes data1 and data2; getDetailMessage replaces
            // it once the request is answered.
            20003 -> {
                // 联系人白名单添加联系人
                app.getString(R.string.notification_req_contact_white_list_content, childName, notification.data1, notification.data2)
            }
            21002 -> {
                // 远程安装应用结果，data4 为 0 表示安装成功
                val isSuccess = notification.data4?.toInt() == 0
                if (isSuccess) {
                    app.getString(R.string.notification_type_log_remote_app_install_success_des, notification.data6, notification.childName, notification.data7)
                } else {
                    app.getString(R.string.notification_type_log_remote_app_install_fail_des, notification.data6, notification.childName, notification.data7, notification.data5)
                }
            }
            14001 -> {
                // 创建新愿望
                app.getString(R.string.notification_req_new_wish_content, childName)
            }
            22001 -> {
                // 熬夜提醒
                val stayUpTime = DateTimeUtil.formatTimeRange(notification.data2, notification.data3)
                // Each health reminder concatenates the shared reminder prefix with a
                // type-specific suffix, each formatted on its own.
                app.getString(R.string.notification_req_health_remind, notification.childName) + app.getString(R.string.notification_req_health_remind_stayup, stayUpTime, notification.data1)
            }
            22002 -> {
                // 连续使用提醒
                app.getString(R.string.notification_req_health_remind, notification.childName) + app.getString(R.string.notification_req_health_remind_continuous, notification.data1)
            }
            22003 -> {
                // 应用使用提醒
                val packageNamesJson = notification.data2
                val packageNamesSize = notification.data3?.toInt()
                // data3 holds a count: above 1 the generic more-apps label is used, otherwise
                // data2 appears between 【 and 】, so a count of 1 with data2 "A" shows 【A】. The
                // count is asserted non-null.
                val packageNames = if (packageNamesSize!! > 1) {
                    app.getString(R.string.notification_req_health_remind_more_app)
                } else {
                    "【" + packageNamesJson + "】"
                }
                app.getString(R.string.notification_req_health_remind, notification.childName) + app.getString(R.string.notification_req_health_remind_app, packageNames, notification.data1)
            }
            else -> {
                // 其他类型，返回数据库中的content
                notification.content
            }
        }

        // A null stored content, reached through the else branch, becomes an empty text here.
        return content.orEmpty()
    }

    /**
     * 构建标题
     */
    fun getTitle(notification: AppUsageEntity): String {
        val app = ParentApplication.getInstance()
        // Titles use the same msgType codes as getContent, but several codes share one title and
        // unknown codes fall back to the profile_notification string.
        return when (notification.msgType) {
            5001 -> app.getString(R.string.notification_type_req_install_app)
            5002, 5004 -> app.getString(R.string.notification_type_log_install_app)
            5005 -> app.getString(R.string.notification_log_app_install_report)
            5006, 17006 -> app.getString(R.string.notification_type_log_install_app_manager)
            1001 -> app.getString(R.string.notification_type_req_bind)
            1002, 1003, 4012 -> app.getString(R.string.notification_type_log_bind)
            4003 -> app.getString(R.string.notification_type_req_extend_time)
            1005, 2004, 2005, 13001 -> app.getString(R.string.notification_type_log_unbind)
            2002, 2003 -> app.getString(R.string.notification_type_log_change_admin)
            4002 -> {
                val d = notification.data1?.toIntOrNull()
                // Mode grouping mirrors getContent; mode 1 and any unmatched or non-numeric mode
                // both give the switch title.
                when {
                    d == 1 -> app.getString(R.string.notification_type_data_time_switch)
                    d == 2 || d == 4 || d == 7 || d == 9 || d == 13 || d == 15 -> {
                        app.getString(R.string.notification_type_data_time_change)
                    }
                    d == 5 || d == 6 || d == 10 || d == 11 || d == 14 || d == 16 -> {
                        app.getString(R.string.notification_type_data_forbidden_time_change)
                    }
                    d == 3 || d == 8 || d == 17 -> {
                        app.getString(R.string.notification_type_data_time_temp_change)
                    }
                    else -> app.getString(R.string.notification_type_data_time_switch)
                }
            }
            4006, 4013 -> app.getString(R.string.notification_type_log_change_time)
            4016 -> app.getString(R.string.notification_type_log_app_time)
            4017 -> app.getString(R.string.notification_type_log_modify_date)
            // 17021, 17025 and 17026 share the WeChat management title.
            17025, 17026, 17021 -> app.getString(R.string.guard_wechat_manage)
            17024 -> app.getString(R.string.notification_type_req_wechat_instant_app)
            6003 -> app.getString(R.string.notification_type_log_install_app_switch)
            6004 -> app.getString(R.string.notification_type_data_app_type_change)
            17004 -> app.getString(R.string.notification_type_log_input_method_switch)
            17010 -> app.getString(R.string.notification_type_log_sms_title)
            20002 -> app.getString(R.string.notification_log_contact_whitelist)
            20003 -> app.getString(R.string.notification_type_req_contact_whitelist_title)
            14001 -> app.getString(R.string.notification_type_req_new_wish)
            17014 -> app.getString(R.string.profile_setting_hot_spot)
            21002 -> {
                // data4 of 0 gives the success title; null or any other number the failure title.
                if (notification.data4?.toInt() == 0) {
                    app.getString(R.string.notification_type_log_title_remote_install_app_success)
                } else {
                    app.getString(R.string.notification_type_log_title_remote_install_app_fail)
                }
            }
            14002 -> app.getString(R.string.notification_type_log_url_intercept_switch)
            14003 -> app.getString(R.string.notification_log_intercept_url)
            22001, 22002, 22003 -> app.getString(R.string.notification_type_req_health_remind)
            26002 -> {
                val result = notification.data1
                // Same success test as the OTA text: data1 equal to 0.
                if (result?.toInt() == 0) {
                    app.getString(R.string.ota_push_result_title_success)
                } else {
                    app.getString(R.string.ota_push_result_title_fail)
                }
            }
            30002 -> app.getString(R.string.homework_remind_title)
            25001 -> app.getString(R.string.notification_type_log_applock_clean_title)
            25002 -> app.getString(R.string.notification_type_log_login_title)
            15005, 15006 -> app.getString(R.string.notification_type_log_alarm_title)
            23001 -> app.getString(R.string.notification_type_req_clear_password)
            else -> app.getString(R.string.profile_notification)
        }
    }

    /**
     * 构建详细消息内容
     *
     * @param notification 通知实体
     * @return 详细消息内容
     */
    fun getDetailMessage(notification: AppUsageEntity): String {
        val app = ParentApplication.getInstance()
        // status drives the choice first and msgType second; for states other than 2, 3 and 5 the
        // result equals getContent.
        val requestState = notification.status

        // 根据 requestState 和 type 构建详细消息
        return when {
            // State 2 (已同意)、3 (已拒绝) - 使用 type 决定内容
            requestState == 2 || requestState == 3 -> {
                // The agree or refuse label is resolved once and used as an argument by the
                // branches below.
                val status = getStatus(notification)
                when (notification.msgType) {
                    23001 -> {
                        // As in getContent, a non-null parentId equal to TimeUtil.getParentId()
                        // picks the self wording, which omits the parent name.
                        val md = notification.parentId
                        val d = TimeUtil.getParentId()
                        if (md != null && md == d) {
                            app.getString(R.string.notification_detail_msg_clear_password, status, notification.childName)
                        } else {
                            app.getString(R.string.notification_detail_msg_clear_password_other, notification.parentName, status, notification.childName)
                        }
                    }
                    // 绑定请求：显示状态
                    1001 -> {
                        // Bind details have no self or other split; parentName is always passed.
                        app.getString(R.string.notification_detail_msg_bind, status, notification.parentName, notification.childName)
                    }
                    // 3. 延时请求：显示状态
                    4003 -> {
                        // Minutes are shown only when status is 2 and data2 parses above 0;
                        // agreement with data2 "30" adds formatMinutes(30), while a refusal or
                        // data2 "0" leaves the minutes argument empty.
                        val md = notification.parentId
                        val d = TimeUtil.getParentId()
                        if (md != null && md == d) {
                            val extendTypeStr = getExtendTimeTypeString(notification.data1?.toInt())
                            var minutesStr = ""
                            if (2 == notification.status) {
                                // The elvis operator binds tighter than >, so this reads as (data2
                                // as Int, or 0) greater than 0.
                                if (notification.data2?.toInt()?:0 > 0) {
                                    minutesStr = DateTimeUtil.formatMinutes(notification.data2?.toInt()?: 0)
                                }
                            }
                            app.getString(
                                R.string.notification_detail_msg_extend_time,
                                status,
                                notification.childName,
                                extendTypeStr,
                                minutesStr,
                            )
                        } else {
                            // The other-parent variant repeats the same minutes rule and adds
                            // parentName before the status.
                            val extendTypeStr = getExtendTimeTypeString(notification.data1?.toInt())
                            var minutesStr = ""
                            if (2 == notification.status) {
                                if (notification.data2?.toInt()?:0 > 0) {
                                    minutesStr = DateTimeUtil.formatMinutes(notification.data2?.toInt()?: 0)
                                }
                            }
                            app.getString(
                                R.string.notification_detail_msg_extend_time_other,
                                notification.parentName,
                                status,
                                notification.childName,
                                extendTypeStr,
                                minutesStr,
                            )
                        }
                    }
                    // 请求添加微信小程序
                    17024 -> {
                        // For 17024, 5001 and 20003 the self/other choice works the same way;
                        // data1, data3, or data1 plus data2 carry the item text respectively.
                        val md = notification.parentId
                        val d = TimeUtil.getParentId()
                        if (md != null && md == d) {
                            app.getString(R.string.notification_detail_wechat_instant_app, status, notification.childName, notification.data1)
                        } else {
                            // 他人操作
                            app.getString(R.string.notification_detail_wechat_instant_app_other, notification.parentName, status, notification.childName, notification.data1)
                        }
                    }
                    // 安装应用
                    5001 -> {
                        val md = notification.parentId
                        val d = TimeUtil.getParentId()
                        if (md != null && md == d) {
                            app.getString(R.string.notification_detail_msg_install_app, status, notification.childName, notification.data3)
                        } else {
                            // 他人操作
                            app.getString(R.string.notification_detail_msg_install_app_other, notification.parentName, status, notification.childName, notification.data3)
                        }
                    }
                    // 添加联系人白名单
                    20003 -> {
                        val md = notification.parentId
                        val d = TimeUtil.getParentId()
                        if (md != null && md == d) {
                            app.getString(R.string.notification_detail_msg_contact_white_list, status, notification.childName, notification.data1,  notification.data2)
                        } else {
                            // 他人操作
                            app.getString(R.string.notification_detail_msg_contact_white_list_other, notification.parentName, status, notification.childName, notification.data1, notification.data2)
                        }
                    }
                    else -> {
                        // 其他类型：使用 content
                        getContent(notification)
                    }
                }
            }
            // State 5 (已撤销) - 使用 type 决定内容
            requestState == 5 -> {
                // Revoked requests only get special wording for 23001; any other type falls back
                // to getContent.
                when (notification.msgType) {
                    23001 -> {
                        app.getString(R.string.notification_detail_msg_clear_password_revoke, notification.childName)
                    }
                    // 其他类型：使用 content
                    else -> {
                        getContent(notification)
                    }
                }
            }
            // 其他 State - 使用原有的 content 逻辑
            else -> {
                // Pending, timeout or unknown states show the same text as the list content.
                getContent(notification)
            }
        }
    }

    /**
     * 获取通知图标资源
     */
    fun getIconResId(notification: AppUsageEntity): Int {
        // Icons group codes by feature; unlisted codes, including request types such as 1001, 4003
        // and 5001, get the default category icon.
        return when (notification.msgType) {
            1002, 1003, 4012, 13001, 1005, 2004, 2005 -> R.drawable.icon_log_bind // 绑定/解绑日志
            2002, 2003 -> R.drawable.icon_log_admin_change // 管理员变更
            4002 -> { // 时间管控
                // Switch, change and temporary modes share the change-time icon; only the
                // forbidden-period modes get the disable icon, and any other mode the default.
                val mode = notification.data1?.toIntOrNull()
                when {
                    mode == 1 -> R.drawable.icon_log_change_time // 开关
                    mode == 2 || mode == 4 || mode == 7 || mode == 9 || mode == 13 || mode == 15 -> R.drawable.icon_log_change_time
                    mode == 3 || mode == 8 || mode == 17 -> R.drawable.icon_log_change_time
                    mode == 5 || mode == 6 || mode == 10 || mode == 11 || mode == 14 || mode == 16 -> R.drawable.icon_log_disable_time
                    else -> R.drawable.icon_log_category // 默认
                }
            }
            4016 -> R.drawable.icon_log_change_time // 应用时间
            4006, 4013 -> R.drawable.icon_log_extend_time // 允许/拒绝延时
            4017 -> R.drawable.icon_log_date_change // 日期变更
            5002, 5004, 5006, 17006, 6003 -> R.drawable.icon_log_install // 安装相关
            5005 -> R.drawable.icon_log_new_app_install // 应用安装
            14002 -> R.drawable.icon_log_web_url // 网址拦截开关
            14003 -> R.drawable.icon_log_intercept_url // 拦截网址
            17010 -> R.drawable.icon_offline_control // 短信管控
            17021, 17025, 17026 -> R.drawable.ic_wechat_control_log
            17014 -> R.drawable.icon_hot_spot // 热点管控
            17004 -> R.drawable.icon_log_input_method // 输入法管控
            25001 -> R.drawable.icon_log_applock_clean // 应用锁清除密码
            25002 -> R.drawable.icon_log_login // 登录
            21002 -> R.drawable.icon_log_remote_app_install // 远程安装
            15005, 15006 -> R.drawable.alarm_log_icon // 闹钟提醒
            20002, 20003 -> R.drawable.icon_log_contact_whitelist // 联系人白名单
            30002 -> R.drawable.homework_log_icon // 作业提醒
            26002 -> R.drawable.ic_log_ota // OTA 版本更新
            else -> R.drawable.icon_log_category // 默认图标
        }
    }

    // ========== 愿望通知细节加载辅助函数 ==========

    /**
     * 判断是否为愿望通知
     */
    fun isNewWish(notification: AppUsageEntity): Boolean {
        // Single code 14001, the same one getContent and getTitle treat as a new wish.
        return notification.msgType == 14001
    }

    /**
     * 判断是否为健康提醒通知
     *
     * @param notification 通知实体
     * @return true 表示是健康提醒通知
     */
    fun isHealthRemind(notification: AppUsageEntity): Boolean {
        val notificationType = notification.msgType
        // The three health reminder codes 22001 to 22003 handled in getContent and getTitle.
        return (22001 == notificationType) || (22002 == notificationType) || (22003 == notificationType)
    }

    /**
     * 判断是否为清除密码类型
     *
     * @param notification 通知实体
     * @return true 表示是清除密码类型
     */
    fun isClearPassword(notification: AppUsageEntity): Boolean {
        // 23001 is the clear-password request code used by getContent, getTitle and
        // getDetailMessage.
        return notification.msgType == 23001
    }

    /**
     * 处理愿望通知点击。
     * 公共逻辑已提取到 module_wish 的 WishNotificationTool。
     */
    fun handleWishNotification(context: Context, notification: AppUsageEntity) {
        // Delegates fully; no isNewWish check is made here before the call.
        WishNotificationTool.checkAndStartDetail(context, notification)
    }
}
