/*
 * Sends the parent-management requests for a child (remove, transfer, update identity or name,
 * fetch the list) and turns the replies into consumer calls and stored member rows. Each operation
 * builds a CommonRequest. When a tracking config is created, the request carries it as logtrack
 * and the request event is reported. The response is reported later, when CommonResponseCallback
 * or MemberListCallback calls back into logEvent. getParent, loadParents and getParentsList all go
 * through getAllParents.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.ChildParentIdentityParams
import com.dalrira.parent.lock.parent.http.bean.ChildParentNameParams
import com.dalrira.parent.lock.parent.http.bean.ChildParentParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.MemberInfo
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.telrodor.sdk.wrapper.SDLAConfig
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.devices.data.dao.MemberDao
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity
import com.dalrira.parent.lock.parent.network.api.MemberApi as DaoSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call

class MemberRepository(private val service: DaoSession) {
    val memberLiveData = MutableLiveData<List<MemberEntity>>()

    companion object {
        private const val TAG = "MemberRepository"

        /**
         * 家长操作的sdla事件对应的mark
         */
        const val EVENT_NAME_REMOVE_PARENT = "dr"
        const val EVENT_NAME_TRANSFER_PARENT = "tm"
        const val EVENT_NAME_UPDATE_PARENT_IDENTITY = "ui"
        const val EVENT_NAME_UPDATE_PARENT_NAME = "pu"
        const val EVENT_NAME_GET_PARENT_LIST = "bp"

        @Volatile
        private var instance: MemberRepository? = null
        // Double-checked locking: the @Volatile field makes a finished instance visible to the
        // unlocked first read, and the second check inside synchronized stops two threads from
        // each creating one.
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: MemberRepository(DaoSession.getInstance()).also { instance = it }
        }
    }

    fun removeParent(
        parentId: Long,
        childId: Long,
        callback: Consumer<CommonResponse<BaseResponse>>
    ) {
        val params = ChildParentParams(parentId, childId)
        val commonRequest = CommonRequest(params).apply {
            uid = TimeUtil.getUid()
            token = TimeUtil.getToken()
        }

        // With a null config, no logtrack is attached and sendRequest reports no request event.
        // The response is still logged, with a null config.
        val sdlaConfig = getSdlaConfig(EVENT_NAME_REMOVE_PARENT)
        if (sdlaConfig != null) {
            commonRequest.logtrack = sdlaConfig.toJson()
        }

        val result = service.removeParent(commonRequest)
        // The response is logged under "drs", a mark separate from the "dr" config mark used for
        // the request event.
        sendRequest("drs", sdlaConfig, callback, result)
    }

    /**
     * Shared tail of the four update operations: it queues the call asynchronously, then reports
     * the request. Calling result.request() after enqueue only reads the built request.
     */
    private fun sendRequest(
        recordMark: String,
        sdlaConfig: SDLAConfig?,
        callback: Consumer<CommonResponse<BaseResponse>>,
        result: Call<CommonResponse<BaseResponse>>
    ) {
        result.enqueue(CommonResponseCallback(callback, this, recordMark, sdlaConfig))
        //上报事件
        if (sdlaConfig != null) {
            ParentSDLAEventUtil.instance.reportWithRequest(sdlaConfig, result.request())
        }
    }

    /**
     * Same flow as removeParent, using the transfer endpoint and the "tm"/"tms" marks.
     */
    fun transferParent(
        parentId: Long,
        childId: Long,
        callback: Consumer<CommonResponse<BaseResponse>>
    ) {
        val params = ChildParentParams(parentId, childId)
        val commonRequest = CommonRequest(params).apply {
            uid = TimeUtil.getUid()
            token = TimeUtil.getToken()
        }

        val sdlaConfig = getSdlaConfig(EVENT_NAME_TRANSFER_PARENT)
        if (sdlaConfig != null) {
            commonRequest.logtrack = sdlaConfig.toJson()
        }

        val result = service.transferParent(commonRequest)
        sendRequest("tms", sdlaConfig, callback, result)
    }

    fun updateParentIdentity(
        parentId: Long,
        childId: Long,
        identity: String?,
        callback: Consumer<CommonResponse<BaseResponse>>
    ) {
        val params = ChildParentIdentityParams(parentId, childId, identity)
        val commonRequest = CommonRequest(params)

        val sdlaConfig = getSdlaConfig(EVENT_NAME_UPDATE_PARENT_IDENTITY)
        if (sdlaConfig != null) {
            commonRequest.logtrack = sdlaConfig.toJson()
        }

        val result = service.updateParentIdentity(commonRequest)
        sendRequest("uis", sdlaConfig, callback, result)
    }

    fun updateParentName(
        parentId: Long,
        childId: Long,
        parentName: String?,
        phoneNumber: String?,
        callback: Consumer<CommonResponse<BaseResponse>>
    ) {
        val params = ChildParentNameParams(parentId, childId, parentName, phoneNumber)
        val commonRequest = CommonRequest(params)

        val sdlaConfig = getSdlaConfig(EVENT_NAME_UPDATE_PARENT_NAME)
        if (sdlaConfig != null) {
            commonRequest.logtrack = sdlaConfig.toJson()
        }

        val result = service.updateParentName(commonRequest)
        sendRequest("pus", sdlaConfig, callback, result)
    }

    /**
     * Returns without ever calling the consumer when childId is zero or negative, or when the
     * device list exists but none of its entries has this childId. Callers waiting on the consumer
     * then get no answer.
     */
    fun getAllParents(childId: Long, callback: Consumer<List<MemberInfo>>) {
        if (childId <= 0) {
            Logger.error(TAG, "getAllParents() error childId=$childId")
            return
        }
        //如果childIds不包含childId，则返回不查询;否则继续查询childId的家长列表
        val deviceList: List<DeviceEntity>? = DeviceHelper.instance.deviceListLiveData.value
        // A null device list skips the check, and the request is sent anyway. Example: with
        // devices for childIds 5 and 7, childId 9 returns silently and childId 7 continues.
        if (deviceList != null) {
            val childIds = ArrayList<Long>(deviceList.size)
            for (deviceEntity in deviceList) {
                childIds.add(deviceEntity.childId)
            }
            Logger.info(TAG, "$childId, $childIds")
            if (!childIds.contains(childId)) {
                return
            }
        }
        val params = ChildIdParams(childId)
        val commonRequest = CommonRequest(params)
        commonRequest.uid = TimeUtil.getUid()
        commonRequest.token = TimeUtil.getToken()

        var sdlaConfig = getSdlaConfig(EVENT_NAME_GET_PARENT_LIST)
        if (sdlaConfig != null) {
            commonRequest.logtrack = sdlaConfig.toJson()
        }

        val result = service.getParentList(commonRequest)
        // 上传事件
        if (sdlaConfig != null) {
            // Here the request event is reported before enqueue, the reverse of the order in
            // sendRequest.
            ParentSDLAEventUtil.instance.reportWithRequest(sdlaConfig, result.request())
        }
        // MemberListCallback logs the response under its own fixed mark, not
        // EVENT_NAME_GET_PARENT_LIST.
        result.enqueue(MemberListCallback(callback, this, sdlaConfig))
    }

    /**
     * 调用parents接口，再从回调里取parentId对应的parent
     */
    fun getParent(
        parentId: Long, childId: Long,
        callback: Consumer<MemberEntity?>
    ) {
        // A null or empty list delivers null right away, inside the list callback. Otherwise the
        // scan and the consumer call run in a Dispatchers.IO coroutine, so in that case the
        // consumer is called on an IO thread.
        getAllParents(childId) { memberList ->
            if (memberList == null || memberList.isEmpty()) {
                callback.accept(null)
                return@getAllParents
            }
            Logger.info(TAG, "getParent, parentId = $parentId, childId = $childId")
            GlobalScope.launch(Dispatchers.IO) {
                memberList.forEach { member ->
                    Logger.info(TAG, "getParent, MemberEntity = $member")
                    // Stops at the first matching id. If nothing matches, null is delivered after
                    // the loop. Example: with ids 3 and 8, parentId 8 gives the second entry and
                    // parentId 4 gives null.
                    if (member.id == parentId) {
                        callback.accept(
                            MemberEntity(
                                childId = childId, parentId = member.id,
                                parentPhotoUrl = "",
                                mobile = DisplayUtils.nullStr(member.phone),
                                parentRole = DisplayUtils.nullStr(member.parentIdentity),
                                isHost = member.isAdmin,
                                parentName = DisplayUtils.nullStr(member.parentName),
                                headPortrait = DisplayUtils.nullStr(member.headPortrait)
                            )
                        )
                        return@launch
                    }
                }
                callback.accept(null)
            }
        }
    }

    /**
     * Stores the fetched parents without any consumer. A null or empty list returns before the
     * coroutine starts, so existing rows are left untouched.
     */
    fun loadParents(childId: Long) {
        getAllParents(childId) { memberList ->
            if (memberList == null || memberList.isEmpty()) {
                return@getAllParents
            }
            Logger.info(TAG, "getParents childId=$childId")

            // deleteAll runs before the new rows are built and inserted, all in one IO coroutine.
            GlobalScope.launch(Dispatchers.IO) {
                //先删除之前的db记录
                MemberDao.deleteAll()

                val dbList = ArrayList<MemberEntity>()
                memberList.forEach { member ->
                    Logger.info(TAG, "getParents MemberEntity=$member")
                    // Each MemberInfo becomes one MemberEntity, with DisplayUtils.nullStr applied
                    // to the nullable text fields.
                    val dbData = MemberEntity(
                        childId = childId, parentId = member.id,
                        parentPhotoUrl = "",
                        mobile = DisplayUtils.nullStr(member.phone),
                        parentRole = DisplayUtils.nullStr(member.parentIdentity),
                        isHost = member.isAdmin,
                        parentName = DisplayUtils.nullStr(member.parentName),
                        headPortrait = DisplayUtils.nullStr(member.headPortrait)
                    )
                    dbList.add(dbData)
                }
                //添加到db
                MemberDao.insertAll(dbList)
            }
        }
    }

    /**
     * Does the same storing as loadParents but also hands the list to the consumer. With a null or
     * empty list the consumer is not called at all, whereas getParent delivers null in that case.
     */
    fun getParentsList(childId: Long, callback: Consumer<List<MemberInfo>>) {
        getAllParents(childId) { dataList ->
            if (dataList == null || dataList.isEmpty()) return@getAllParents
            // The consumer runs inside the list callback before the IO coroutine starts, so it
            // gets the list before it is stored.
            callback.accept(dataList)
            Logger.info(TAG, "getParents2 childId=$childId")

            GlobalScope.launch(Dispatchers.IO) {
                //先删除之前的db记录
                MemberDao.deleteAll()
                val dbList = ArrayList<MemberEntity>()
                dataList.forEach { item ->
                    Logger.info(TAG, "getParents2 MemberEntity=$item")
                    val dbData = MemberEntity(
                        childId = childId, parentId = item.id,
                        parentPhotoUrl = "",
                        mobile = DisplayUtils.nullStr(item.phone),
                        parentRole = DisplayUtils.nullStr(item.parentIdentity),
                        isHost = item.isAdmin,
                        parentName = DisplayUtils.nullStr(item.parentName),
                        headPortrait = DisplayUtils.nullStr(item.headPortrait)
                    )
                    dbList.add(dbData)
                }
                //添加到db
                MemberDao.insertAll(dbList)
            }
        }
    }

    /**
     * Returns whatever createDefaultConfig gives for the mark, which may be null.
     */
    private fun getSdlaConfig(markName: String): SDLAConfig? {
        return ParentSDLAEventUtil.instance.createDefaultConfig(markName)
    }

    /**
     * Public so that both response callbacks can report through the repository. statusCode is the
     * body's code or, when there is no body, the HTTP status.
     */
    fun logEvent(eventName: String, sdlaConfig: SDLAConfig?, statusCode: Int) {
        ParentSDLAEventUtil.instance.reportWithResponse(eventName, sdlaConfig, statusCode)
    }
}
