package com.mimetor.cyjjw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mimetor.cyjjw.R;

/**
 * 下拉刷新、点击底部加载更多的 ListView。头部是列表的第一行，所以数据的下标是 position - 1
 */
public class XListView extends ListView {
	/** 下拉距离与头部伸出高度之比 */
	private static final float OFFSET_RATIO = 1.8f;
	private IXListViewListener mListViewListener;
	private View mHeaderView;
	private View mHeaderContent;
	private View mHeaderArrow;
	private View mHeaderProgressBar;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	private View mFooterContent;
	private View mFooterProgressBar;
	private TextView mFooterHintView;
	private float mLastY = -1;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		addHeaderView(mHeaderView, null, false);

		View footerView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footerView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = footerView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setVisibility(View.GONE);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 是否显示底部的“查看更多” */
	public void setPullLoadEnable(boolean enable) {
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	private void startLoadMore() {
		if (!mPullLoading && mListViewListener != null) {
			mPullLoading = true;
			mFooterProgressBar.setVisibility(View.VISIBLE);
			mListViewListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	/** 头部伸出的高度，并按是否超过头部内容的高度显示提示。高度为 0 时 ListView 按内容量高度，所以收起时隐藏内容 */
	private void setHeaderHeight(int height) {
		mHeaderView.getLayoutParams().height = Math.max(height, 0);
		mHeaderContent.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
		mHeaderView.requestLayout();
		boolean ready = height > mHeaderContent.getLayoutParams().height;
		mHeaderArrow.setVisibility(mPullRefreshing ? View.GONE : View.VISIBLE);
		mHeaderProgressBar.setVisibility(mPullRefreshing ? View.VISIBLE : View.GONE);
		mHeaderHintView.setText(mPullRefreshing ? R.string.xlistview_header_hint_loading
				: ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RATIO));
				setSelection(0);
				// 下拉由头部接管：取消 ListView 按下的那一行，松开时不当作点击
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		default:
			mLastY = -1;
			int contentHeight = mHeaderContent.getLayoutParams().height;
			if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
				// 松开时超过头部高度就刷新，刷新时头部停在其高度，否则收回
				if (!mPullRefreshing && getHeaderHeight() > contentHeight && mListViewListener != null) {
					mPullRefreshing = true;
					mListViewListener.onRefresh();
				}
				setHeaderHeight(mPullRefreshing ? contentHeight : 0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
