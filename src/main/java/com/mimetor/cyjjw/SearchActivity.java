/*
 * Shows a paged list of items fetched over the network, reloaded each time the activity resumes
 * and on pull-to-refresh, and extended by load-more. GetDataTask fetches page 1 in the background
 * and replaces listData; GetNextDataTask fetches the page after pageNum and appends it. Both parse
 * the response with JsonUtil, then on the main thread pass the list to setListData, notify the
 * adapter and call onLoad to end the list's refresh and load-more states. listData and pageNum are
 * shared by both tasks and are changed only in their onPostExecute. Tapping a row opens
 * SearchDtailActivity with that row's id.
 */
package com.mimetor.cyjjw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
    /**
     * Time in ms of the last Back release that showed the exit toast. Starting at 0 means the
     * first Back release always shows the toast, because currentTimeMillis is far above 1000.
     */
    private long firstTime = 0;
    /**
     * Number of the last page merged into listData. It starts at 1 because page 1 is the one a
     * refresh loads.
     */
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        SharedPreferences settingsPreferences = getSharedPreferences("leixing_sp", Context.MODE_PRIVATE);
        // The flag defaults to true when it is absent, so the help image shows only on the first
        // start. The flag is saved as false right away, so later starts skip the help even if it
        // was never tapped.
        isFirst = settingsPreferences.getBoolean("isFirstSearchActivity", true);
        iv_help = (ImageView) findViewById(R.id.iv_help);
        if (isFirst) {
            iv_help.setVisibility(View.VISIBLE);
            editor = settingsPreferences.edit();
            editor.putBoolean("isFirstSearchActivity", false);
            editor.commit();
        }
        iv_help.setOnClickListener(this);
        initView();
    }

    @Override
    protected void onResume() {
        // onResume also runs after onCreate, so the first load happens here, and every return to
        // this activity reloads page 1.
        new GetDataTask().execute();
        super.onResume();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                // Back quits only on a second release within 1000 ms. A press 800 ms
                // after the last exits; one 1500 ms after only shows the toast again and restarts
                // the window.
                if (secondTime - firstTime > 1000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                    return true;
                }
                System.exit(0);
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void initView() {
        mListView = (XListView) findViewById(R.id.search_list);
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);
        // Called with the still-empty list so the adapter is attached before any data arrives.
        // Later calls reuse that same adapter.
        setListData(listData);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        dbHelper = new DBHelper(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        System.out.println("---------信件详情");
        Intent intent = new Intent(this, SearchDtailActivity.class);
        // The tapped position is one more than the listData index. For example, position 1 reads
        // listData[0].
        int pos = position - 1;
        System.out.println("id is :" + listData.get(pos).getId());
        intent.putExtra("id", listData.get(pos).getId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbHelper.close();
        // 加载中离开页面时关掉进度框
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }

    private class GetDataTask extends AsyncTask<Void, Void, Integer> {
        private ArrayList<ListBean> page;

        @Override
        protected void onPreExecute() {
            // Only a full refresh shows this dialog. GetNextDataTask shows nothing while it loads.
            proDialog = ProgressDialog.show(SearchActivity.this, null, "正在加载数据");
            super.onPreExecute();
        }

        @Override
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

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (proDialog.isShowing()) {
                proDialog.dismiss();
            }
            if (result == 1) {
                // A null or empty page leaves the loaded rows as they are.
                if (page != null && page.size() > 0) {
                    listData = page;
                    setListData(listData);
                    complainListAdapter.notifyDataSetChanged();
                    // page 1 is now the last loaded page
                    pageNum = 1;
                }
            } else {
                Toast.makeText(SearchActivity.this, "网络不畅,请重试!", Toast.LENGTH_SHORT).show();
            }
            // Runs on success and on failure, so the list never stays in its refreshing state.
            onLoad();
        }
    }

    private class GetNextDataTask extends AsyncTask<Void, Void, Integer> {
        private ArrayList<ListBean> page;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer result;
            try {
                // The page after the last loaded one is asked for, so the first load-more after a
                // refresh asks for page 2. pageNum moves ahead only when that page's rows are
                // added, on the main thread in onPostExecute.
                String searchResult = DataUtil.getListData(pageNum + 1);
                page = JsonUtil.getListData(searchResult);
                // DataUtil answers null when the request failed.
                result = searchResult == null ? 0 : 1;
            } catch (Exception e) {
                e.printStackTrace();
                result = 0;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == 1) {
                if (page != null && page.size() > 0) {
                    listData.addAll(page);
                    // Counts only a page that added rows. An empty page leaves pageNum unchanged,
                    // so the next load-more asks for the same page again. For example, after a
                    // refresh pageNum is 1; a load-more that adds page 2 makes it 2, and the next
                    // load-more asks for page 3.
                    pageNum++;
                    setListData(listData);
                    complainListAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(SearchActivity.this, "网络不畅,请重试!", Toast.LENGTH_SHORT).show();
            }
            onLoad();
        }
    }

    /**
     * Builds and attaches the adapter once, then hands it each new list, so a load-more keeps the
     * rows where they were scrolled.
     */
    private void setListData(ArrayList<ListBean> data) {
        if (complainListAdapter == null) {
            complainListAdapter = new ComplainListAdapter(this, data);
            mListView.setAdapter(complainListAdapter);
        }
        // On load-more this is the same listData object that was just appended to.
        complainListAdapter.setData(data);
    }

    @Override
    public void onRefresh() {
        new GetDataTask().execute();
    }

    @Override
    public void onLoadMore() {
        new GetNextDataTask().execute();
    }

    /**
     * Ends both the refresh and the load-more states whichever task called it. The last-refresh
     * label is set to a fixed text rather than a timestamp.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onClick(View v) {
        // Only the help image is handled here. Tapping it hides it until the activity is created
        // again.
        switch (v.getId()) {
            case R.id.iv_help:
                iv_help.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
