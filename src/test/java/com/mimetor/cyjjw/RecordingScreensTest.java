/*
 * Runs four media screens in Robolectric: video recording (VedioActivity), voice recording
 * (VoiceActivity), voice playback (VoiceShowActivity) and picture confirmation (ShowPicActivity).
 * The recording screens tick a timer on their own thread with SystemClock.sleep, so RealSleep
 * parks that thread for real time. The helpers recording, timerStopped and result5 read the two
 * timer TextViews to show that the timer moved, that back was refused, that the timer stopped, and
 * that result code 5 came back with file extras. Shadows scoped to single tests mimic device
 * behaviour: a recorder whose stop() throws, and a player that rejects stop() while idle or in
 * error. Recorded files go under the external storage folder that sd() returns.
 */
package com.mimetor.cyjjw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.*;
import android.view.*;
import android.widget.*;
import java.io.*;
import java.nio.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Recording a video and a voice note, playing a voice note, confirming a picture. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingScreensTest.RealSleep.class)
public class RecordingScreensTest {
	/** The host's SystemClock.sleep only moves its clock, so the screens' timer threads would spin. */
	@Implements(SystemClock.class)
	public static class RealSleep extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long ms) {
			// Converts milliseconds to nanoseconds, so 100 ms parks for 100,000,000 ns.
			LockSupport.parkNanos(ms * 1000000);
		}
	}

	static String sd() {
		// The trailing slash lets file names be appended directly.
		return Environment.getExternalStorageDirectory() + "/";
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		// setClass on the passed intent keeps its extras and points it at the screen being
		// started.
		return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	static String time(Activity a, int sec, int desec) {
		// Joins the two timer views' texts with a dot, so a change in either shows as a different
		// string.
		return ((TextView) a.findViewById(sec)).getText() + "." + ((TextView) a.findViewById(desec)).getText();
	}

	/** Waits for the timer to move; back is then refused with its toast. */
	static void recording(Activity a, int sec, int desec, String toast) throws Exception {
		// Snapshot taken before waiting; the wait ends only once the timer thread has changed
		// either view.
		String t = time(a, sec, desec);
		TestSupport.idleUntil(() -> !t.equals(time(a, sec, desec)));
		// While recording, onKeyUp with BACK returns false, shows the toast and leaves the screen
		// open.
		assertFalse(a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	/** The timer shows the same time 300 ms apart: its thread has stopped. */
	static void timerStopped(Activity a, int sec, int desec) throws Exception {
		String[] t = new String[2];
		for (int i = 0; i < 2; i++) {
			// A real sleep is needed because the timer runs on its own thread; idle() then applies
			// the text updates it posted to the main thread.
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			t[i] = time(a, sec, desec);
		}
		assertEquals(t[0], t[1]);
	}

	/** Result 5, and the timer stopped with the recording. */
	static Intent result5(Activity a, int sec, int desec) throws Exception {
		timerStopped(a, sec, desec);
		assertTrue(a.isFinishing());
		// 5 is the result code these screens give for a finished recording.
		assertEquals(5, shadowOf(a).getResultCode());
		return shadowOf(a).getResultIntent();
	}

	/** The supported video sizes that camera 0 reports. */
	static void videoSizes(String sizes) {
		// Writes the size list into camera 0's parameters before the screen opens the camera, and
		// release() lets the screen open it again.
		Camera c = Camera.open(0);
		c.getParameters().set("video-size-values", sizes);
		c.release();
	}

	@Test
	public void videoRecordsSmallestSizeAndReturnsFile() throws Exception {
		videoSizes("640x480,320x240,720x480");
		VedioActivity a = start(VedioActivity.class, new Intent());
		TextView b = a.findViewById(R.id.start);
		b.performClick();
		assertEquals("结束", b.getText().toString());
		// The private "recorder" field is read so its shadow can report state, size and output
		// path.
		ShadowMediaRecorder rec = shadowOf((MediaRecorder) ReflectionHelpers.getField(a, "recorder"));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, rec.getState());
		assertEquals("320x240", rec.getVideoWidth() + "x" + rec.getVideoHeight());
		recording(a, R.id.textViewSecond, R.id.textViewDeSecond, "视频录制还没结束，请先结束录制");
		b.performClick();
		Intent r = result5(a, R.id.textViewSecond, R.id.textViewDeSecond);
		String name = r.getStringExtra("vedioName");
		assertTrue(name.endsWith(".mp4"));
		assertEquals(sd() + "SJS/vedio/" + name, r.getStringExtra("vedioPath"));
		assertEquals(rec.getOutputPath(), r.getStringExtra("vedioPath"));
	}

	@Test
	public void videoRefusedWhenCameraFails() {
		videoSizes("640x"); // unreadable parameters
		VedioActivity a = start(VedioActivity.class, new Intent());
		assertEquals("该手机暂不支持自定义拍摄功能", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	/** A device's recorder fails stop() while no frame is written yet: 结束 tapped right after 开始. */
	@Implements(MediaRecorder.class)
	public static class NoFrameYet extends ShadowMediaRecorder {
		@Implementation
		protected void stop() {
			// Throwing on every stop() makes an immediate stop fail the same way as a device with
			// no frame written yet.
			throw new RuntimeException("stop failed");
		}
	}

	/** Closed with its toast and no result; once the page is gone, its timer stands still. */
	static void failed(ActivityController<? extends Activity> c, String toast, int sec, int desec) throws Exception {
		// failed() expects the screen to be closing with RESULT_CANCELED and the given toast. It
		// then destroys the screen and checks that teardown also stops the timer thread.
		Activity a = c.get();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		c.pause().stop().destroy();
		timerStopped(a, sec, desec);
	}

	@Test
	@Config(shadows = NoFrameYet.class)
	public void failedRecordingsReturnNothing() throws Exception {
		videoSizes("320x240");
		ActivityController<VedioActivity> v = Robolectric.buildActivity(VedioActivity.class).setup();
		// Two clicks start and then stop at once, so NoFrameYet's stop() throws.
		v.get().findViewById(R.id.start).performClick();
		v.get().findViewById(R.id.start).performClick();
		failed(v, "录制时间太短，请重新录制", R.id.textViewSecond, R.id.textViewDeSecond);
		// a voice note with no folder to be written to
		new File(sd() + "SJS").mkdir();
		new File(sd() + "SJS/voice").createNewFile();
		ActivityController<VoiceActivity> r = Robolectric.buildActivity(VoiceActivity.class).setup();
		r.get().findViewById(R.id.btn_speack).performClick();
		failed(r, "录音失败", R.id.vc_textViewSecond, R.id.vc_textViewDeSecond);
	}

	/** A device's player refuses stop() where it can't stop (idle or in error); the host's only logs it. */
	@Implements(MediaPlayer.class)
	public static class DeviceStop extends ShadowMediaPlayer {
		@Implementation
		protected void _stop() {
			// Other states fall through to the normal shadow stop.
			if (getState() == State.IDLE || getState() == State.ERROR) {
				throw new IllegalStateException();
			}
			super._stop();
		}
	}

	@Test
	@Config(shadows = DeviceStop.class)
	public void playerReleasedOnReturnAndWhenItCannotPlay() throws Exception {
		String path = sd() + "v.wav", bad = sd() + "bad.wav";
		new File(path).createNewFile();
		new File(bad).createNewFile();
		// MediaInfo(1000, 0) gives a 1000 ms duration with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<VoiceShowActivity> c = Robolectric
				.buildActivity(VoiceShowActivity.class, new Intent().putExtra("openfile", path)).setup();
		// The first player is kept so the test can check it was released after the resume.
		MediaPlayer first = ReflectionHelpers.getField(c.get(), "mp");
		c.pause().resume(); // back on the page: one player plays again
		// END is the state after release(), so the pause freed the first player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		// a file that can't be decoded: the error toast, then the page closes
		ShadowMediaPlayer.addException(DataSource.toDataSource(bad), new IOException("unsupported"));
		c = Robolectric.buildActivity(VoiceShowActivity.class, new Intent().putExtra("openfile", bad)).setup();
		assertEquals("发生错误", ShadowToast.getTextOfLatestToast());
		// Tearing down after the error goes through DeviceStop, which throws if the player is
		// stopped while idle or in error.
		c.pause().stop().destroy();
	}

	@Test
	public void voiceRecordsWavThenPlaysIt() throws Exception {
		// The fake microphone yields a 440 Hz sine at amplitude 8000, sampled at 8000 Hz as 16-bit
		// little-endian.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			long n;

			public int readInByteArray(byte[] b, int off, int len, boolean blocking) {
				LockSupport.parkNanos(10000000); // like a microphone
				for (int i = 0; i < len - 1; i += 2) {
					// n counts samples across reads, so the wave continues between buffers instead
					// of restarting.
					int s = (int) (8000 * Math.sin(n++ * 2 * Math.PI * 440 / 8000));
					// Low byte first, then high byte, which is little-endian order.
					b[off + i] = (byte) s;
					b[off + i + 1] = (byte) (s >> 8);
				}
				// Rounds down to whole samples, so a request for 1023 bytes returns 1022.
				return len & ~1;
			}
		});
		VoiceActivity a = start(VoiceActivity.class, new Intent());
		TextView b = a.findViewById(R.id.btn_speack);
		b.performClick();
		assertEquals("结束录音", b.getText().toString());
		// While recording, the record animation runs and the play button is hidden.
		assertTrue(((AnimationDrawable) a.findViewById(R.id.btn_voice_lu).getBackground()).isRunning());
		assertEquals(View.GONE, a.findViewById(R.id.btn_voice_play).getVisibility());
		recording(a, R.id.vc_textViewSecond, R.id.vc_textViewDeSecond, "录音还未结束，请先结束录音");
		b.performClick();
		Intent r = result5(a, R.id.vc_textViewSecond, R.id.vc_textViewDeSecond);
		String path = r.getStringExtra("voicePath");
		assertEquals(sd() + "SJS/voice/" + r.getStringExtra("voiceName"), path);
		byte[] w = Files.readAllBytes(new File(path).toPath());
		// WAV header fields are little-endian.
		ByteBuffer h = ByteBuffer.wrap(w).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFF", new String(w, 0, 4));
		assertEquals("WAVEfmt ", new String(w, 8, 8));
		// PCM, mono, 8000 Hz, 16 bits, data size
		assertEquals("1 1 8000 16 " + (w.length - 44), h.getShort(20) + " " + h.getShort(22) + " "
				+ h.getInt(24) + " " + h.getShort(34) + " " + h.getInt(40));
		int peak = 0;
		// Scans the 16-bit samples after the header; a peak above 7000 shows the amplitude-8000
		// sine was written, not silence.
		for (int i = 44; i < w.length - 1; i += 2) peak = Math.max(peak, Math.abs(h.getShort(i)));
		assertTrue(peak > 7000);

		// the player: it plays with its animation; it closes when playing ends, or on a touch
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		Intent open = new Intent().putExtra("openfile", path);
		VoiceShowActivity s = start(VoiceShowActivity.class, open);
		assertTrue(((AnimationDrawable) s.findViewById(R.id.btn_voiceshow_play).getBackground()).isRunning());
		// With a 1000 ms clip, the screen is still open at 900 ms; after 200 ms more (1100 ms)
		// completion has closed it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertFalse(s.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(s.isFinishing());
		s = start(VoiceShowActivity.class, open);
		// A touch anywhere on a fresh player screen closes it.
		s.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(s.isFinishing());
	}

	/**
	 * Sets the display rotation before launch, and the bitmap's size shows how the picture was
	 * turned for that rotation.
	 */
	static ShowPicActivity showPic(int rotation, byte[] jpeg, String size) {
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotation);
		ShowPicActivity a = start(ShowPicActivity.class, new Intent().putExtra("bytes", jpeg));
		Bitmap bm = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.ivPic)).getDrawable()).getBitmap();
		assertEquals(size, bm.getWidth() + "x" + bm.getHeight());
		return a;
	}

	@Test
	public void pictureTurnedThenSavedOrCancelled() throws Exception {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// A 40x20 landscape JPEG; a turn of 90 or 270 degrees swaps it to 20x40.
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		byte[] jpeg = o.toByteArray();
		showPic(Surface.ROTATION_90, jpeg, "40x20"); // 0 degrees
		showPic(Surface.ROTATION_180, jpeg, "20x40"); // 270
		showPic(Surface.ROTATION_270, jpeg, "40x20"); // 180
		ShowPicActivity a = showPic(Surface.ROTATION_0, jpeg, "20x40"); // portrait: 90
		a.findViewById(R.id.bt_qd).performClick();
		assertTrue(a.isFinishing());
		// 10 is the result code for a confirmed picture.
		assertEquals(10, shadowOf(a).getResultCode());
		Intent r = shadowOf(a).getResultIntent();
		String name = r.getStringExtra("picName");
		// The name is 14 digits followed by .jpg, and the file sits directly in sd().
		assertTrue(name.matches("\\d{14}\\.jpg"));
		assertEquals(sd() + name, r.getStringExtra("picPath"));
		assertEquals("0", r.getStringExtra("isF"));
		// The saved file holds the original JPEG bytes, so the turn affects only what is shown.
		assertArrayEquals(jpeg, Files.readAllBytes(new File(sd() + name).toPath()));
		a = showPic(Surface.ROTATION_0, jpeg, "20x40");
		a.findViewById(R.id.bt_qx).performClick();
		assertTrue(a.isFinishing());
		// Cancel closes the screen with no result intent.
		assertNull(shadowOf(a).getResultIntent());
	}
}
