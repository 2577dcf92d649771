package com.mimetor.cyjjw;

import android.app.Activity;
import android.view.Surface;

/**
 * 拍照页面
 */
public class PictrueActivity extends Activity {
	/**
	 * 相机图片需要旋转的角度：后置摄像头的传感器横置，竖屏（ROTATION_0）时转 90 度，
	 * 屏幕每多转 90 度，图片少转 90 度
	 */
	public static int getPreviewDegree(Activity activity) {
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int degree = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degree = 90;
			break;
		case Surface.ROTATION_90:
			degree = 0;
			break;
		case Surface.ROTATION_180:
			degree = 270;
			break;
		case Surface.ROTATION_270:
			degree = 180;
			break;
		}
		return degree;
	}
}
