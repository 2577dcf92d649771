/* Stand-in for the old Baidu map SDK (com.baidu.mapapi), which no registry serves: just enough of it for this app to run; it renders no map. */
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers on the main thread, as the search server would: reverse geocoding with an address made
 * from the point, a route search with the route from start to end (error 4 without both ends).
 */
public class MKSearch {
	private static final int ERROR_NO_RESULT = 4;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return manager != null;
	}

	public int reverseGeocode(final GeoPoint point) {
		handler.post(new Runnable() {
			public void run() {
				MKAddrInfo info = new MKAddrInfo();
				info.strAddr = "坐标：" + point;
				listener.onGetAddrResult(info, 0);
			}
		});
		return 0;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKRoute route = route(start, end);
		handler.post(new Runnable() {
			public void run() {
				listener.onGetWalkingRouteResult(route == null ? null : new MKWalkingRouteResult(route),
						route == null ? ERROR_NO_RESULT : 0);
			}
		});
		return 0;
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		final MKRoute route = route(start, end);
		handler.post(new Runnable() {
			public void run() {
				listener.onGetTransitRouteResult(route == null ? null : new MKTransitRouteResult(route),
						route == null ? ERROR_NO_RESULT : 0);
			}
		});
		return 0;
	}

	private static MKRoute route(MKPlanNode start, MKPlanNode end) {
		if (start == null || end == null || start.pt == null || end.pt == null) {
			return null;
		}
		return new MKRoute(start.pt, end.pt);
	}
}
