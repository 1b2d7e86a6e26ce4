// Stand-in for the 360 QOS device-id SDK (outside code): receives the device ids.
package com.qihoo360.qos;

public interface DeviceIdCallback {
    void onValue(DeviceIdInfo info);
}
