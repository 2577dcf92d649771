/* Stand-in for the old Baidu map SDK (com.baidu.mapapi), which no registry serves: just enough of it for this app to run; it renders no map. */
package com.baidu.mapapi;

/** A layer of a MapView; the stand-in draws none. */
public class Overlay {
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
