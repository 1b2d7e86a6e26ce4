// Stand-in for the AMap SDK (outside code; location is a device service): the location client. This device has no location service, so it
// delivers no fixes.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    public AMapLocationClient(Context context) {}

    public void setLocationListener(AMapLocationListener listener) {}

    public void setLocationOption(AMapLocationClientOption option) {}

    public void startLocation() {}

    public void stopLocation() {}

    public void onDestroy() {}
}
