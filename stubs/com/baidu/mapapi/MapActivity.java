/* Stand-in for the old Baidu map SDK (com.baidu.mapapi), which no registry serves: just enough of it for this app to run; it renders no map. */
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected BMapManager mapManager;

	public boolean initMapActivity(BMapManager manager) {
		mapManager = manager;
		return manager != null;
	}

	protected abstract boolean isRouteDisplayed();
}
