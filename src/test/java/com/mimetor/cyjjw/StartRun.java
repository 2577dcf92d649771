/*
 * Starts the server first and writes its URL into the static UrlUtil.SERVER_URL before any
 * activity exists, so requests made by the activities go to it. It then builds and sets up the
 * launcher activity and pumps the main looper until a tab tagged search exists. After that it
 * builds the current tab's activity itself, from that tab's content intent. Results go to standard
 * output, and both windows are drawn into PNG files under target.
 */
package com.mimetor.cyjjw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.mimetor.cyjjw.util.UrlUtil;

import complainserver.ComplainServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (the host): the complaint server's replacement on 127.0.0.1,
 * the manifest's launcher activity, then the current tab's activity from its intent, as the host's
 * TabHost would. Run with: mvn -q test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

	@Test
	public void start() throws Exception {
		// Port 0 is used when the complainserver.port system property is unset, and lets the
		// server pick any free port.
		ComplainServer server = new ComplainServer(Integer.getInteger("complainserver.port", 0));
		UrlUtil.SERVER_URL = server.getUrl();
		System.out.println("complaint server: " + server.getUrl());
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.mimetor.cyjjw");
		// The cast throws ClassCastException unless the manifest's launcher class is MainActivity
		// or a subclass of it.
		MainActivity main = (MainActivity) Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		TabHost tabHost = main.getTabHost();
		// Fails with AssertionError after about 10 seconds; the current tab spec is read only once
		// the search tab exists.
		TestSupport.idleUntil(() -> shadowOf(tabHost).getSpecByTag("search") != null);
		System.out.println("launcher " + main.getClass().getSimpleName() + ", tabs: " + text(main.findViewById(R.id.radio_button0))
				+ " | " + text(main.findViewById(R.id.radio_button1)));
		Intent tab = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
		Activity current = Robolectric.buildActivity(
				Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab).setup().get();
		Spinner types = (Spinner) current.findViewById(R.id.spinner_quxian);
		System.out.print("current tab " + current.getClass().getSimpleName() + ", complaint types from the server:");
		for (int i = 0; i < types.getCount(); i++) {
			System.out.print(" " + types.getItemAtPosition(i));
		}
		System.out.println();
		save(main.getWindow().getDecorView(), "target/start-main.png");
		save(current.getWindow().getDecorView(), "target/start-tab.png");
		server.stop();
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static void save(View view, String file) throws Exception {
		// EXACTLY specs force the root to 480 by 800 pixels whatever its content asks for; draw
		// needs this measure and layout first, or it paints a view of size zero.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value 100 has no effect here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + file);
	}
}
