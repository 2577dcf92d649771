/*
 * Plays the audio file named by the "openfile" intent extra, shows the speaking animation while it
 * plays, and closes when playback ends or the screen is touched. Playback is set up in onResume,
 * so returning to the screen replays the file from the start with a fresh player. onDestroy
 * releases the last player.
 */
package com.mimetor.cyjjw;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

/** 语音播放页面 */
public class VoiceShowActivity extends Activity implements View.OnClickListener {
	private String openfile;
	private ImageView iv_play = null;
	private AnimationDrawable speakAnimation = null;
	private MediaPlayer mp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_voiceshow);
		initView();
	}

	private void initView() {
		iv_play = (ImageView) this.findViewById(R.id.btn_voiceshow_play);
		iv_play.setBackgroundResource(R.anim.speak);
		speakAnimation = (AnimationDrawable) iv_play.getBackground();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 获取路径
		openfile = getIntent().getStringExtra("openfile");
		// 若不为空 且不为""
		if (openfile != null && !openfile.equals("")) {
			File file = new File(openfile);
			if (file.exists()) {
				// 回到页面时会再次播放：先释放上一次的播放器
				if (mp != null) {
					mp.release();
				}
				mp = new MediaPlayer();
				try {
					
					mp.setDataSource(openfile);
					mp.prepare();
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// Finishing here closes the screen once the clip has played through.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						finish();
						
					}
				});

				try {
					if (mp != null) {
						// After the first prepare, stop moves the player to the stopped state,
						// from which prepare is allowed again before start; any failure shows the
						// error toast.
						mp.stop();
					}
					mp.prepare();
					
					
					
					mp.start();
					startAnimation();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
	}
	
	public boolean onTouchEvent(MotionEvent event) {
     finish();
     return true;
    }
	
	
	/**
	 * Checks the player state only once. Called right after start, it starts the frames, and it is
	 * not called again when playback ends.
	 */
	private void startAnimation() {
		if(mp.isPlaying()){
			speakAnimation.start();
		}else{
			speakAnimation.stop();
		}
	}

	
	  @Override 
	 protected void onDestroy() { 
	  super.onDestroy();
	  if(mp!=null){
	  // 准备失败的播放器不在播放，不能 stop
	  if(mp.isPlaying()){
	  mp.stop();
	  }
	  mp.release();
	  mp = null;
	 }
	 
	}
}
