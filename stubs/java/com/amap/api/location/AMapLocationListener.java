// Stand-in for the AMap SDK (outside code; location is a device service): receives location fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
