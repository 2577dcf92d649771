/*
 * Tests the complaint list and detail screens against a local ComplainServer seeded before each
 * test with twelve complaints through UpLoadUtil. list() launches SearchActivity and waits until
 * the adapter holds the expected rows plus the XListView header and footer. row() builds a fresh
 * row view for an adapter position. Failures are provoked by pointing the static
 * UrlUtil.SERVER_URL at a closed port or at a URL whose reply is not a list, and the tests set it
 * back before they need the server again. The detail tests start SearchDtailActivity with an "id"
 * extra.
 */
package com.mimetor.cyjjw;

import static com.mimetor.cyjjw.TestSupport.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.mimetor.cyjjw.util.DataUtil;
import com.mimetor.cyjjw.util.JsonUtil;
import com.mimetor.cyjjw.util.UpLoadUtil;
import com.mimetor.cyjjw.util.UrlUtil;
import com.mimetor.cyjjw.view.XListView;
import com.mimetor.sjscomplain.bean.ComplainBean;
import complainserver.ComplainServer;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The complaint list (SearchActivity, XListView) and a complaint's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {
	/**
	 * LONG has 13 characters, and FAIL is the toast shown for every failed load here.
	 */
	static final String LONG = "一二三四五六七八九十甲乙丙", FAIL = "网络不畅,请重试!";
	ComplainServer server;
	File mp4;

	// 12 complaints: 11 plain ones (no. 11 has a 12-char title), then no. 12 (newest) with pictures 1 and 3 and a video
	@Before
	public void seed() throws Exception {
		// A fresh server for each test, stopped in stop().
		server = TestSupport.startServer();
		File jpg = File.createTempFile("pic", ".jpg");
		mp4 = File.createTempFile("vid", ".mp4");
		try (FileOutputStream o = new FileOutputStream(jpg)) {
			// A 16x12 JPEG, which is why the detail test expects width 16.
			Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		// Eight bytes forming an MP4 "ftyp" box header; the detail test fetches them back and
		// compares byte for byte.
		Files.write(mp4.toPath(), new byte[] { 0, 0, 0, 8, 'f', 't', 'y', 'p' });
		// Titles t1 to t10, then the 12-character "abcdefghijkl", give ids 1 to 11, and LONG
		// becomes id 12.
		for (int i = 1; i <= 11; i++) {
			file(i == 11 ? "abcdefghijkl" : "t" + i, null, null);
		}
		file(LONG, jpg.getPath(), mp4.getPath());
	}

	@After
	public void stop() {
		server.stop();
	}

	static void file(String title, String pic, String vedio) {
		ComplainBean b = new ComplainBean();
		b.setComplainLeixing("环境");
		b.setComplainBiaoti(title);
		b.setComplainNeirong("内容" + title);
		// The picture path goes into the first and third picture slots and null into the second,
		// so the detail shows pictures 1 and 3 and hides 2. A first element of "1" means the
		// upload was accepted.
		assertEquals("1", UpLoadUtil.updateloadComplain(b, pic, null, pic, vedio)[0]);
	}

	static XListView list(int rows) throws Exception {
		XListView l = Robolectric.buildActivity(SearchActivity.class).setup().get().findViewById(R.id.search_list);
		idleUntil(() -> l.getAdapter().getCount() == rows + 2); // + header and footer
		return l;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static View row(XListView l, int pos) {
		// Passing a null convertView builds a new row view for the position.
		return l.getAdapter().getView(pos, null, l);
	}

	static SearchDtailActivity detail(Intent i) {
		return Robolectric.buildActivity(SearchDtailActivity.class, i).setup().get();
	}

	@Test
	public void listShowsPagesAndRefreshes() throws Exception {
		// The first page holds 10 of the 12 complaints.
		XListView l = list(10);
		View r1 = row(l, 1), r2 = row(l, 2);
		// Newest first: LONG (13 characters) is cut to 11 plus "...", while the 12-character title
		// in row 2 is shown whole.
		assertEquals(LONG.substring(0, 11) + "...", text(r1, R.id.list_biaoti));
		assertEquals("abcdefghijkl", text(r2, R.id.list_biaoti));
		// The time view holds a yyyy-MM-dd date followed by one space.
		assertTrue(text(r1, R.id.list_time).matches("\\d{4}-\\d\\d-\\d\\d "));
		// Rows alternate between two background colours, starting with listcolor on row 1.
		assertEquals(l.getContext().getColor(R.color.listcolor), ((ColorDrawable) r1.getBackground()).getColor());
		assertEquals(l.getContext().getColor(R.color.listcolor2), ((ColorDrawable) r2.getBackground()).getColor());
		// load-more with the server out of reach: the failure toast, and the next load-more still asks for page 2
		UrlUtil.SERVER_URL = "http://127.0.0.1:1";
		// Position 11 is the footer, after the header at 0 and rows 1 to 10.
		row(l, 11).findViewById(R.id.xlistview_footer_content).performClick();
		idleUntil(() -> FAIL.equals(ShadowToast.getTextOfLatestToast()));
		UrlUtil.SERVER_URL = server.getUrl();
		// load-more appends page 2; the page comes after the footer's progress is drawn, as on a device
		PausedExecutorService tasks = new PausedExecutorService();
		// Background work is held in the paused executor, so the main looper draws the footer's
		// progress before runAll() runs the fetch.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		row(l, 11).findViewById(R.id.xlistview_footer_content).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tasks.runAll();
		// 12 is 10 rows plus header and footer; page 2 adds 2 rows, giving 14.
		assertEquals(12, l.getAdapter().getCount()); // the list the adapter holds changes on the main thread only
		idleUntil(() -> l.getAdapter().getCount() == 14);
		// Page 2 holds t2 and t1, so t1 is the last row at position 12.
		assertEquals("t1", text(row(l, 12), R.id.list_biaoti));
		// pull down past the header from row 4: page 1 again, with a complaint filed meanwhile, and no row opens
		file("t13", null, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, l.getChildAt(0).getHeight()); // the header takes no room before a pull
		View r4 = l.getChildAt(4);
		// The pull starts mid-way down row 4 and drags 400 px down before release; obtain takes
		// down time, event time, action, x, y and meta state.
		int y = r4.getTop() + r4.getHeight() / 2;
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, y }, { MotionEvent.ACTION_MOVE, y + 100 },
				{ MotionEvent.ACTION_MOVE, y + 400 }, { MotionEvent.ACTION_UP, y + 400 } }) {
			l.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// No detail was started, so the drag was not taken as a row click.
		assertNull(shadowOf((Activity) l.getContext()).getNextStartedActivity());
		View content = l.getChildAt(0).findViewById(R.id.xlistview_header_content);
		assertEquals(content.getHeight(), l.getChildAt(0).getHeight()); // shown while refreshing
		assertTrue(content.isShown() && content.getHeight() > 0);
		// Runs the held refresh fetch, then returns AsyncTask to its default executor for the rest
		// of the test.
		tasks.runAll();
		ShadowPausedAsyncTask.overrideExecutor(null);
		// Back to 12 because the refresh reloads page 1 only, dropping page 2's rows.
		idleUntil(() -> l.getAdapter().getCount() == 12);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("t13", text(row(l, 1), R.id.list_biaoti));
		assertEquals(0, l.getChildAt(0).getHeight()); // folded away after the refresh
		// a reply that is not the list: the failure toast
		ShadowToast.reset();
		// The extra path makes the server reply with something other than list data.
		UrlUtil.SERVER_URL = server.getUrl() + "/ydhl.does?m=receiveInfo&x=";
		row(l, 11).findViewById(R.id.xlistview_footer_content).performClick();
		idleUntil(() -> FAIL.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rowOpensItsDetail() throws Exception {
		XListView l = list(10);
		// a refresh with the server out of reach: the failure toast, and the rows keep their complaints
		UrlUtil.SERVER_URL = "http://127.0.0.1:1";
		((SearchActivity) l.getContext()).onRefresh();
		idleUntil(() -> FAIL.equals(ShadowToast.getTextOfLatestToast()));
		UrlUtil.SERVER_URL = server.getUrl();
		// Clicks the newest row, position 1.
		l.performItemClick(row(l, 1), 1, 1);
		Intent i = shadowOf((Activity) l.getContext()).getNextStartedActivity();
		assertEquals(SearchDtailActivity.class.getName(), i.getComponent().getClassName());
		// The newest complaint has id "12".
		assertEquals("12", i.getStringExtra("id"));
		SearchDtailActivity d = detail(i);
		ImageView p1 = d.findViewById(R.id.bt_pic1), p3 = d.findViewById(R.id.bt_pic3);
		// The pictures load after setup, so the test waits for both drawables.
		idleUntil(() -> p1.getDrawable() != null && p3.getDrawable() != null);
		assertEquals(16, ((BitmapDrawable) p1.getDrawable()).getBitmap().getWidth());
		// returnBitMap fetches picture 1's URL taken from the detail data, and the bitmap decodes
		// at width 16.
		assertEquals(16, d.returnBitMap(JsonUtil.getDtailData(DataUtil.getDataDtail(true, "12")).get(0).getPictrue1()).getWidth());
		assertEquals(View.GONE, d.findViewById(R.id.bt_pic2).getVisibility());
		assertEquals(View.VISIBLE, p3.getVisibility());
		assertEquals(LONG, text(d, R.id.complain_name));
		assertEquals("环境", text(d, R.id.tv_leixing));
		assertEquals("提交内容：\n        内容" + LONG, text(d, R.id.complain_neirong));
		d.findViewById(R.id.iv_vedio).performClick();
		Intent v = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, v.getAction());
		// The view intent's URL serves the same bytes that were uploaded as the video.
		assertArrayEquals(Files.readAllBytes(mp4.toPath()), new URL(v.getDataString()).openStream().readAllBytes());
		d.findViewById(R.id.searchdtail_back_button).performClick();
		assertTrue(d.isFinishing());
	}

	@Test
	public void detailWithoutMediaUnknownIdAndFailure() throws Exception {
		// Complaint 3 has no pictures or video, so all four media views stay hidden.
		SearchDtailActivity d = detail(new Intent().putExtra("id", "3"));
		idleUntil(() -> "t3".equals(text(d, R.id.complain_name)));
		for (int id : new int[] { R.id.bt_pic1, R.id.bt_pic2, R.id.bt_pic3, R.id.iv_vedio }) {
			assertEquals(View.GONE, d.findViewById(id).getVisibility());
		}
		// unknown id: the dialog closes, the page stays blank, no toast
		SearchDtailActivity u = detail(new Intent().putExtra("id", "99"));
		// The loading dialog is taken before waiting for it to close.
		android.app.Dialog p = ShadowDialog.getLatestDialog();
		idleUntil(() -> !p.isShowing());
		// An unknown id leaves the name empty and shows no toast.
		assertEquals("", text(u, R.id.complain_name));
		assertNull(ShadowToast.getTextOfLatestToast());
		UrlUtil.SERVER_URL = server.getUrl() + "/ydhl.does?m=receiveInfo&x=";
		detail(new Intent().putExtra("id", "12"));
		// A reply that is not detail data gives the failure toast.
		idleUntil(() -> FAIL.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void helpOnFirstVisitOnly() throws Exception {
		// The help image shows on the first launch; after it is tapped, the choice is remembered,
		// so the next launch hides it.
		View h = Robolectric.buildActivity(SearchActivity.class).setup().get().findViewById(R.id.iv_help);
		assertEquals(View.VISIBLE, h.getVisibility());
		h.performClick();
		assertEquals(View.GONE, h.getVisibility());
		View h2 = Robolectric.buildActivity(SearchActivity.class).setup().get().findViewById(R.id.iv_help);
		assertEquals(View.GONE, h2.getVisibility());
	}
}
