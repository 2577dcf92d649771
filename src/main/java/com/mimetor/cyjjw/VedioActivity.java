/*
 * Records a video from camera 0 into SJS/vedio under external storage while showing the elapsed
 * time. onCreate opens the camera, picks a video size with pixels(), starts the preview and
 * configures a MediaRecorder in initShexiang. Any failure in these steps shows an unsupported
 * toast and finishes. The start button toggles: the first press resets and starts the timer thread
 * and then the recorder; the second press stops and releases the recorder and returns result code
 * 5 with the file path and name. The timer thread posts time messages to mHandler while mTickRun
 * is true; onDestroy clears that flag and releases the recorder and the camera.
 */
package com.mimetor.cyjjw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mimetor.cyjjw.util.Timer;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 视频录制页面
 * 
 */
public class VedioActivity extends Activity {
	private Camera camera;
	private MediaRecorder recorder;
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private File videoFile;
	private Button buttonStart;
	private String vedioPath = Environment.getExternalStorageDirectory()
			+ "/SJS/vedio/";
	/**
	 * Fixed when the instance is created from the current milliseconds, so one activity writes one
	 * file, and the same name is returned in the result.
	 */
	private String vedioName = System.currentTimeMillis() + ".mp4";
	/**
	 * Chooses between the start and stop branches of the button handler.
	 */
	private boolean isRecords = false;
	/**
	 * Polled by the timer thread's loop; setting it to false ends the loop.
	 */
	private boolean mTickRun;
	/**
	 * 计时显示控件：时、分、秒及秒以下部分
	 */
	private TextView mTxvwHour = null;
	private TextView mTxvwMin = null;
	private TextView mTxvwSec = null;
	private TextView mTxvwDesec = null;
	/**
	 * 一个计时器对象
	 */
	private Timer mTimer = null;
	private static final int MSG_UPDATE_TIME_HM = 1;
	/**
	 * The two message codes are 1 and 2, which handleMessage uses to tell the hour/minute update
	 * from the second update.
	 */
	private static final int MSG_UPDATE_TIME_S = MSG_UPDATE_TIME_HM + 1;
	/**
	 * Holds width then height from pixels(), later passed to setVideoSize.
	 */
	private int[] size;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vedio);
		mTickRun = false;
		mSurfaceView = (SurfaceView) findViewById(R.id.videoView);

		mTxvwHour = (TextView) findViewById(R.id.textViewHour);
		mTxvwMin = (TextView) findViewById(R.id.textViewMinute);
		mTxvwSec = (TextView) findViewById(R.id.textViewSecond);
		mTxvwDesec = (TextView) findViewById(R.id.textViewDeSecond);
		mTimer = new Timer();

		mSurfaceView.getHolder().setKeepScreenOn(true);
		mSurfaceHolder = mSurfaceView.getHolder();
		// Push-buffer type is what older Android versions require for a surface that shows the
		// camera preview.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfaceHolder.setKeepScreenOn(true);
		buttonStart = (Button) findViewById(R.id.start);
		try {
			// pixels() needs the open camera, and initShexiang unlocks it for the recorder, so
			// this order must be kept.
			camera = Camera.open(0);
			size = pixels();
			camera.startPreview();
			recorder = new MediaRecorder();
			initShexiang();
			buttonStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isRecords) {
						isRecords = true;
						try {
							// mTickRun flips from false to true before startTimer, so the new
							// thread's loop runs.
							mTickRun = !mTickRun;
							resetTimer();
							startTimer();
							recorder();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(VedioActivity.this, "该手机暂不支持自定义拍摄功能",
									Toast.LENGTH_LONG).show();
							finish();
						}
						buttonStart.setText("结束");
						buttonStart
								.setBackgroundResource(R.drawable.voice_rcd_btn_pressed);
					} else {
						if (recorder != null) {
							try {
								recorder.stop();
							} catch (RuntimeException e) {
								// 刚开始就结束时还没有录到数据，stop 失败，文件不能用：不返回结果
								e.printStackTrace();
								videoFile.delete();
								Toast.makeText(VedioActivity.this, "录制时间太短，请重新录制",
										Toast.LENGTH_LONG).show();
								finish();
								return;
							}
							// reset then release frees the recorder. Setting the field to null
							// keeps onDestroy from releasing it a second time.
							recorder.reset();
							recorder.release();
							recorder = null;
						}

						Intent intent = new Intent();
						intent.putExtra("vedioPath", vedioPath + vedioName);
						intent.putExtra("vedioName", vedioName);
						// Result code 5 carries the recorded file back to the caller. The lines
						// after finish only reset this instance's state.
						setResult(5, intent);
						finish();
						isRecords = false;
						mTickRun = false;
						buttonStart
								.setBackgroundResource(R.drawable.btn_bottom_pishi);
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "该手机暂不支持自定义拍摄功能", Toast.LENGTH_LONG).show();
			finish();
		}
		

	}

	private void startTimer() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each pass advances mTimer, sends hour/minute and second/sub-second values as
				// arg1/arg2, then sleeps 40 ms, which gives about 25 updates a second. mHandler
				// was created on the main thread, so the TextViews are updated there.
				while (mTickRun) {
					mTimer.elapseTime();
					Message msg_hourminute = Message.obtain(mHandler,
							MSG_UPDATE_TIME_HM, mTimer.getHour(),
							mTimer.getMinute());
					Message msg_secdesec = Message.obtain(mHandler,
							MSG_UPDATE_TIME_S, mTimer.getSecond(),
							mTimer.getDecSecond());
					msg_hourminute.sendToTarget();
					msg_secdesec.sendToTarget();
					SystemClock.sleep(40);
				}
				// Runs once, after the flag is cleared and the loop exits.
				mTimer.pause();
			}
		}).start();
	}

	private void resetTimer() {
		// Clears the counters and the displayed digits before a new recording starts.
		mTimer.reset();
		mTxvwHour.setText("00");
		mTxvwMin.setText("00");
		mTxvwSec.setText("00");
		mTxvwDesec.setText("0");
	}

	private void initShexiang() throws Exception {
		if (camera != null) {
			// Display orientation 90 turns the preview for portrait use, and the recorder's
			// orientation hint of 90 marks the file for the same turn on playback. The camera must
			// be unlocked before setCamera so that MediaRecorder can take it over.
			camera.setDisplayOrientation(90);
			camera.unlock();
			recorder.setCamera(camera);
		}
		// MediaRecorder requires the sources first, then the output format, then the encoders,
		// size and rate. The output file, prepare and start follow later in recorder().
		recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		recorder.setOrientationHint(90);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H263);
		recorder.setVideoSize(size[0], size[1]);
		recorder.setVideoFrameRate(3);
		recorder.setPreviewDisplay(mSurfaceHolder.getSurface());
	}

	/**
	 * Must run after initShexiang: it creates the folder if needed, sets the output file, then
	 * calls prepare and start.
	 */
	public void recorder() throws Exception {
		File dir = new File(vedioPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// 创建本地视频文件
		videoFile = new File(dir, vedioName);

		recorder.setOutputFile(videoFile.getAbsolutePath());

		System.out.println("-------------" + vedioPath + vedioName);
		System.out.println("=============" + vedioName);

		recorder.prepare();
		recorder.start();
	}

	/**
	 * Returns the external storage root path when the storage is mounted, otherwise null.
	 */
	public static String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
			System.out.println("sd路径是：" + sdDir.toString());
			return sdDir.toString();
		}
		return null;
	}

	/**
	 * Picks the supported size with the smallest height, using picture sizes when the model name
	 * contains "MI" and video sizes otherwise. Heights are mapped to widths, so a later size with
	 * an equal height overwrites the earlier width. For example, 1280x720, 640x480 and 320x240
	 * sort to heights [240, 480, 720], and the method returns [320, 240]. When the list is null or
	 * empty, the display width and height are used instead.
	 */
	private int[] pixels() throws Exception {
		int[] size = new int[2];
		Camera.Parameters parameters = camera.getParameters();
		parameters.set("camera-id", 1);
		String mtype = Build.MODEL; // 手机型号
		System.out.println("*******************" + mtype);
		List<Camera.Size> sizes;
		if (mtype.contains("MI")) {
			sizes = parameters.getSupportedPictureSizes();
		} else {
			sizes = parameters.getSupportedVideoSizes();
		}

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		parameters.setPreviewSize(display.getWidth(), display.getHeight());
		if (sizes != null && sizes.size() > 0) {
			int[] arr = new int[sizes.size()];
			Map<Integer, Integer> map = new HashMap<Integer, Integer>();
			for (int i = 0; i < sizes.size(); i++) {
				Camera.Size size2 = sizes.get(i);
				int sizeHeight = size2.height;
				int sizeWidth = size2.width;
				arr[i] = sizeHeight;
				map.put(sizeHeight, sizeWidth);
			}
			System.out.println("------------------" + map);
			Arrays.sort(arr);
			size[0] = map.get(arr[0]);
			size[1] = arr[0];
			return size;
		} else {
			System.out.println("kkkkkkkkkkkk");
			size[0] = display.getWidth();
			size[1] = display.getHeight();
			return size;
		}
	}

	/**
	 * Returns the index of the first back-facing camera, or -1 when there is none.
	 */
	private int findBackCamera() {
		int cameraCount = 0;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		cameraCount = Camera.getNumberOfCameras(); // get cameras number

		for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
			Camera.getCameraInfo(camIdx, cameraInfo); // get camerainfo
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				// 代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
				return camIdx;
			}
		}
		return -1;
	}

	@Override
	protected void onDestroy() {
		// 录制中离开页面时计时线程也要停下
		mTickRun = false;
		// The recorder is reset and released before the camera is released. The catch keeps
		// super.onDestroy running even if a release throws.
		try {
			if (recorder != null) {
				recorder.reset();
				recorder.release();
				recorder = null;
			}
			if (camera != null) {
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	/**
	 * 处理Handler的消息队列，主要处理计时器的显示
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_TIME_HM:
				// %02d pads to two digits, so 5 shows as "05". The sub-second value is shown as a
				// single unpadded number.
				mTxvwHour.setText(String.format("%02d", msg.arg1));
				mTxvwMin.setText(String.format("%02d", msg.arg2));
				break;
			case MSG_UPDATE_TIME_S:
				mTxvwSec.setText(String.format("%02d", msg.arg1));
				mTxvwDesec.setText(String.format("%d", msg.arg2));
				break;
			}
		}
	};

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is blocked while the button reads "结束", meaning recording is in progress.
			if (buttonStart.getText().toString().equals("结束")) {
				Toast.makeText(VedioActivity.this, "视频录制还没结束，请先结束录制", Toast.LENGTH_LONG)
						.show();
				System.out.println("-=-=-=-=-=-=-=");
				// Returns false without finishing, so the activity stays open; any other state
				// closes the page on Back.
				return false;
			} else {
				finish();
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

}
