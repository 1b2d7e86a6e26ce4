package com.dalrira.parent.lock.parent.jpush

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dalrira.parent.lock.parent.jpush.data.bean.ExtraBean
import com.dalrira.parent.lock.parent.util.Logger

/**
 * Approval pushes (7003): the extra of the latest one, parsed, for the screens that show pending
 * approvals to observe.
 */
class ApprovalManager private constructor() {

    val approvalLiveData = MutableLiveData<ExtraBean?>()

    fun handleApproval(extraJson: String?) {
        val extra = try {
            Gson().fromJson(extraJson, ExtraBean::class.java)
        } catch (e: Exception) {
            Logger.error("ApprovalManager", "bad approval extra $extraJson", e)
            return
        }
        approvalLiveData.postValue(extra)
    }

    companion object {
        private val INSTANCE = ApprovalManager()

        @JvmStatic fun instance(): ApprovalManager = INSTANCE
    }
}
