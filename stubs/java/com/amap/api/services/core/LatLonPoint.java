// Stand-in for the AMap search SDK (outside code; a map service): a position.
package com.amap.api.services.core;

public class LatLonPoint {
    public LatLonPoint(double latitude, double longitude) {}
}
