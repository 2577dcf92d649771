package com.mimetor.cyjjw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mimetor.cyjjw.util.UrlUtil;

import complainserver.ComplainServer;

import java.util.function.BooleanSupplier;

/** The server replacement for a test, and a wait for the app's background work. */
final class TestSupport {
	private TestSupport() {
	}

	/** Starts the complaint server's replacement on a free port and points the app at it. */
	static ComplainServer startServer() throws Exception {
		ComplainServer server = new ComplainServer(0);
		UrlUtil.SERVER_URL = server.getUrl();
		return server;
	}

	/** Runs the main looper until done holds (AsyncTask, BitmapUtils and the like), at most 10 s. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
