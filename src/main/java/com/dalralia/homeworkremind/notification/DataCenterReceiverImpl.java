package com.dalralia.homeworkremind.notification;

import android.content.Context;
import android.os.Bundle;

import com.dalrira.datacenter.receiver.DataCenterReceiver;

import lib.app.context.BehaviorInfoRecord;
import lib.ui.core.log.LogUtil;

import k.q.c.j_2;

public final class DataCenterReceiverImpl extends DataCenterReceiver {

    public final String tag = "DataCenterReceiverImpl";

    @Override // com.dalrira.datacenter.receiver.DataCenterReceiver
    public void handleJPushMessage(long msgId, String extra) {
        j_2.f(extra, "extra");
        LogUtil.info(tag, "onPushMessage msgId=" + msgId + ", extra =" + extra);
        notifyService(msgId, extra);
    }

    public final void notifyService(long msgId, String extra) {
        // The context comes from the shared BehaviorInfoRecord instance; when it is null this is
        // only logged and nothing is thrown.
        Context context = BehaviorInfoRecord.INSTANCE.getContext();
        if (context == null) {
            LogUtil.error(tag, "NO notifyService, context NULL");
        }
    }

    @Override
    public void handleAlarmWakeup(Bundle bundle) {
        LogUtil.error(tag, j_2.m("onWakeUpAlarmArrival bundle=", bundle));
    }
}
