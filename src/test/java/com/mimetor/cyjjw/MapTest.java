/*
 * Drives the two map screens. ComplainActivity turns a simulated GPS fix into the static
 * ComplainActivity.pt, a "lat,lng" string and the map centre. MapLuxianActivity loads places from
 * the local server into an OverItemT overlay. Tapping a marker shows the map view's first child as
 * a popup, and its walk_line and button_line buttons add a RouteOverlay from ComplainActivity.pt
 * to that marker. A later tap on the marker removes the route. Because pt is static and outlives
 * activities, each test sets it before relying on it.
 */
package com.mimetor.cyjjw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.baidu.mapapi.*;
import com.mimetor.cyjjw.util.OverItemT;
import complainserver.ComplainServer;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/**
	 * GeoPoint takes microdegrees, so 39.9° × 1,000,000 = 39900000 and 116.4° gives 116400000,
	 * which is the fix the first test simulates. P1 is the point the tests tap as a marker.
	 */
	static final GeoPoint ME = new GeoPoint(39900000, 116400000), P1 = new GeoPoint(39921000, 116443000);

	static void idle() {
		// Runs the main-thread work that location callbacks and route searches post.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void locationSetsPositionAddressAndCentre() throws Exception {
		// Cleared first, so the assertion proves that the new fix is what set it.
		ComplainActivity.pt = null;
		ComplainActivity a = Robolectric.buildActivity(ComplainActivity.class).setup().get();
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(39.9);
		l.setLongitude(116.4);
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		idle();
		assertEquals(ME, ComplainActivity.pt);
		// weizhi is private and is read by reflection.
		Field f = ComplainActivity.class.getDeclaredField("weizhi");
		f.setAccessible(true);
		assertEquals("39.9,116.4", f.get(a));
		assertEquals(ME, ((MapView) a.findViewById(R.id.bmapView)).getController().getCenter());
	}

	/**
	 * Returns the first RouteOverlay on the map, or null when no route is drawn.
	 */
	static RouteOverlay route(MapView mv) {
		for (Overlay o : mv.getOverlays())
			if (o instanceof RouteOverlay) return (RouteOverlay) o;
		return null;
	}

	@Test
	public void markersPopUpAndRoutes() throws Exception {
		ComplainServer s = TestSupport.startServer();
		MapLuxianActivity a = Robolectric.buildActivity(MapLuxianActivity.class).setup().get();
		MapView mv = a.findViewById(R.id.bmapView);
		OverItemT[] ov = new OverItemT[1];
		// The overlay is added only after the server replies, and the one-element array carries
		// the lambda's find out to the test.
		TestSupport.idleUntil(() -> {
			for (Overlay o : mv.getOverlays())
				if (o instanceof OverItemT) ov[0] = (OverItemT) o;
			return ov[0] != null;
		});
		// Stopped once the places are loaded, so the route steps below need no server.
		s.stop();
		assertEquals(3, ov[0].size());
		assertEquals(View.GONE, a.findViewById(R.id.progressBar_four).getVisibility());
		// The popup is the map view's first child, and the same view is reused for every marker.
		View pop = mv.getChildAt(0);
		assertTrue(ov[0].onTap(P1, mv));
		assertEquals(View.VISIBLE, pop.getVisibility());
		assertEquals("区纪委监察局来访接待室", ((TextView) pop.findViewById(R.id.textView1)).getText().toString());

		// Route searches take their start from the static pt.
		ComplainActivity.pt = ME;
		pop.findViewById(R.id.walk_line).performClick();
		idle();
		assertEquals(ME, route(mv).getRoute().getStart());
		assertEquals(P1, route(mv).getRoute().getEnd());
		ov[0].onTap(P1, mv); // removeAllLine
		// After the second tap, no RouteOverlay remains.
		assertNull(route(mv));
		pop.findViewById(R.id.button_line).performClick();
		idle();
		assertEquals(P1, route(mv).getRoute().getEnd());

		ov[0].onTap(P1, mv);
		// With no start point, the search yields the no-result toast and draws nothing.
		ComplainActivity.pt = null;
		pop.findViewById(R.id.walk_line).performClick();
		idle();
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		assertNull(route(mv));

		// A tap away from every marker returns false and hides the popup.
		assertFalse(ov[0].onTap(new GeoPoint(0, 0), mv));
		assertEquals(View.GONE, pop.getVisibility());
		a.findViewById(R.id.luxian_back_button).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void failedLoadToasts() throws Exception {
		// Starting and stopping leaves the server URL pointing at a closed port, so the place load
		// fails.
		TestSupport.startServer().stop();
		MapLuxianActivity a = Robolectric.buildActivity(MapLuxianActivity.class).setup().get();
		TestSupport.idleUntil(() -> a.findViewById(R.id.progressBar_four).getVisibility() == View.GONE);
		assertEquals("网络不畅,请重试!", ShadowToast.getTextOfLatestToast());
	}
}
