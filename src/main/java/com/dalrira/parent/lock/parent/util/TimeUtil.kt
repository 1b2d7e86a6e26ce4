package com.dalrira.parent.lock.parent.util

/**
 * The session store: login state, token, uid and phone of the parent, the current child and its
 * two info strings, the push regId, the current child's bid and uid. Kept in the KeyValueStore,
 * so a session survives a restart until logout clears it.
 */
object TimeUtil {

    private const val LOGGED_IN = "session_logged_in"
    private const val TOKEN = "session_token"
    private const val UID = "session_uid"
    private const val PHONE = "session_phone"
    private const val CHILD_ID = "session_child_id"
    private const val CHILD_INFO_1 = "session_child_info_1"
    private const val CHILD_INFO_2 = "session_child_info_2"
    private const val CHILD_BID = "session_child_bid"
    private const val CHILD_UID = "session_child_uid"
    private const val IS_VIRTUAL = "session_is_virtual"
    private const val INFO_COMPLETED = "session_info_completed"
    private const val HAS_BOUND_DEVICE = "session_has_bound_device"
    private const val ADMIN_DEVICE = "session_admin_device"
    private const val REG_ID = "session_reg_id"
    private const val VERSION_CODE = "session_version_code"
    private const val TIME_OFFSET = "session_time_offset"

    private val kv get() = KeyValueStore.getInstance()

    // login state
    @JvmStatic fun isLoggedIn(): Boolean = kv.getBoolean(LOGGED_IN, false)
    @JvmStatic fun isLogin(): Boolean = isLoggedIn()
    @JvmStatic fun hasLogin(): Boolean = isLoggedIn()
    @JvmStatic fun setLoggedIn(loggedIn: Boolean) = kv.putBoolean(LOGGED_IN, loggedIn)

    // token
    @JvmStatic fun getToken(): String = kv.getString(TOKEN, "") ?: ""
    @JvmStatic fun token(): String = getToken()
    @JvmStatic fun setToken(token: String?) = kv.putString(TOKEN, token)
    @JvmStatic fun saveToken(token: String?) = setToken(token)
    @JvmStatic fun setUserToken(token: String?) = setToken(token)

    // the parent's user id
    @JvmStatic fun getUid(): Long = kv.getLong(UID, 0L)
    @JvmStatic fun setUid(uid: Long) = kv.putLong(UID, uid)
    @JvmStatic fun saveUid(uid: Long) = setUid(uid)
    @JvmStatic fun getUserId(): Long = getUid()
    @JvmStatic fun getParentId(): Long = getUid()
    @JvmStatic fun currentParentId(): Long = getUid()
    @JvmStatic fun currentUserId(): String = getUid().toString()

    // the parent's phone number (the account)
    @JvmStatic fun getAccount(): String = kv.getString(PHONE, "") ?: ""
    @JvmStatic fun getRegisterNumber(): String = getAccount()
    @JvmStatic fun getLoginPhoneNumber(): String = getAccount()
    @JvmStatic fun getParentNumber(): String = getAccount()
    @JvmStatic fun currentOpenId(): String = getAccount()
    @JvmStatic fun setMobile(phone: String?) = kv.putString(PHONE, phone)
    @JvmStatic fun savePhoneNumber(phone: String?) = setMobile(phone)

    // the current child
    @JvmStatic fun getChildId(): Long = kv.getLong(CHILD_ID, 0L)
    @JvmStatic fun currentChildId(): Long = getChildId()
    @JvmStatic fun getCurrentChildId(): Long = getChildId()
    @JvmStatic fun getDefaultChildId(): Long = getChildId()
    @JvmStatic fun getSelectedChildId(): Long = getChildId()
    @JvmStatic fun getBoundChildId(): Long = getChildId()
    @JvmStatic fun getBoundDeviceId(): Long = getChildId()
    @JvmStatic fun getDeviceId(): Long = getChildId()
    @JvmStatic fun currentDeviceId(): Long = getChildId()
    @JvmStatic fun currentMemberId(): Long = getChildId()
    @JvmStatic fun getCurrentUserId(): Long = getChildId()
    @JvmStatic fun getFamilyId(): Long = getChildId()
    @JvmStatic fun getTimeId(): Long = getChildId()
    @JvmStatic fun setChildId(childId: Long) = kv.putLong(CHILD_ID, childId)
    @JvmStatic fun saveChildId(childId: Long) = setChildId(childId)
    @JvmStatic fun setCurrentChildId(childId: Long) = setChildId(childId)
    @JvmStatic fun saveCurrentChildId(childId: Long) = setChildId(childId)
    @JvmStatic fun setSelectedChildId(childId: Long) = setChildId(childId)
    @JvmStatic fun saveSelectedChildId(childId: Long) = setChildId(childId)

    // the current child's two info strings (name and avatar)
    @JvmStatic fun getChildInfo1(): String = kv.getString(CHILD_INFO_1, "") ?: ""
    @JvmStatic fun getChildInfo2(): String = kv.getString(CHILD_INFO_2, "") ?: ""
    @JvmStatic fun setChildInfo(first: String?, second: String?) {
        kv.putString(CHILD_INFO_1, first)
        kv.putString(CHILD_INFO_2, second)
    }
    @JvmStatic fun setCurrentChildInfo(first: String?, second: String?) = setChildInfo(first, second)
    @JvmStatic fun saveExtras(first: String?, second: String?) = setChildInfo(first, second)
    @JvmStatic fun setChildExtras(first: String?, second: String?) = setChildInfo(first, second)
    @JvmStatic fun saveSelectedDevice(first: String?, second: String?) = setChildInfo(first, second)
    @JvmStatic fun saveSelectedDeviceExtras(first: String?, second: String?) = setChildInfo(first, second)

    // the current child's bid and uid, as the usage page takes them
    @JvmStatic fun getBid(): String = kv.getString(CHILD_BID, "") ?: ""
    @JvmStatic fun bid(): String = getBid()
    @JvmStatic fun uid(): Long = kv.getLong(CHILD_UID, 0L)
    @JvmStatic fun saveBidAndUid(bid: String?, uid: Long) {
        kv.putString(CHILD_BID, bid)
        kv.putLong(CHILD_UID, uid)
    }
    @JvmStatic fun getIsVirtual(): Int = kv.getInt(IS_VIRTUAL, 0)
    @JvmStatic fun getMode(): Byte = getIsVirtual().toByte()

    // the binding flow
    @JvmStatic fun hasFilledDevice(): Boolean = kv.getBoolean(INFO_COMPLETED, false)
    @JvmStatic fun setInfoCompleted(completed: Boolean) = kv.putBoolean(INFO_COMPLETED, completed)
    @JvmStatic fun setHasBoundDevice(bound: Boolean) = kv.putBoolean(HAS_BOUND_DEVICE, bound)
    @JvmStatic fun setAdminDevice(admin: Boolean) = kv.putBoolean(ADMIN_DEVICE, admin)

    // push registration id
    @JvmStatic fun savedRegId(): String = kv.getString(REG_ID, "") ?: ""
    @JvmStatic fun saveRegId(regId: String?) = kv.putString(REG_ID, regId)

    // the server's clock, as an offset from the device's; a time error from the server drops it
    @JvmStatic fun serverTime(): Long = System.currentTimeMillis() + kv.getLong(TIME_OFFSET, 0L)
    @JvmStatic fun resetTime() = kv.remove(TIME_OFFSET)

    // the app version the device info was last reported with
    @JvmStatic fun getSavedVersionCode(): Int = kv.getInt(VERSION_CODE, 0)
    @JvmStatic fun saveVersionCode(versionCode: Int) = kv.putInt(VERSION_CODE, versionCode)
}
