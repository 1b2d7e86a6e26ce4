/*
 * Logs the sender type of each JPush wake callback under the "JpushReceiver" tag, then passes the
 * value on to the SDK's own onWake so its default handling still runs.
 */
package com.dalrira.parent.lock.parent.jpush.receiver;

import cn.jpush.android.service.WakedResultReceiver;

import com.dalrira.parent.lock.parent.util.Logger;

public final class MyWakedResultReceiver extends WakedResultReceiver {

    @Override
    public void onWake(int senderType) {
       Logger.logWithTag("JpushReceiver", "[MyWakedResultReceiver] "+senderType);
       super.onWake(senderType);
    }
}
