package com.dalrira.parent.lock.parent.notification.network.model

import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper

data class NoticeTodoResult(
        @SerializedName("id")
        val id: Long,
        @SerializedName("parentId")
        val parentId: Long,
        @SerializedName("childId")
        val childId: Long,
        @SerializedName("applyId")
        val applyId: Int,
        @SerializedName("applyType")
        val applyType: Int,
        @SerializedName("status")
        val status: Int,
        //NoticeTodoExt
        @SerializedName("ext")
        val ext: String,
        @SerializedName("createTime")
        val createTime: Long,
        @SerializedName("isReaded")
        val isReaded: Int = 0,
        @SerializedName("modifyTime")
        val modifyTime:Long
) {

    fun toNotificationEntity(): AppUsageEntity {
        val entity = AppUsageEntity(parentId, "", childId, "", "", 2, 1001)
        entity.setNoticeId(id)
        entity.setApplyId(applyId.toLong())
        // A zero or negative createTime leaves whatever time the entity already holds, and the
        // expiry check below then reads that time.
        if (createTime > 0)
            entity.setTime(createTime)

        // map the server apply type to the local business type
        var bizType = 0
        // Each listed applyType picks one business code, for example 2 gives 5001; any unlisted
        // value, such as 3, falls to 4003.
        when (applyType) {
            1 ->
                bizType = 1001
            2 ->
                bizType = 5001
            4 ->
                bizType = 20003
            5 ->
                bizType = 23001
            21 -> {
                // Only this type keeps the raw ext string on the entity; its code 14001 has no
                // branch below, so no params are copied.
                entity.setExtJson(ext)
                bizType = 14001
            }
            31 ->
                bizType = 17024
            11 ->
                bizType = 22001
            12 ->
                bizType = 22002
            13 ->
                bizType = 22003
            else ->
                bizType = 4003
        }
        entity.setBizType(bizType)

        // entries without a known status count as expired after one day
        val status = when (status) {
            1 -> 0
            2 -> 2
            3 -> 3
            4 -> 1
            5 -> 5
            else -> if (entity.getTime() < System.currentTimeMillis() - 24 * 60 * 60 * 1000)
                1
            else
                0
        }
        entity.setStatus(status)
        entity.setReadFlag(isReaded)

        // Malformed ext is logged and gives null, so the block below is skipped and only the
        // top-level fields reach the entity.
        val todoExt = try {
            Gson().fromJson(ext, NoticeTodoExt::class.java)
        } catch (e: Exception) {
            Logger.e(this, e, "toNotificationEntity catch exception : ext=" + ext)
            null
        }
        todoExt?.let {
            // A non-positive id in ext leaves the top-level id and the empty name in place.
            if (it.childId >0){
                entity.setChildId(it.childId)
                entity.setChildName(it.childName)
            }
            if (it.parentId > 0){
                entity.setParentId(it.parentId)
                entity.setParentName(it.parentName)
            }
            // Branches key on the code chosen above, so each reads only the ext fields that match
            // its applyType; for example 5001 stores package, md5 flag, name, control flag, icon,
            // app type and risk flag in params one to seven.
            when (entity.getBizType()) {
                4003 -> {
                    entity.setParam1(it.delayType.toString())
                    entity.setParam2(it.limitTime.toString())
                    entity.setParam3(it.remarks)
                    entity.setParam4(it.type.toString())
                    entity.setExtraValue(it.currentTime)
                    entity.setLogtrack(it.logtrack)
                }
                5001 -> {
                    entity.setParam1(it.appPkg)
                    entity.setParam2(it.md5Flag.toString())
                    entity.setParam3(it.appName)
                    entity.setParam4(it.isControl.toString())
                    entity.setParam5(it.appIcon)
                    entity.setParam6(it.appType.toString())
                    entity.setExtraValue(it.currentTime)
                    entity.setLogtrack(it.logtrack)
                    entity.setParam7(it.riskFlag.toString())
                }
                1001->{
                    entity.setLogtrack(it.logtrack)
                }
                17024 -> {
                    entity.setParam1(it.name)
                    entity.setParam2(it.remarks)
                    entity.setParam3(it.currentTime.toString())
                }
                22001 -> {
                    entity.setParam1(it.threshold.toString())
                    entity.setLogtrack(it.logtrack)
                    // A missing or empty reminds list leaves both params unset, since this is
                    // outside the try.
                    val remind = it.reminds?.firstOrNull()
                    // The second text goes in param2 and the first in param3.
                    entity.setParam2(remind?.getSecondText())
                    entity.setParam3(remind?.getFirstText())
                }
                22002 -> {
                    entity.setParam1(it.threshold.toString())
                    entity.setLogtrack(it.logtrack)
                }
                22003 -> {
                    entity.setParam1(it.threshold.toString())
                    entity.setParam2(it.appName)
                    entity.setParam3(it.count.toString())
                    entity.setLogtrack(it.logtrack)
                }
                23001 -> {
                    entity.setParam1(it.imgUrl)
                    entity.setExtraValue(it.t)
                    entity.setLogtrack(it.logtrack)
                }
                20003 -> {
                    entity.setParam1(it.contactName)
                    entity.setParam2(it.contactPhone)
                    entity.setLogtrack(it.logtrack)
                    entity.setExtraValue(it.contactId)
                }
                else -> {

                }
            }
        }

        // fall back to the cached device name when no child name is set
        if (entity.getChildName().isNullOrEmpty() || entity.getChildName().isNullOrBlank()){
            entity.setChildName(DeviceHelper.getCachedDeviceName(entity.getChildId()))
        }
        return entity
    }

}
