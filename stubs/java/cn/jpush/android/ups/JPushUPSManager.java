// Stand-in for the JPush push SDK (outside code; a push service): there is no push service here, so a
// token registration reports failure (return code -1, no token).
package cn.jpush.android.ups;

import android.content.Context;

public final class JPushUPSManager {
    private JPushUPSManager() {}

    public static void registerToken(Context context, String appKey, String appSecret, String appId,
            UPSRegisterCallBack callback) {
        if (callback != null) callback.onResult(new TokenResult(null, -1));
    }
}
