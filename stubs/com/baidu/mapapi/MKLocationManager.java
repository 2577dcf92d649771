/* Stand-in for the old Baidu map SDK (com.baidu.mapapi), which no registry serves: just enough of it for this app to run; it renders no map. */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/** Takes the device's position from Android's LocationManager (GPS) and hands it on. */
public class MKLocationManager {
	private final LocationManager locationManager;

	MKLocationManager(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void requestLocationUpdates(final LocationListener listener) {
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				new android.location.LocationListener() {
					public void onLocationChanged(Location location) {
						listener.onLocationChanged(location);
					}

					public void onStatusChanged(String provider, int status, Bundle extras) {
					}

					public void onProviderEnabled(String provider) {
					}

					public void onProviderDisabled(String provider) {
					}
				}, Looper.getMainLooper());
	}
}
