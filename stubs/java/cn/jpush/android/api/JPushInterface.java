// Stand-in for the JPush push SDK (outside code; a push service): no push connection is made and no
// registration id is handed out. The action and extras below are the ones JPushMessageReceiver reads
// when a message is handed to the app's receiver the way the SDK would.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static boolean stopped;

    private JPushInterface() {}

    public static void setDebugMode(boolean debug) {}

    public static void setLbsEnable(Context context, boolean enable) {}

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {}

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }
}
