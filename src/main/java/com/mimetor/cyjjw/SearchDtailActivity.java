/*
 * Shows the detail of one record whose id arrives as the "id" intent extra. onCreate shows a help
 * overlay only on the first visit, tracked by a boolean in the "leixing_sp" preferences, and then
 * starts GetDataTask. The task shows a progress dialog, fetches and parses the record on a worker
 * thread into dtailData, and on success passes the list to initView. initView binds only the first
 * bean: title, type text, content, up to three images loaded through BitmapUtils, and a video
 * button. onClick reads the same dtailData later, when the video button is pressed.
 */
package com.mimetor.cyjjw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mimetor.cyjjw.util.DataUtil;
import com.mimetor.cyjjw.util.JsonUtil;
import com.mimetor.sjscomplain.bean.DtailBean;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 
 * 查询详细页面
 * 
 */
public class SearchDtailActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Written by doInBackground on a worker thread and read on the main thread in onPostExecute
	 * and onClick; AsyncTask runs onPostExecute only after doInBackground has returned.
	 */
	private ArrayList<DtailBean> dtailData;
	private BitmapUtils bitmapUtils;
	private Button backButton;
	private String id;
	private TextView leixing;
	private TextView name;
	private TextView fankui;
	private TextView neirong;
	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	private Button iv_vedio;
	private ProgressDialog proDialog;
	private ImageView iv_help;
	private SharedPreferences.Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listdtail);
		bitmapUtils = new BitmapUtils(SearchDtailActivity.this);
		// The flag defaults to true when the key is missing. It is set to false and committed
		// right away, so the help image is shown only on the first launch.
		SharedPreferences settings = getSharedPreferences("leixing_sp", Context.MODE_PRIVATE);
		isFirst = settings.getBoolean("isFirstSearchDtailActivity", true);
		iv_help = (ImageView) findViewById(R.id.iv_help);
		if (isFirst) {
			iv_help.setVisibility(View.VISIBLE);
			editor = settings.edit();
			editor.putBoolean("isFirstSearchDtailActivity", false);
			editor.commit();
		}
		iv_help.setOnClickListener(this);
		// The id is read as a serializable extra and cast to String, then passed to
		// DataUtil.getDataDtail by the task.
		id = (String) getIntent().getSerializableExtra("id");
		new GetDataTask().execute();
	}

	private boolean isFirst;

	ProgressDialog dialog = null;

	/**
	 * 初始化控件
	 * 
	 */
	private void initView(ArrayList<DtailBean> result) {
		backButton = (Button) findViewById(R.id.searchdtail_back_button);
		backButton.setOnClickListener(this);
		leixing = (TextView) findViewById(R.id.tv_leixing);
		name = (TextView) findViewById(R.id.complain_name);
		fankui = (TextView) findViewById(R.id.complain_fankui);
		neirong = (TextView) findViewById(R.id.complain_neirong);
		iv1 = (ImageView) findViewById(R.id.bt_pic1);
		iv2 = (ImageView) findViewById(R.id.bt_pic2);
		iv3 = (ImageView) findViewById(R.id.bt_pic3);

		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
		iv3.setOnClickListener(this);
		iv_vedio = (Button) findViewById(R.id.iv_vedio);
		// Each media field is trimmed and compared with the empty string. A blank value hides its
		// view with GONE, so the view takes no space; for example, a pictrue2 of "  " trims to ""
		// and iv2 disappears.
		if (!result.get(0).getVedio().trim().equals("")) {
			iv_vedio.setVisibility(View.VISIBLE);
		} else {
			iv_vedio.setVisibility(View.GONE);
		}
		iv_vedio.setOnClickListener(this);
		if (!result.get(0).getPictrue1().trim().equals("")) {
			iv1.setVisibility(View.VISIBLE);
			bitmapUtils.display(iv1, result.get(0).getPictrue1());
		} else {
			iv1.setVisibility(View.GONE);
		}
		if (!result.get(0).getPictrue2().trim().equals("")) {
			iv2.setVisibility(View.VISIBLE);
			bitmapUtils.display(iv2, result.get(0).getPictrue2());
		} else {
			iv2.setVisibility(View.GONE);
		}
		if (!result.get(0).getPictrue3().trim().equals("")) {
			iv3.setVisibility(View.VISIBLE);
			bitmapUtils.display(iv3, result.get(0).getPictrue3());
		} else {
			iv3.setVisibility(View.GONE);
		}
		// Only index 0 is read, so any further beans in the list are ignored.
		name.setText(result.get(0).getTitle());
		leixing.setText(result.get(0).getBtsqx());
		neirong.setText("提交内容：\n        " + result.get(0).getTsnr());
	}

	/**
	 * 根据url获取图片
	 */
	public Bitmap returnBitMap(String url) {
		// Opens an HTTP connection to the URL and decodes the response stream into a Bitmap. An
		// IOException is caught and printed, and the method then returns null.
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 异步加载数据
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			proDialog = ProgressDialog.show(SearchDtailActivity.this, null,
					"正在加载数据");
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The flag becomes 1 only when both the fetch and the JSON parse finish without
			// throwing. Any exception leaves it at 0, which makes onPostExecute show the retry
			// toast.
			int flag = 0;
			try {
				String data = DataUtil.getDataDtail(true, id);
				System.out.println("id xiangxi ---------->"+data);
				dtailData = JsonUtil.getDtailData(data);
				flag = 1;
			} catch (Exception e) {
				flag = 0;
				e.printStackTrace();
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the result is acted on, so it closes on both success
			// and failure.
			if (proDialog.isShowing()) {
				proDialog.dismiss();
			}
			if (result == 1) {
				// A successful run that parsed to null shows neither the views nor the toast.
				if (dtailData != null) {
					initView(dtailData);
				}
			} else {
				Toast.makeText(SearchDtailActivity.this, "网络不畅,请重试!",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchdtail_back_button:
			finish();
			break;
		case R.id.iv_vedio:
			// The video URL is handed to another app through an ACTION_VIEW intent with a video
			// MIME type.
			Intent intent_Video = new Intent(Intent.ACTION_VIEW);
			System.out.println(dtailData.get(0).getVedio());
			Uri uri = Uri.parse(dtailData.get(0).getVedio());
			intent_Video.setDataAndType(uri, "video/* ");
			startActivity(intent_Video);
			break;
		case R.id.iv_help:
			// Only hides the overlay; the first-run flag was already saved in onCreate.
			iv_help.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}
}
