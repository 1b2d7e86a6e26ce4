/*
 * Listens for a control-mode broadcast, reads its integer type extra (default -1) and boolean
 * enable extra (default false), and forwards only types 0 to 3 to applyControlMode; other actions
 * and types are logged and dropped.
 */
package com.dalrira.datacenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * 专项管控配置，需要集成该receiver*/

public class ControlStatusReceiver extends BroadcastReceiver{

    public ControlStatusReceiver(){
         IntentFilter intentFilter = new IntentFilter();
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        String action = paramIntent.getAction();
        Log.d("ControlStatusReceiver:", "onReceive " + action);

        if ("COM.QIKU.ACTION.SPEC_CONTROL_MODE_CHANGE".equals(action)) {
            int typeValue = paramIntent.getIntExtra("type", -1);
            boolean enable = paramIntent.getBooleanExtra("enable", false);
            Log.d("ControlStatusReceiver:", "onReceive type:" + typeValue + ",enable:" + enable);
            // A missing type extra gives -1, which falls to default and is ignored.
            switch(typeValue) {
                case 0:
                case 1:
                case 2:
                case 3:
                    applyControlMode(typeValue,enable);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Empty here, so the dispatch has an effect only when a subclass overrides it.
     */
    public void applyControlMode(int mode,boolean enable) {
    }
}
