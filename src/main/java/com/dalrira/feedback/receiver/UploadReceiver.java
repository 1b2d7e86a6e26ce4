package com.dalrira.feedback.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrira.feedback.service.UpLoadService;

import lib.feedback.core.util.NetworkUtil;

/**
 * While the history is open: when the network comes back, the pending feedback is uploaded.
 */
public class UploadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtil.isConnected(context)) {
            UpLoadService.startUploadAll(context.getApplicationContext());
        }
    }
}
