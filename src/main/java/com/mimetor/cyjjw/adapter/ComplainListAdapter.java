/*
 * Adapter that shows complaint entries as list rows with a shortened title and a cut date text.
 * Each position's row is inflated once and kept in viewCache, and convertView is ignored, so rows
 * are reused by position. setData swaps the list and clears the cache so rows are rebuilt from the
 * new data.
 */
package com.mimetor.cyjjw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimetor.cyjjw.R;
import com.mimetor.sjscomplain.bean.ListBean;

import java.util.ArrayList;
import java.util.HashMap;

/** 投诉列表ListView适配器 */
public class ComplainListAdapter extends BaseAdapter {
	private Context con = null;
	private ArrayList<ListBean> jlist = null;
	private HashMap<Integer, View> viewCache = null;
	private int[] colors = { R.color.listcolor, R.color.listcolor2,
			R.color.listcolor3 };
	private LayoutInflater inflater;

	public ComplainListAdapter(Context con, ArrayList<ListBean> jlist) {
		this.con = con;
		this.jlist = jlist;
		this.viewCache = new HashMap<Integer, View>();
		this.inflater = LayoutInflater.from(this.con);
	}

	/***
	 * 设置数据源
	 * 
	 * @param jlist
	 */
	public void setData(ArrayList<ListBean> jlist) {
		this.jlist = jlist;
		// 缓存的行是旧数据的，要按新数据重建
		this.viewCache.clear();
	}

	@Override
	public int getCount() {
		return this.jlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean, just as getItemId does.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cv = this.viewCache.get(position);
		if (cv == null) {
			// 加载布局
			cv = this.inflater.inflate(R.layout.complain_list_item, null);
			// Only the first two colours are used: even positions get listcolor and odd positions
			// get listcolor2.
			cv.setBackgroundResource(this.colors[position % 2]);
			// 实例化控件
			ListBean bean = this.jlist.get(position);
			TextView biaotiView = (TextView) cv.findViewById(R.id.list_biaoti);
			TextView timeView = (TextView) cv.findViewById(R.id.list_time);
			
			// 控件赋值
			this.viewCache.put(position, cv);
			System.out.println("-----------" + bean.getTitle());
			// A 15-character title becomes its first 11 characters plus "...", while a title of 12
			// or fewer characters is shown whole.
			if (bean.getTitle().length() > 12) {
				biaotiView
						.setText(bean.getTitle().substring(0, 11) + "...");
				
			} else {
				biaotiView.setText(bean.getTitle());
			}
			// Only the first 11 characters of the datetime text are shown.
			timeView.setText(bean.getDatetime().substring(0, 11));

		}
		return cv;
	}
}
