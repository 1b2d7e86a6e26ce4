package com.dalrira.parent.lock.parent.alarm.utils

import com.dalrira.parent.lock.parent.devices.data.dao.MemberDao
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity
import com.dalrira.parent.lock.parent.util.TimeUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** The family members (parents) of the current child, read on the caller's (background) thread. */
object MemberUtils {
    @JvmStatic
    fun getMembers(): List<MemberEntity> = runBlocking { MemberDao.observeMembers(TimeUtil.currentChildId()).first() }
}
