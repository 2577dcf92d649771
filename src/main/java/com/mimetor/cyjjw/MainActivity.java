package com.mimetor.cyjjw;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.mimetor.cyjjw.util.DataUtil;
import com.mimetor.cyjjw.util.JsonUtil;
import com.mimetor.sjscomplain.bean.LeixingBean;

import java.util.ArrayList;

/**
 * 启动页：取投诉类型，再打开“我要投诉”和“查询”两个标签
 */
public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		new GetLeixingTask().execute();
	}

	private void initTabs() {
		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("complain").setIndicator(getString(R.string.complain))
				.setContent(new Intent(this, ComplainActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("search").setIndicator(getString(R.string.search))
				.setContent(new Intent(this, SearchActivity.class)));
		((RadioGroup) findViewById(R.id.radiogroup)).setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		tabHost.setCurrentTabByTag(checkedId == R.id.radio_button1 ? "search" : "complain");
	}

	// 取投诉类型，以“@”连接存入 leixing_sp 的 leixing，ComplainActivity 创建时读取；取不到时保留上次的
	private class GetLeixingTask extends AsyncTask<Void, Void, ArrayList<LeixingBean>> {

		@Override
		protected ArrayList<LeixingBean> doInBackground(Void... params) {
			try {
				return JsonUtil.getLeixingData(DataUtil.getLeixingData());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<LeixingBean> result) {
			if (result != null && result.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (LeixingBean bean : result) {
					sb.append(sb.length() == 0 ? "" : "@").append(bean.getToustype());
				}
				getSharedPreferences("leixing_sp", Context.MODE_PRIVATE).edit().putString("leixing", sb.toString())
						.commit();
			}
			initTabs();
		}
	}
}
