// Stand-in for the JCore SDK under JPush (outside code): SDK settings are ignored.
package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;

public final class JCoreManager {
    private JCoreManager() {}

    public static void setSDKConfigs(Context context, Bundle configs) {}
}
