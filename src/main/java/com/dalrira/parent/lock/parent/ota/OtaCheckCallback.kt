/*
 * Counts each device's update-check reply for OtaActivity, marking that a new version exists when
 * info arrives; a null result goes through onFail, so every reply counts exactly once.
 */
package com.dalrira.parent.lock.parent.ota

import com.dalrira.parent.lock.parent.cota.OtaCallback
import com.dalrira.parent.lock.parent.cota.OtaInfo

internal class OtaCheckCallback(private val activity: OtaActivity) : OtaCallback<OtaInfo> {

    override fun onSuccess(otaInfo: OtaInfo?) {
        if (otaInfo != null) {
            activity.newVersionFound = true
            activity.responseCount++
            activity.checkIfAllDone()
        } else {
            onFail("CotaPackageEntity is empty")
        }
    }

    override fun onFail(msg: String) {
        activity.responseCount++
        activity.checkIfAllDone()
    }
}
