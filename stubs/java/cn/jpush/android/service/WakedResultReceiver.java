// Stand-in for the JPush push SDK (outside code): told when another app woke this one.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        onWake(intent.getIntExtra("senderType", 0));
    }

    public void onWake(int senderType) {}
}
