/* Stand-in for the old Baidu map SDK (com.baidu.mapapi), which no registry serves: just enough of it for this app to run; it renders no map. */
package com.baidu.mapapi;

import android.content.Context;

/** Holds the key and the device's location part; the map service itself is not rebuilt. */
public class BMapManager {
	private final Context context;
	private MKLocationManager locationManager;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(String strKey, MKGeneralListener listener) {
		locationManager = new MKLocationManager(context);
		return true;
	}

	public boolean start() {
		return locationManager != null;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
