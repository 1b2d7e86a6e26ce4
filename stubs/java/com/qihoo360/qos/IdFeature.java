// Stand-in for the 360 QOS device-id SDK (outside code): the kinds of id one can ask for.
package com.qihoo360.qos;

public enum IdFeature {
    OAID
}
