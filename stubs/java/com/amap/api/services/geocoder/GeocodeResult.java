// Stand-in for the AMap search SDK (outside code; a map service): the answer to an address search (none are made here).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
