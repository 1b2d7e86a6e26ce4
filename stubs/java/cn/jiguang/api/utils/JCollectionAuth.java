// Stand-in for the JCore SDK under JPush (outside code): the user's consent to data collection; nothing is collected.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    private JCollectionAuth() {}

    public static void setAuth(Context context, boolean auth) {}
}
