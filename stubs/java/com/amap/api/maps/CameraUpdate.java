// Stand-in for the AMap SDK (outside code; maps and location are a renderer and a device service): a camera move (the placeholder map has no camera).
package com.amap.api.maps;

public final class CameraUpdate {
    CameraUpdate() {}
}
