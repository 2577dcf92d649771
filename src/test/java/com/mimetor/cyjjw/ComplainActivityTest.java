package com.mimetor.cyjjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mimetor.cyjjw.util.DataUtil;
import com.mimetor.cyjjw.util.JsonUtil;
import com.mimetor.cyjjw.util.UrlUtil;
import com.mimetor.sjscomplain.bean.DtailBean;
import com.sun.net.httpserver.HttpServer;

import complainserver.ComplainServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComplainActivityTest {
	private ComplainServer server;
	private ActivityController<ComplainActivity> controller;
	private ComplainActivity activity;

	/**
	 * The gallery or video picker: one row, _data last, and the file itself.
	 * As the media provider it answers the camera intent's file scan with the file's own URI.
	 */
	public static class Picker extends ContentProvider {
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "_display_name", "_data" });
			c.addRow(new Object[] { 1, new File(path).getName(), path });
			return c;
		}

		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		RuntimeEnvironment.getApplication().getSharedPreferences("leixing_sp", Context.MODE_PRIVATE).edit()
				.putString("leixing", "公款吃喝@公车私用").commit();
		Robolectric.setupContentProvider(Picker.class, "picker");
		Robolectric.setupContentProvider(Picker.class, MediaStore.AUTHORITY);
		controller = Robolectric.buildActivity(ComplainActivity.class).setup();
		focus();
	}

	/** The focus a device's window gives its first field (target SDK < 28); Robolectric's getCurrentFocus needs it set. */
	private void focus() {
		activity = controller.get();
		shadowOf(activity).setCurrentFocus(view(R.id.complain_title));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private static String jpeg(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return f.getPath();
	}

	private void popup(int button) {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button)
				.performClick();
	}

	/**
	 * Plays the camera: a JPEG written where the app told it to write, then the answer to request 3,
	 * the form recreated meanwhile or not.
	 */
	private void takePhoto(boolean recreated) throws Exception {
		view(R.id.complain_photo).performClick();
		popup(R.id.btn_pop_camera);
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		new File(jpeg("shot.jpg")).renameTo(new File(out.getPath()));
		if (recreated) {
			controller.recreate();
			focus();
		}
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** Plays the gallery or the video picker, answering request 2 or 6 with a row of Picker. */
	private void pick(int button, String path) {
		Picker.path = path;
		popup(button);
		Intent picker = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker/1")));
	}

	private void recordVideo(String path) {
		popup(R.id.vedio_btn_pop_camera);
		Intent record = shadowOf(activity).getNextStartedActivity();
		assertEquals(VedioActivity.class.getName(), record.getComponent().getClassName());
		shadowOf(activity).receiveResult(record, 5,
				new Intent().putExtra("vedioPath", path).putExtra("vedioName", new File(path).getName()));
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	@Test
	public void filesASignedComplaintWithPhotoAndVideo() throws Exception {
		assertEquals(View.VISIBLE, view(R.id.iv_help).getVisibility());
		((Spinner) view(R.id.spinner_quxian)).setSelection(1);
		idle();
		((EditText) view(R.id.complain_title)).setText("标题");
		((EditText) view(R.id.complain_neirong)).setText("内容");
		view(R.id.shuming).performClick();
		for (int id : new int[] { R.id.ll_name, R.id.ll_phone, R.id.vv_name, R.id.vv_phone }) {
			assertEquals(View.VISIBLE, view(id).getVisibility());
		}
		((EditText) view(R.id.complain_name)).setText("张三");
		takePhoto(false);
		view(R.id.complain_vedio).performClick();
		recordVideo(jpeg("clip.mp4"));
		view(R.id.complain_sava_button).performClick();
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("提交成功", ((TextView) done.findViewById(R.id.title)).getText().toString());
		done.findViewById(R.id.buttonLayout).getTouchables().get(0).performClick();
		assertTrue(!done.isShowing());
		assertEquals("", text(R.id.complain_title) + text(R.id.complain_neirong));
		assertEquals(View.GONE, view(R.id.ll_image).getVisibility());
		assertEquals(View.GONE, view(R.id.complain_vedioname).getVisibility());
		DtailBean d = JsonUtil.getDtailData(DataUtil.getDataDtail(true, "1")).get(0);
		assertEquals("标题|内容|公车私用", d.getTitle() + "|" + d.getTsnr() + "|" + d.getBtsqx());
		assertTrue(d.getPictrue1().endsWith("pictrue1.jpg") && d.getVedio().endsWith("vedio.mp4"));
		assertEquals("", d.getPictrue2());
		// a second visit shows no help
		Activity again = Robolectric.buildActivity(ComplainActivity.class).setup().get();
		assertEquals(View.GONE, again.findViewById(R.id.iv_help).getVisibility());
	}

	@Test
	public void refusalsAndResets() throws Exception {
		view(R.id.complain_sava_button).performClick();
		assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) view(R.id.complain_title)).setText("标题");
		((EditText) view(R.id.complain_neirong)).setText("内容");
		// a server that refuses, then one that can't be reached
		HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		refusing.createContext("/", ex -> {
			byte[] b = "{\"successful\":\"no\",\"message\":\"refused\"}".getBytes();
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		refusing.start();
		for (String url : new String[] { "http://127.0.0.1:" + refusing.getAddress().getPort(), "http://127.0.0.1:1" }) {
			UrlUtil.SERVER_URL = url;
			ShadowToast.reset();
			view(R.id.complain_sava_button).performClick();
			TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("网络不畅,请重试!", ShadowToast.getTextOfLatestToast());
			assertEquals("内容", text(R.id.complain_neirong));
		}
		refusing.stop(0);
		view(R.id.shuming).performClick();
		view(R.id.niming).performClick();
		assertEquals(View.GONE, view(R.id.ll_name).getVisibility());
		view(R.id.complain_chongzhi_button).performClick();
		assertEquals("", text(R.id.complain_title) + text(R.id.complain_neirong));
		view(R.id.iv_help).performClick();
		assertEquals(View.GONE, view(R.id.iv_help).getVisibility());
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void photosFillThreeSlotsAndARefusedFourth() throws Exception {
		takePhoto(true); // the system recreated the form while the camera was open
		pick(R.id.btn_pop_gallery, jpeg("g1.jpg"));
		view(R.id.complain_photo).performClick();
		pick(R.id.btn_pop_gallery, jpeg("g2.jpg"));
		ImageView[] slots = { (ImageView) view(R.id.iv_yulan1), (ImageView) view(R.id.iv_yulan2),
				(ImageView) view(R.id.iv_yulan3) };
		TestSupport.idleUntil(() -> slots[0].getDrawable() != null && slots[1].getDrawable() != null
				&& slots[2].getDrawable() != null);
		view(R.id.complain_photo).performClick();
		assertEquals("您最多只能上传3张图片,请选择要修改的图片并删除后重新添加", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void previewDeletesItsSlot() throws Exception {
		view(R.id.iv_yulan2).performClick();
		assertEquals("未选择图片！", ShadowToast.getTextOfLatestToast());
		takePhoto(false);
		view(R.id.iv_yulan1).performClick();
		Intent preview = shadowOf(activity).getNextStartedActivity();
		Activity pre = Robolectric.buildActivity(PreviewPicturesActivity.class, preview).setup().get();
		TestSupport.idleUntil(() -> ((ImageView) pre.findViewById(R.id.iv_pre)).getDrawable() != null);
		pre.findViewById(R.id.btn_title_delete).performClick();
		idle();
		assertTrue(pre.isFinishing());
		assertEquals(View.GONE, view(R.id.iv_yulan1).getVisibility());
		assertEquals(View.GONE, view(R.id.ll_image).getVisibility());
		view(R.id.iv_yulan1).performClick();
		assertEquals("未选择图片！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oneVideoWithinTheLimit() throws Exception {
		String big = jpeg("big.mp4");
		RandomAccessFile f = new RandomAccessFile(big, "rw");
		f.setLength(13500001);
		f.close();
		view(R.id.complain_vedio).performClick();
		pick(R.id.vedio_btn_pop_gallery, big);
		assertEquals("您的视频太大，暂不能处理，请重新选择13M以内的视频", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, view(R.id.complain_vedioname).getVisibility());
		view(R.id.complain_vedio).performClick();
		pick(R.id.vedio_btn_pop_gallery, jpeg("small.mp4"));
		TextView name = (TextView) view(R.id.complain_vedioname);
		assertEquals("small.mp4", name.getText().toString());
		assertTrue((name.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
		view(R.id.complain_vedio).performClick();
		assertEquals("您最多只能上传一条视频,请删除后重新添加", ShadowToast.getTextOfLatestToast());
		name.performClick();
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		name.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(View.GONE, name.getVisibility());
		view(R.id.complain_vedio).performClick();
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
