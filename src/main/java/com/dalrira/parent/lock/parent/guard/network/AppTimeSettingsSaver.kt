/*
 * Hands a settings request's bid, along with the code and the app package from the record, to the
 * shared sync-state singleton.
 */
package com.dalrira.parent.lock.parent.guard.network

import com.dalrira.parent.lock.parent.guard.network.model.AppTimeSettingsRequest
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.guard.data.entity.AppTimeRecord

internal class AppTimeSettingsSaver(
    private val bCode: String,
    private val request: CommonRequest<AppTimeSettingsRequest>,
    private val appSettings: AppTimeRecord
) {
    /**
     * Only the package is read from the record; the request body itself is not stored here.
     */
    fun save() {
        SyncStateHelper.getInstance().saveBid(
            bCode,
            request.bid,
            appSettings.appPkg
        )
    }
}
