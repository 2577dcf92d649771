/*
 * Exercises DownloadService against a local HttpServer that serves random bytes, plus the DBHelper
 * tables for user info and complaint drafts and several util helpers. While bytes arrive, a
 * download shows a progress notification with id 0. When the download ends, that notification is
 * removed and one tagged "下载完成" appears, whose intent opens the APK saved in the app's external
 * files folder. awaitDone waits for that notification and for the full file length, then compares
 * the content. The database test fills each String field of a bean by reflection with its name
 * plus a tag, then compares beans field by field.
 */
package com.mimetor.cyjjw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import com.mimetor.cyjjw.dp.DBHelper;
import com.mimetor.cyjjw.service.DownloadService;
import com.mimetor.cyjjw.util.*;
import com.mimetor.sjscomplain.bean.*;
import com.sun.net.httpserver.HttpServer;
import complainserver.ComplainServer;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ServicesAndDataTest {
	final Context ctx = RuntimeEnvironment.getApplication();
	final byte[] data = new byte[200 * 1024]; // >100 chunks of 1 KB: the 5% steps are all hit
	HttpServer http;
	String url;

	@Before
	public void serve() throws Exception {
		// Seed 1 makes the served bytes the same on every run.
		new Random(1).nextBytes(data);
		// Port 0 lets the system pick a free port, which is read back for url.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/app.apk", ex -> {
			// The declared length gives the client the total size to base percentages on.
			ex.sendResponseHeaders(200, data.length);
			ex.getResponseBody().write(data);
			ex.close();
		});
		http.start();
		url = "http://127.0.0.1:" + http.getAddress().getPort() + "/app.apk";
	}

	@After
	public void stop() {
		http.stop(0);
	}

	File apk() {
		return new File(ctx.getExternalFilesDir(null), ctx.getString(R.string.apk_name)); // the app's own folder
	}

	ShadowNotificationManager nm() {
		return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	void awaitDone() throws Exception {
		// Waits for both the done notification and the full file length.
		TestSupport.idleUntil(() -> nm().getNotification("下载完成", 0) != null && apk().length() == data.length);
		assertArrayEquals(data, Files.readAllBytes(apk().toPath()));
		assertNull(nm().getNotification(0)); // progress notification removed
	}

	@Test
	public void downloadStartedShowsProgressThenInstallNotification() throws Exception {
		Intent i = new Intent(ctx, DownloadService.class).putExtra("url", url);
		// Starts the download through startCommand without binding.
		Robolectric.buildService(DownloadService.class, i).create().startCommand(0, 1);
		Notification p = nm().getNotification(0);
		// The progress notification uses the custom download layout.
		assertEquals(R.layout.download_notification_layout, p.contentView.getLayoutId());
		awaitDone();
		// getSavedIntent reads the intent wrapped in the notification's PendingIntent.
		Intent v = shadowOf(nm().getNotification("下载完成", 0).contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, v.getAction());
		assertEquals(Uri.fromFile(apk()), v.getData());
		assertEquals("application/vnd.android.package-archive", v.getType());
	}

	@Test
	public void downloadBoundStartsAndCancels() throws Exception {
		Intent i = new Intent(ctx, DownloadService.class).putExtra("url", url);
		ServiceController<DownloadService> c = Robolectric.buildService(DownloadService.class, i).create();
		// The bound path: the binder's start() begins the same download.
		DownloadService.DownloadBinder b = (DownloadService.DownloadBinder) c.get().onBind(i);
		b.start();
		assertNotNull(nm().getNotification(0));
		awaitDone();
		assertFalse(b.isCancelled());
		b.cancel();
		assertTrue(b.isCancelled());
	}

	@Test
	public void downloadTellsTheStepReachedAndStopsWhenCancelled() throws Exception {
		// 204,800 × 97 / 100 = 198,656 bytes are sent before the server stalls.
		int part = data.length * 97 / 100;
		CountDownLatch rest = new CountDownLatch(1);
		http.createContext("/slow.apk", ex -> {
			ex.sendResponseHeaders(200, data.length);
			ex.getResponseBody().write(data, 0, part);
			ex.getResponseBody().flush();
			try {
				// Holds the rest until the latch is released or 10 s pass.
				rest.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			ex.getResponseBody().write(data, part, data.length - part);
			ex.close();
		});
		Intent i = new Intent(ctx, DownloadService.class).putExtra("url", url.replace("app", "slow"));
		DownloadService.DownloadBinder b = (DownloadService.DownloadBinder) Robolectric
				.buildService(DownloadService.class, i).create().get().onBind(i);
		b.start();
		TestSupport.idleUntil(() -> b.getProgress() >= 95);
		// Exactly 95: progress is reported in 5% steps, so the 97% received is shown as 95.
		assertEquals(95, b.getProgress());
		// apply() inflates the RemoteViews so the rate text can be read.
		View v = nm().getNotification(0).contentView.apply(ctx, null);
		assertEquals("95%", ((TextView) v.findViewById(R.id.rate)).getText().toString());
		assertNull(nm().getNotification("下载完成", 0));
		// cancelled with bytes still to come: the reading stops, the progress goes, no install
		b.cancel();
		// Released after cancel, so the remaining bytes arrive while the download is cancelled.
		rest.countDown();
		TestSupport.idleUntil(() -> nm().getNotification(0) == null);
		assertNull(nm().getNotification("下载完成", 0));
		// The file stays shorter than the data, so reading stopped before the end.
		assertTrue(apk().length() < data.length);
	}

	@Test
	public void downloadOver21MbFinishes() throws Exception {
		byte[] big = new byte[22 * 1000 * 1000]; // bytes * 100 is past Integer.MAX_VALUE
		http.createContext("/big.apk", ex -> {
			ex.sendResponseHeaders(200, big.length);
			ex.getResponseBody().write(big);
			ex.close();
		});
		Intent i = new Intent(ctx, DownloadService.class).putExtra("url", url.replace("app", "big"));
		Robolectric.buildService(DownloadService.class, i).create().startCommand(0, 1);
		TestSupport.idleUntil(() -> nm().getNotification("下载完成", 0) != null);
		// The file reaches its full 22,000,000 bytes despite the overflow-sized product.
		assertEquals(big.length, apk().length());
	}

	static <T> T fill(T bean, String tag) throws Exception {
		for (Field f : bean.getClass().getDeclaredFields())
			if (f.getType() == String.class) {
				f.setAccessible(true);
				f.set(bean, f.getName() + tag);
			}
		return bean;
	}

	/**
	 * Compares only declared String fields, naming the field in any failure.
	 */
	static void same(Object a, Object b) throws Exception {
		for (Field f : a.getClass().getDeclaredFields())
			if (f.getType() == String.class) {
				f.setAccessible(true);
				assertEquals(f.getName(), f.get(a), f.get(b));
			}
	}

	@Test
	public void dbKeepsInfoAndDrafts() throws Exception {
		DBHelper h = new DBHelper(ctx);
		InfoBean a = fill(new InfoBean(), "1"), b = fill(new InfoBean(), "2");
		h.setInfo(a);
		same(a, h.getInfo());
		// A second setInfo replaces the first, leaving one row in Tab_Info.
		h.setInfo(b);
		same(b, h.getInfo());
		assertEquals(1, DatabaseUtils.queryNumEntries(h.getWritableDatabase(), "Tab_Info"));
		ComplainBeanToSQL d1 = fill(new ComplainBeanToSQL(), "1"), d2 = fill(new ComplainBeanToSQL(), "2");
		h.setComplain(d1);
		h.setComplain(d2);
		List<ComplainBeanToSQL> l = h.getComplainList();
		assertEquals(2, l.size());
		// Drafts come back in the order they were saved.
		same(d1, l.get(0));
		same(d2, l.get(1));
		// Deletes d1 by its time value "time1".
		assertTrue(h.deleteComplainData("time1"));
		l = h.getComplainList();
		assertEquals(1, l.size());
		same(d2, l.get(0));
		h.deleteComplain();
		assertTrue(h.getComplainList().isEmpty());
		h.setComplain(d1);
		SQLiteDatabase db = h.getWritableDatabase();
		// closeDB closes the handle returned above.
		h.closeDB();
		assertFalse(db.isOpen());
		// an app that had version 1: the upgrade recreates the tables and keeps what is saved after it
		db = ctx.openOrCreateDatabase("itsv_sjscomplain.db", Context.MODE_PRIVATE, null);
		// Marking the file as version 1 makes the next DBHelper upgrade it, which leaves both
		// tables empty.
		db.setVersion(1);
		db.close();
		h = new DBHelper(ctx);
		assertTrue(h.getComplainList().isEmpty());
		assertNull(h.getInfo().getName());
		h.setInfo(a);
		h.setComplain(d1);
		h.closeDB();
		h = new DBHelper(ctx);
		same(a, h.getInfo());
		assertEquals(1, h.getComplainList().size());
	}

	@Test
	public void helpers() throws Exception {
		String dir = Files.createTempDirectory("dl").toString() + "/";
		// saveToFile returns 1 on success and 0 on a 404; the failed download leaves no file.
		assertEquals(1, UpLoadUtil.saveToFile(url, dir, "a.bin"));
		assertArrayEquals(data, UpLoadUtil.readFile(dir + "a.bin"));
		assertEquals(0, UpLoadUtil.saveToFile(url.replace("app", "no"), dir, "b.bin")); // 404
		assertFalse(new File(dir + "b.bin").exists());
		// An empty path throws NullPointerException.
		assertThrows(NullPointerException.class, () -> UpLoadUtil.readFile(""));

		ComplainServer s = TestSupport.startServer();
		// DataUtil.putAnjian sends the request to the local server and JsonUtil parses the reply.
		List<ResultBean> r = JsonUtil.putAnjian(DataUtil.putAnjian("7", "860000000000001"));
		s.stop();
		assertEquals("yes", r.get(0).getSuccessful());
		assertEquals("7", r.get(0).getBianhao());
		// resolveTrust gives "" when "successful" is missing or null, and otherwise its value.
		assertEquals("", JsonUtil.resolveTrust("{\"bianhao\":\"7\"}"));
		assertEquals("", JsonUtil.resolveTrust("{\"successful\":null}"));
		assertEquals("no", JsonUtil.resolveTrust("{\"successful\":\"no\"}"));

		CacheUtil.mkCacheDir();
		assertTrue(new File(CacheUtil.cache_file).isDirectory());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// getSDPath returns the storage directory only when storage is mounted, and null
		// otherwise.
		assertEquals(Environment.getExternalStorageDirectory().toString(), VedioActivity.getSDPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertNull(VedioActivity.getSDPath());
	}
}
