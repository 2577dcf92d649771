package com.mimetor.cyjjw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mimetor.cyjjw.adapter.ComplainListAdapter;
import com.mimetor.cyjjw.dp.DBHelper;
import com.mimetor.cyjjw.util.DataUtil;
import com.mimetor.cyjjw.util.JsonUtil;
import com.mimetor.cyjjw.view.XListView;
import com.mimetor.sjscomplain.bean.ListBean;

import java.util.ArrayList;

public class SearchActivity extends Activity implements AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnClickListener {
    private ComplainListAdapter complainListAdapter;
    private SharedPreferences.Editor editor;
    private boolean isFirst;
    private ImageView iv_help;
    private LinearLayout ly;
    private Handler mHandler;
    private XListView mListView;
    private ProgressDialog proDialog;
    private ArrayList<ListBean> listData = new ArrayList<>();
    private DBHelper dbHelper = null;
    private long firstTime = 0;
    private int pageNum = 1;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences settingsPreferences = getSharedPreferences("leixing_sp", 0);
        this.isFirst = settingsPreferences.getBoolean("isFirstSearchActivity", true);
        this.iv_help = (ImageView) findViewById(R.id.iv_help);
        // The help image shows only on the first visit. The flag is stored as false at once, so it
        // is not shown again even if the user never taps it.
        if (this.isFirst) {
            this.iv_help.setVisibility(0);
            this.editor = settingsPreferences.edit();
            this.editor.putBoolean("isFirstSearchActivity", false);
            this.editor.commit();
        }
        this.iv_help.setOnClickListener(this);
        initView();
    }

    @Override // android.app.Activity
    protected void onResume() {
        // Runs on every resume, including right after onCreate, so the list reloads page 1 each
        // time the screen returns.
        new GetDataTask().execute(new Void[0]);
        super.onResume();
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 4:
                long secondTime = System.currentTimeMillis();
                // Back (key code 4) quits only on a second release within 1000 ms. A press 800 ms
                // after the last exits; one 1500 ms after only shows the toast again and restarts
                // the window.
                if (secondTime - this.firstTime > 1000) {
                    Toast.makeText(this, "再按一次退出程序", 0).show();
                    this.firstTime = secondTime;
                    return true;
                }
                System.exit(0);
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void initView() {
        this.mListView = (XListView) findViewById(R.id.search_list);
        this.mListView.setPullLoadEnable(true);
        this.mListView.setOnItemClickListener(this);
        setListData(this.listData);
        this.mListView.setXListViewListener(this);
        this.mHandler = new Handler();
        this.dbHelper = new DBHelper(this);
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        System.out.println("---------信件详情");
        Intent intent = new Intent(this, SearchDtailActivity.class);
        // The list reports positions one ahead of listData, so position 1 maps to index 0 and
        // position 0 has no entry.
        int pos = position - 1;
        System.out.println("id is :" + this.listData.get(pos).getId());
        intent.putExtra("id", this.listData.get(pos).getId());
        startActivity(intent);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        this.dbHelper.close();
        // 加载中离开页面时关掉进度框
        if (this.proDialog != null && this.proDialog.isShowing()) {
            this.proDialog.dismiss();
        }
    }

    private class GetDataTask extends AsyncTask<Void, Void, Integer> {
        private ArrayList<ListBean> page;

        private GetDataTask() {
        }

        @Override // android.os.AsyncTask
        protected void onPreExecute() {
            SearchActivity.this.proDialog = ProgressDialog.show(SearchActivity.this, null, "正在加载数据");
            super.onPreExecute();
        }

        @Override // android.os.AsyncTask
        protected Integer doInBackground(Void... params) {
            Integer result;
            try {
                // A refresh always fetches page 1 and replaces the whole list rather than merging
                // into it. The list is replaced on the main thread, in onPostExecute.
                String searchResult = DataUtil.getListData(1);
                page = JsonUtil.getListData(searchResult);
                // DataUtil answers null when the request failed.
                result = searchResult == null ? 0 : 1;
            } catch (Exception e) {
                e.printStackTrace();
                result = 0;
            }
            return result;
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The dialog closes before the result is checked, so it also goes away on failure.
            if (SearchActivity.this.proDialog.isShowing()) {
                SearchActivity.this.proDialog.dismiss();
            }
            if (result.intValue() == 1) {
                // A null or empty page leaves the loaded rows as they are.
                if (page != null && page.size() > 0) {
                    SearchActivity.this.listData = page;
                    SearchActivity.this.setListData(SearchActivity.this.listData);
                    SearchActivity.this.complainListAdapter.notifyDataSetChanged();
                    // page 1 is now the last loaded page
                    SearchActivity.this.pageNum = 1;
                }
            } else {
                Toast.makeText(SearchActivity.this, "网络不畅,请重试!", 0).show();
            }
            // Both the refresh and load-more indicators stop whether or not the fetch succeeded.
            SearchActivity.this.onLoad();
        }
    }

    private class GetNextDataTask extends AsyncTask<Void, Void, Integer> {
        private ArrayList<ListBean> page;

        private GetNextDataTask() {
        }

        @Override // android.os.AsyncTask
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override // android.os.AsyncTask
        protected Integer doInBackground(Void... params) {
            Integer result;
            try {
                // The page after the last loaded one is asked for, so the first load-more after a
                // refresh asks for page 2. pageNum moves ahead only when that page's rows are
                // added, on the main thread in onPostExecute.
                String searchResult = DataUtil.getListData(SearchActivity.this.pageNum + 1);
                page = JsonUtil.getListData(searchResult);
                // DataUtil answers null when the request failed.
                result = searchResult == null ? 0 : 1;
            } catch (Exception e) {
                e.printStackTrace();
                result = 0;
            }
            return result;
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result.intValue() == 1) {
                // A null or empty page leaves the loaded rows as they are and still counts as
                // success.
                if (page != null && page.size() > 0) {
                    SearchActivity.this.listData.addAll(page);
                    SearchActivity.this.pageNum++;
                    SearchActivity.this.setListData(SearchActivity.this.listData);
                    SearchActivity.this.complainListAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(SearchActivity.this, "网络不畅,请重试!", 0).show();
            }
            // Load-more has no progress dialog, so only the list footer indicator needs stopping
            // here.
            SearchActivity.this.onLoad();
        }
    }

    /**
     * Builds and attaches the adapter once, then hands it each new list, so a load-more keeps the
     * rows where they were scrolled.
     */
    private void setListData(ArrayList<ListBean> data) {
        if (this.complainListAdapter == null) {
            this.complainListAdapter = new ComplainListAdapter(this, data);
            this.mListView.setAdapter(this.complainListAdapter);
        }
        this.complainListAdapter.setData(data);
    }

    @Override // com.mimetor.cyjjw.view.XListView.IXListViewListener
    public void onRefresh() {
        new GetDataTask().execute(new Void[0]);
    }

    @Override // com.mimetor.cyjjw.view.XListView.IXListViewListener
    public void onLoadMore() {
        new GetNextDataTask().execute(new Void[0]);
    }

    private void onLoad() {
        this.mListView.stopRefresh();
        this.mListView.stopLoadMore();
        this.mListView.setRefreshTime("刚刚");
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_help:
                // 8 is View.GONE, so the image also stops taking space in the layout.
                this.iv_help.setVisibility(8);
                return;
            default:
                return;
        }
    }
}
