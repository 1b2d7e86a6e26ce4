/*
 * Manages the parent members linked to a child for a profile screen: it loads them, renames them,
 * changes their identity, removes them and hands over the admin role. Each change first calls
 * MemberRepository with the member's childId and parentId. The local MemberDao row changes only
 * when the response code is 0, on an IO coroutine, and the outcome is posted as a number on
 * resultCode. Reads come from getParentsList responses, which fill memberInfo, and from
 * MemberDao.observeParent flows, which fill parentEntity and deviceEntity.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.http.bean.MemberInfo
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.devices.data.dao.MemberDao
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MemberViewModel : ViewModel() {
    // Result codes: 256/257 remove succeeded/failed, 512/513 update succeeded/failed, 768 admin transferred
    val resultCode = MutableLiveData<Int>()
    /**
     * Holds the latest row emitted for the parentId given to getEntityParentIdFlow, and stays
     * unset until that method is called.
     */
    val parentEntity = MutableLiveData<MemberEntity>()
    /**
     * Filled by getEntityDeviceFlow with the signed-in parent's row.
     */
    val deviceEntity = MutableLiveData<MemberEntity>()
    /**
     * Both getMembers and postMatchingMember set this, so whichever response posts last decides
     * the value.
     */
    val memberInfo = MutableLiveData<MemberInfo>()


    fun getParents() {

        viewModelScope.launch(Dispatchers.IO) {
            val bindDevice = DeviceHelper.getInstance().allDevices
            // With no bound device nothing is loaded, and with several devices only the first
            // one's childId is used.
            if (bindDevice.isNotEmpty()) {
                postMatchingMember(bindDevice[0].childId)
            }
        }
    }


    fun transferAdmin(
        item: MemberEntity,
        curDeviceMemberEntity: MemberEntity
    ) = MemberRepository.getInstance().run {
        // Roles are swapped locally only after code 0, and a null response or any other code
        // leaves both rows and resultCode untouched.
        transferParent(item.childId, item.parentId) {
            it?.run {
                if (code == 0) {
                    // GlobalScope is not tied to this ViewModel, so the write continues even if
                    // the ViewModel is cleared first.
                    GlobalScope.launch(Dispatchers.IO) {
                        // the new admin gets role 1, the previous one role 0
                        item.role = 1.toByte()
                        curDeviceMemberEntity.role = 0.toByte()
                        val memberEntities = listOf(item, curDeviceMemberEntity)
                        MemberDao.updateAll(memberEntities)
                        resultCode.postValue(768)
                    }
                }
            }
        }
    }

    fun updateParent(item: MemberEntity, name: String?, portrait: String?) {
        item.run {
            // Both values are sent to the server, but a null name or portrait leaves that field of
            // the local row unchanged.
            MemberRepository.getInstance().updateParentName(childId, parentId, name, portrait) { res ->
                res?.run {
                    if (code == 0) {
                        GlobalScope.launch(Dispatchers.IO) {
                            if (name != null) item.parentName = name
                            if (portrait != null) item.headPortrait = portrait
                            resultCode.postValue(512)
                            MemberDao.update(item)
                        }
                    } else resultCode.postValue(513)
                }
            }
        }
    }


    fun updateParentIdentity(item: MemberEntity, identity: String?) {
        item.run {
            // Works like updateParent and shares its codes 512 and 513, so observers cannot tell
            // the two outcomes apart by code.
            MemberRepository.getInstance().updateParentIdentity(childId, parentId, identity) { res ->
                res?.run {
                    if (code == 0) {
                        GlobalScope.launch(Dispatchers.IO) {
                            if (identity != null) item.identity = identity
                            resultCode.postValue(512)
                            MemberDao.update(item)
                        }
                    } else resultCode.postValue(513)
                }
            }
        }
    }

    fun deleteParent(memberEntity: MemberEntity) {
        MemberRepository.getInstance()
            .removeParent(memberEntity.childId, memberEntity.parentId) {
                it?.run {
                    if (code == 0) {
                        GlobalScope.launch(Dispatchers.IO) {
                            MemberDao.delete(memberEntity)
                            resultCode.postValue(256)
                        }
                    } else resultCode.postValue(257)
                }
            }
    }


    fun getMembers(currentChildId: Long, function: Consumer<List<MemberInfo>>) {
        MemberRepository.getInstance().getParentsList(currentChildId) {
            it?.run {
                // Each member is posted in turn, and because postValue keeps only the latest
                // pending value, observers may see just the last member.
                forEach { memberInfo.postValue(it) }
                // The consumer gets the whole list, and on a null response neither it nor
                // memberInfo is called.
                function.accept(this)
            }
        }
    }

    fun getEntityParentIdFlow(parentId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // collect suspends while the flow stays open, so each call adds another collector that
            // runs until the ViewModel is cleared.
            MemberDao.observeParent(parentId)
                .collect {
                    parentEntity.postValue(it)
                }
        }
    }

    fun getEntityDeviceFlow() {
        viewModelScope.launch(Dispatchers.IO) {
            // The signed-in parent's own member row.
            MemberDao.observeParent(TimeUtil.getParentId())
                .collect {
                    deviceEntity.postValue(it)
                }
        }
    }

    fun postMatchingMember(id: Long, typeId: Long? = null) {
        MemberRepository.getInstance().getParentsList(id) {
            it?.run {
                val pId = typeId ?: TimeUtil.getParentId()
                forEach {
                    // A null typeId falls back to the signed-in parent's id; if several members
                    // match, the last one posted wins, and no match posts nothing.
                    if (it.id == pId) memberInfo.postValue(it)
                }
            }
        }
    }
}
