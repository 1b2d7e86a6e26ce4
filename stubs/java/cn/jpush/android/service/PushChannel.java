// Stand-in for the JPush push SDK (outside code; a push service): its channel from the push server to
// this device. Each push the server sends is handed to the app the way the SDK does: a broadcast to the
// app's package with JPushInterface.ACTION_MESSAGE_RECEIVED, the message and its extra as EXTRA_MESSAGE /
// EXTRA_EXTRA (and EXTRA_MSG_ID / EXTRA_TITLE when given), which the app's JPushMessageReceiver reads.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

public final class PushChannel {
    private PushChannel() {}

    /** Delivers one push: {"message": {...}, "extra": {...}, "msgId": "...", "title": "..."} (message and extra as JSON or text). */
    public static void deliver(Context context, String push) throws JSONException {
        JSONObject p = new JSONObject(push);
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(context.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, p.has("message") ? p.get("message").toString() : null);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, p.has("extra") ? p.get("extra").toString() : null);
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, p.optString("msgId", null));
        intent.putExtra(JPushInterface.EXTRA_TITLE, p.optString("title", null));
        context.sendBroadcast(intent);
    }
}
