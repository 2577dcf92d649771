/*
 * Previews a photo that arrives as a byte array under the "bytes" extra. The bytes are decoded,
 * rotated by PictrueActivity.getPreviewDegree, and shown. The confirm button writes the unrotated
 * bytes to a timestamp-named .jpg at the external storage root, then returns result code 10 with
 * the path and name. The cancel button finishes with no result.
 */
package com.mimetor.cyjjw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowPicActivity extends Activity implements View.OnClickListener {
	private ImageView ivPic = null;
	private Button qdButton;
	private Button qxButton;
	private String picName;
	private byte[] picdata;
	/**
	 * The root path ends with "/", so picPath + picName forms the full file path returned to the
	 * caller.
	 */
	private String picPath = Environment.getExternalStorageDirectory() + "/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showpictrue);
		ivPic = (ImageView) findViewById(R.id.ivPic);
		qdButton = (Button) findViewById(R.id.bt_qd);
		qxButton = (Button) findViewById(R.id.bt_qx);
		picdata = getImageFromBundle();
		setImageBitmap(picdata);
		qdButton.setOnClickListener(this);
		qxButton.setOnClickListener(this);
	}

	/**
	 * 显示图片
	 */
	public void setImageBitmap(byte[] picdata) {
		Bitmap bitmap = byte2Bitmap();
		Matrix matrix = new Matrix();
		// The decoded bitmap is copied into a new, rotated bitmap, and filtering smooths the
		// result; a 90 degree rotation turns a 640x480 image into 480x640.
		matrix.setRotate(PictrueActivity.getPreviewDegree(this));
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		ivPic.setImageBitmap(bitmap);
	}

	/**
	 * 取得从拍照界面传过来的数据
	 */
	public byte[] getImageFromBundle() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		return bundle.getByteArray("bytes");
	}

	/**
	 * 
	 * 字节数组转化为bitmap
	 * 
	 */
	private Bitmap byte2Bitmap() {
		byte[] data = getImageFromBundle();
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * 保存到SD卡中
	 * 
	 * @param data
	 * @throws IOException
	 */
	private void saveToCard(byte[] data) throws IOException {
		Date date = new Date();
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMddHHmmss");
		// The pattern yyyyMMddHHmmss gives a 14-digit name plus ".jpg", so the name only changes
		// once per second.
		picName = dateFormat1.format(date) + ".jpg";
		File fileFolder = new File(picPath);
		if (!fileFolder.exists()) {
			fileFolder.mkdirs();
		}
		File jpgFile = new File(fileFolder, picName);
		FileOutputStream outputStream = new FileOutputStream(jpgFile);
		// finally closes the stream even when the write throws. The IOException still reaches
		// onClick, which shows the storage toast.
		try {
			outputStream.write(data);
		} finally {
			outputStream.close();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_qx:
			finish();
			break;
		case R.id.bt_qd:
			try {
				// The original bytes are saved, not the rotated bitmap shown on screen.
				saveToCard(picdata);
				Intent intent = new Intent();
				intent.putExtra("picPath", picPath + picName);
				intent.putExtra("picName", picName);
				intent.putExtra("isF", "0");
				// Result code 10 and the extras are set only when the save succeeded. On an
				// IOException the activity finishes with no result set.
				setResult(10, intent);

			} catch (IOException e) {
				Toast.makeText(ShowPicActivity.this, "未安装SD卡，存储失败",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			// Reached after both the success and the failure path, so the preview always closes.
			finish();
			break;
		default:
			break;
		}
	}

}
