// Stand-in for the 360 QOS device-id SDK (outside code; a device service): it finds no device ids.
package com.qihoo360.qos;

import android.content.Context;
import java.util.Set;

public final class QosSdk {
    private QosSdk() {}

    public static void disableMsaSdk() {}

    public static void enableLog(boolean enable) {}

    /** Answers at once with an info that holds no ids and says the ids are not supported here. */
    public static void getDeviceIdsAsync(Context context, Set<IdFeature> features, DeviceIdCallback callback) {
        callback.onValue(new DeviceIdInfo());
    }
}
