package com.mimetor.cyjjw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

/**
 * 预览已选图片，可删除
 */
public class PreviewPicturesActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_pictures);
		ImageView iv_pre = (ImageView) findViewById(R.id.iv_pre);
		new BitmapUtils(this).display(iv_pre, getIntent().getStringExtra("pre_path"));
		findViewById(R.id.btn_title_back).setOnClickListener(this);
		findViewById(R.id.btn_title_delete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_delete:
			// ComplainActivity.MyReceiver 清空正在预览的图片位置
			sendBroadcast(new Intent("com.mimetor.broadcast.test"));
			finish();
			break;
		case R.id.btn_title_back:
			finish();
			break;
		default:
			break;
		}
	}
}
