// Stand-in for the 360 QOS device-id SDK (outside code): the device ids found (none here).
package com.qihoo360.qos;

public class DeviceIdInfo {
    public boolean isSupported() {
        return false;
    }

    public String getOAID() {
        return null;
    }

    public String getVAID() {
        return null;
    }

    public String getAAID() {
        return null;
    }

    public String getUDID() {
        return null;
    }

    @Override
    public String toString() {
        return "DeviceIdInfo{supported=false}";
    }
}
