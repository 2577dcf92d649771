/* Stand-in for the old Baidu map SDK (com.baidu.mapapi), which no registry serves: just enough of it for this app to run; it renders no map. */
package com.baidu.mapapi;

/** A route from one point to another. */
public class MKRoute {
	private final GeoPoint start;
	private final GeoPoint end;

	MKRoute(GeoPoint start, GeoPoint end) {
		this.start = start;
		this.end = end;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}
}
