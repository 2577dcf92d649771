/* Stand-in for the old Baidu map SDK (com.baidu.mapapi), which no registry serves: just enough of it for this app to run; it renders no map. */
package com.baidu.mapapi;

import android.app.Activity;

/** The layer that shows a route on the map. */
public class RouteOverlay extends Overlay {
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	public MKRoute getRoute() {
		return route;
	}
}
