/*
 * Records a voice clip into a file under the external storage "SJS/voice" folder and hands its
 * path back to the calling activity. One button toggles the session. The first press resets and
 * starts a background tick thread, starts the recorder through luyin and starts the animation. The
 * second press stops the recorder and animation through the same toggling methods, puts the path
 * and name into the result and finishes. The tick thread and the screen share mTickRun, and the
 * thread posts time values to mHandler, which updates the text views on the main thread. Leaving
 * the screen stops the loop and releases the recorder and player.
 */
package com.mimetor.cyjjw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mimetor.cyjjw.util.ExtAudioRecorder;
import com.mimetor.cyjjw.util.Timer;

import java.io.File;
import java.io.IOException;

public class VoiceActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Message codes for mHandler: the first carries hour and minute in arg1 and arg2, the second
	 * carries the second and the sub-second value.
	 */
	private static final int MSG_UPDATE_TIME_HM = 1;
	private static final int MSG_UPDATE_TIME_S = 2;

	/** 录音按钮 */
	private Button btn_speak = null;
	/** 是否录音 */
	private boolean isRecords = false;
	/**
	 * Set only once the recorder has started; this is the path returned to the caller.
	 */
	private String voicePath;
	AnimationDrawable speakAnimation;
	/** 录音声音图片 */
	private ImageView iv_lu = null;
	/** 录完声音图片-播放按钮 */
	private ImageView iv_play = null;
	private String filepath = Environment.getExternalStorageDirectory() + "/SJS/voice/";
	/**
	 * Fixed when the activity object is built, so every recording made by one instance uses the
	 * same name; a start time of 1234 ms gives "1234.mp3".
	 */
	private String filename = System.currentTimeMillis() + ".mp3";
	private ExtAudioRecorder extAudioRecorder = null;
	private MediaPlayer mp = null;
	private String openfile;

	private TextView mTxvwHour = null;
	private TextView mTxvwMin = null;
	private TextView mTxvwSec = null;
	private TextView mTxvwDesec = null;
	private Timer mTimer = null;
	/**
	 * Loop flag read by the tick thread; clearing it ends the loop after the current 40 ms sleep.
	 */
	private boolean mTickRun;

	/**
	 * Created on the main thread, so messages sent from the tick thread are handled where the text
	 * views may be touched. Hour, minute and second are padded to two digits, so 5 becomes "05",
	 * and the last field is shown unpadded.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_TIME_HM:
				mTxvwHour.setText(String.format("%02d", msg.arg1));
				mTxvwMin.setText(String.format("%02d", msg.arg2));
				break;
			case MSG_UPDATE_TIME_S:
				mTxvwSec.setText(String.format("%02d", msg.arg1));
				mTxvwDesec.setText(String.format("%d", msg.arg2));
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_voice);

		mTickRun = false;
		mTxvwHour = (TextView) findViewById(R.id.vc_textViewHour);
		mTxvwMin = (TextView) findViewById(R.id.vc_textViewMinute);
		mTxvwSec = (TextView) findViewById(R.id.vc_textViewSecond);
		mTxvwDesec = (TextView) findViewById(R.id.vc_textViewDeSecond);
		mTimer = new Timer();

		iv_lu = (ImageView) findViewById(R.id.btn_voice_lu);

		btn_speak = (Button) findViewById(R.id.btn_speack);
		btn_speak.setOnClickListener(this);

		iv_play = (ImageView) findViewById(R.id.btn_voice_play);
		iv_play.setOnClickListener(this);

		btn_speak.setText("开始录音");
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Each call starts a new thread that runs while mTickRun is true and pauses the timer once the
	 * flag is cleared.
	 */
	private void startTimer() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (mTickRun) {
					mTimer.elapseTime();

					Message msgHM = Message.obtain(mHandler,
							MSG_UPDATE_TIME_HM, mTimer.getHour(),
							mTimer.getMinute());
					Message msgS = Message.obtain(mHandler, MSG_UPDATE_TIME_S,
							mTimer.getSecond(), mTimer.getDecSecond());

					msgHM.sendToTarget();
					msgS.sendToTarget();
					// A 40 ms pause between updates gives about 25 screen refreshes per second.
					SystemClock.sleep(40);
				}
				mTimer.pause();
			}
		}).start();
	}

	/**
	 * Touches views, so it must run on the main thread; it is called before startTimer so the
	 * display starts from zero.
	 */
	private void resetTimer() {
		mTimer.reset();
		mTxvwHour.setText("00");
		mTxvwMin.setText("00");
		mTxvwSec.setText("00");
		mTxvwDesec.setText("0");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击录音时
		case R.id.btn_speack:
			if (!isRecords) {
				Toast.makeText(this, "正在录音....", Toast.LENGTH_LONG).show();
				isRecords = true;
				// mTickRun is false here (set in onCreate and cleared on stop), so toggling makes
				// it true before the thread first reads it.
				mTickRun = !mTickRun;
				resetTimer();
				startTimer();
				// 开始录音
				luyin();
				// 进行动画
				startAnimation();
				btn_speak.setText("结束录音");
				btn_speak.setBackgroundResource(R.drawable.voice_rcd_btn_pressed);

			} else {
				// 结束录音
				luyin();
				// 结束动画
				startAnimation();
				// With a recorder present, luyin stops and releases it, and startAnimation finds
				// the animation running and stops it.
				this.setVisible(false);
				// 传递路径
				Intent data = new Intent();
				data.putExtra("voicePath", voicePath);
				data.putExtra("voiceName", filename);
				// Result code 5 carries the full path under "voicePath" and the bare file name
				// under "voiceName".
				setResult(5, data);
				finish();
				// finish only schedules the close, so the flags and button are still reset, and
				// clearing mTickRun ends the tick loop.
				isRecords = false;
				mTickRun = false;
				btn_speak.setBackgroundResource(R.drawable.btn_bottom_pishi);
			}
			break;

		default:
			break;
		}

	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		}
		// Returning false leaves the touch unconsumed.
		return false;
	}

	/***
	 * 播放音频（ 获取音频文件路径，播放 ）
	 * 
	 * @param path
	 */
	private void playVoice(String path) {
		if (mp != null) {

			mp.stop();
		}
		Uri uri = Uri.fromFile(new File(path));

		mp = MediaPlayer.create(this, uri);

		try {
			mp.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mp.start();
	}

	/***
	 * 切换录音动画（正在运行则停止，否则开始）
	 * 
	 */
	private void startAnimation() {
		// Setting the same resource again keeps the existing background drawable, so repeated
		// calls act on one animation: the first press starts it, the second stops it.
		iv_lu.setBackgroundResource(R.anim.speak);
		speakAnimation = (AnimationDrawable) iv_lu.getBackground();
		if (speakAnimation.isRunning()) {
			speakAnimation.stop();
		} else {
			speakAnimation.stop();
			speakAnimation.start();
		}
	}

	/**
	 * Any touch not consumed by a child view closes the screen without a result.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 录音中离开页面时计时线程也要停下
		mTickRun = false;
		// Non-null only while recording, so this releases a recorder left running when the screen
		// closes mid-recording.
		if (extAudioRecorder != null) {
			extAudioRecorder.stop();
			extAudioRecorder.release();
			extAudioRecorder = null;
		}

		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// The button shows this label only between the two presses, so back is refused while
		// recording.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& btn_speak.getText().toString().equals("结束录音")) {
			Toast.makeText(this, "录音还未结束，请先结束录音", Toast.LENGTH_LONG).show();
			System.out.println("-=-=-=-=-=-=-=");
			// Returning false without calling super skips the default back handling.
			return false;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/***
	 * 开始或结束录音
	 * 
	 */
	private void luyin() {

		// Null means idle: this branch creates, prepares and starts a recorder; the other branch
		// stops it, releases it and clears the field so the next call starts fresh.
		if (extAudioRecorder == null) {
			extAudioRecorder = ExtAudioRecorder.getInstanse(false);
			// mkdirs also creates missing parent folders; its result is not checked, so a failure
			// only shows up later in prepare.
			File file = new File(filepath);
			if (!file.exists()) {
				file.mkdirs();
			}

			Log.v("test", "filepath:" + filepath);
			File file1 = new File(filepath + filename);
			Log.v("test", "filepath2:" + filepath + filename);
			try {
				file1.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			extAudioRecorder.setOutputFile(file1.getAbsolutePath());// 输出的文件路径
			try {
				extAudioRecorder.prepare();
				extAudioRecorder.start();// 开始录音
				// Assigned only after start succeeds, so a failed start leaves it unset.
				voicePath = filepath + filename;
			} catch (Exception e) {
				e.printStackTrace();
				// 录音没能开始：提示后关闭页面，不返回结果
				Toast.makeText(this, "录音失败", Toast.LENGTH_LONG).show();
				finish();
			}

			// 隐藏播放图片
			iv_play.setVisibility(View.GONE);
		} else {
			// 结束录音
			extAudioRecorder.stop();
			extAudioRecorder.release();
			extAudioRecorder = null;
		}

	}
}
