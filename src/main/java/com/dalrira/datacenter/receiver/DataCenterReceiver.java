/*
 * Routes two broadcast actions to handler methods: the push action passes its message id and extra
 * string to handleJPushMessage, and the wakeup-alarm action passes its bundle to
 * handleAlarmWakeup; any other action is only logged.
 */
package com.dalrira.datacenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalrira.parent.lock.parent.util.Logger;

/**
   * 接收 DC_JPUSH_RECEIVER、DC_WAKEUP_ALARM 广播，需要集成该 receiver*/

public class DataCenterReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Logger.log("DataCenterReceiver:onReceive action ="+action);
        if("com.dalrira.intent.action.DC_JPUSH_RECEIVER".equals(action)) {
            // Defaults to -1 when the extra is absent; the int widens to long for
            // handleJPushMessage.
            int result = intent.getIntExtra("jpush_msg_Id", -1);
            String extra = intent.getStringExtra("jpush_extra_data");
            Log.d("DataCenterReceiver:","onReceive result id" + result+",extra ="+extra);
            handleJPushMessage(result, extra);

        }else if("com.dalrira.intent.action.DC_WAKEUP_ALARM".equals(action)){
            Bundle bundle = intent.getBundleExtra("alarm_bundle");
            handleAlarmWakeup(bundle);
        }
    }

    /**
     * Both handlers are empty here and do something only if a subclass overrides them.
     */
    public void handleJPushMessage(long result, String extra) {
    }

    public void handleAlarmWakeup(Bundle bundle) {
    }
}
