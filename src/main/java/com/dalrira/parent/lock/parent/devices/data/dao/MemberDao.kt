package com.dalrira.parent.lock.parent.devices.data.dao

import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity
import com.dalrira.parent.lock.parent.main.AppDataBase
import com.dalrira.parent.lock.parent.util.AppContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The family members kept on this phone (table t_family_member), over the app database's
 * DeviceBindingDao. Call off the main thread.
 */
object MemberDao {
    private fun dao(): DeviceBindingDao = AppDataBase.getInstance(AppContext.getContext()).getDeviceBindingDao()

    fun insertAll(list: List<MemberEntity>) = dao().insertAll(list)

    fun deleteAll() = dao().deleteAll()

    fun update(member: MemberEntity) = dao().update(member)

    fun updateAll(list: List<MemberEntity>) = dao().updateAll(list)

    fun delete(member: MemberEntity) = dao().delete(member)

    fun observeMembers(childId: Long): Flow<List<MemberEntity>> = dao().observeMembers(childId)

    fun observeParent(parentId: Long): Flow<MemberEntity?> = dao().observeParent(parentId)

    fun findById(parentId: Long): MemberEntity? = dao().findById(parentId)

    fun getMember(parentId: Long): MemberEntity? = dao().findById(parentId)

    fun queryMember(parentId: Long): MemberEntity? = dao().findById(parentId)

    fun findByParentNumber(number: String): MemberEntity? = dao().findByParentNumber(number)

    /** 1 when the current account is the only parent of the child (leaving then means unbinding the account), else 0. */
    fun getIdentityType(childId: Long): Int = if (runBlocking { observeMembers(childId).first() }.size == 1) 1 else 0
}
