/*
 * Receives push messages and alarm wakeups through the DataCenterReceiver callbacks and logs them.
 * A push message must carry a non-null extra; its id and payload are logged and then passed to
 * notifyService, which looks up the application context and logs an error when none is available.
 * An alarm wakeup is logged, with its bundle, at error level.
 */
package com.dalralia.homeworkremind.notification;

import android.content.Context;
import android.os.Bundle;

import com.dalrira.datacenter.receiver.DataCenterReceiver;

import com.dalrira.parent.lock.parent.util.AppContext;
import com.dalrira.parent.lock.parent.util.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class DataCenterReceiverImpl extends DataCenterReceiver {

    public final String tag = "DataCenterReceiverImpl";

    @Override // com.dalrira.datacenter.receiver.DataCenterReceiver
    public void handleJPushMessage(long msgId, String extra) {
        // Throws a NullPointerException naming "extra" when it is null, before anything is logged.
        Intrinsics.checkNotNullParameter(extra, "extra");
        Logger.info(tag, "onPushMessage msgId=" + msgId + ", extra =" + extra);
        notifyService(msgId, extra);
    }

    public final void notifyService(long msgId, String extra) {
        Context context = AppContext.getContext();
        if (context == null) {
            Logger.error(tag, "NO notifyService, context NULL");
        }
    }

    @Override
    public void handleAlarmWakeup(Bundle bundle) {
        Logger.error(tag, Intrinsics.stringPlus("onWakeUpAlarmArrival bundle=", bundle));
    }
}
