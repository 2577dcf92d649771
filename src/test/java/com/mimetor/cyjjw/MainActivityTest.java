/*
 * Launches MainActivity under Robolectric against a local complaint server. One test checks that
 * the complaint types fetched at start are written to the "leixing" preference and that the radio
 * buttons switch tabs. The other checks that a failed fetch leaves an earlier stored value in
 * place. Both tests read the same preference file through prefs(). launch() returns only once the
 * tab host has its "search" tab, so no assertion sees a half-built screen.
 */
package com.mimetor.cyjjw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TabHost;

import com.mimetor.cyjjw.util.UrlUtil;

import complainserver.ComplainServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Opened on each call, so every read sees what the activity has committed by then.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("leixing_sp", Context.MODE_PRIVATE);
	}

	private static MainActivity launch() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tab setup ends after setup() returns, and waiting for the "search" spec keeps the tab
		// assertions from racing it.
		TestSupport.idleUntil(() -> shadowOf(main.getTabHost()).getSpecByTag("search") != null);
		return main;
	}

	@Test
	public void startStoresTheServersTypesAndOpensBothTabs() throws Exception {
		ComplainServer server = TestSupport.startServer();
		try {
			MainActivity main = launch();
			TabHost tabHost = main.getTabHost();
			// The server's types arrive as one string joined by '@'.
			assertEquals("违反中央八项规定精神@公款吃喝@公车私用@违规收送礼品礼金@庸懒散奢@其他",
					prefs().getString("leixing", null));
			assertEquals("complain", tabHost.getCurrentTabTag());
			// Button 1 selects "search" and button 0 returns to "complain".
			main.findViewById(R.id.radio_button1).performClick();
			assertEquals("search", tabHost.getCurrentTabTag());
			main.findViewById(R.id.radio_button0).performClick();
			assertEquals("complain", tabHost.getCurrentTabTag());
		} finally {
			// Stopping in finally means a failed assertion still frees the server for the next
			// test.
			server.stop();
		}
	}

	@Test
	public void failedFetchKeepsTheStoredTypes() throws Exception {
		ComplainServer server = TestSupport.startServer();
		// Stopping right after starting keeps the server's URL but makes every request to it fail,
		// so the fetch at launch cannot succeed.
		server.stop();
		// commit() writes synchronously, so the value is stored before the activity starts.
		prefs().edit().putString("leixing", "甲@乙").commit();
		launch();
		assertEquals("甲@乙", prefs().getString("leixing", null));
		// The launch went to the stopped server, so the kept value comes from a real failed fetch.
		assertEquals(server.getUrl(), UrlUtil.SERVER_URL);
	}
}
