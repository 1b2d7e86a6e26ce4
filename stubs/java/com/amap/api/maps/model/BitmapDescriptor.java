// Stand-in for the AMap SDK (outside code; maps and location are a renderer and a device service): a marker icon (not drawn).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {}
}
