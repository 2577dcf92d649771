package com.mimetor.cyjjw;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.RouteOverlay;
import com.mimetor.cyjjw.util.BMapApi;
import com.mimetor.cyjjw.util.DataUtil;
import com.mimetor.cyjjw.util.JsonUtil;
import com.mimetor.cyjjw.util.OverItemT;
import com.mimetor.sjscomplain.bean.XingtouBean;

import java.util.ArrayList;

/**
 * 位置地图：显示服务器给出的位置，点击后可查步行、公交路线（从 ComplainActivity.pt 出发）
 */
public class MapLuxianActivity extends MapActivity implements View.OnClickListener {
	private MapView mMapView;
	private View mPopView;
	private View progressBar;
	private MKSearch mMKSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pos_search_four);
		BMapApi app = (BMapApi) getApplication();
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey, new BMapApi.MyGeneralListener());
		}
		app.mBMapMan.start();
		super.initMapActivity(app.mBMapMan);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mPopView = getLayoutInflater().inflate(R.layout.pos_basicinfo_popwindow, null);
		mMapView.addView(mPopView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.BOTTOM_CENTER));
		mPopView.setVisibility(View.GONE);
		mMKSearch = new MKSearch();
		mMKSearch.init(app.mBMapMan, new LuxianSearchListener());
		progressBar = findViewById(R.id.progressBar_four);
		findViewById(R.id.luxian_back_button).setOnClickListener(this);
		new GetDataTask().execute();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.luxian_back_button) {
			finish();
		}
	}

	/** 步行路线：从用户位置到 (x 纬度, y 经度) */
	public void getWalk(double x, double y) {
		mMKSearch.walkingSearch(null, startNode(), null, endNode(x, y));
	}

	/** 公交路线：从用户位置到 (x 纬度, y 经度) */
	public void getBus(double x, double y) {
		mMKSearch.transitSearch("北京", startNode(), endNode(x, y));
	}

	/** 移除已画的路线 */
	public void removeAllLine() {
		ArrayList<Overlay> lines = new ArrayList<Overlay>();
		for (Overlay overlay : mMapView.getOverlays()) {
			if (overlay instanceof RouteOverlay) {
				lines.add(overlay);
			}
		}
		mMapView.getOverlays().removeAll(lines);
		mMapView.invalidate();
	}

	private MKPlanNode startNode() {
		MKPlanNode start = new MKPlanNode();
		start.pt = ComplainActivity.pt;
		return start;
	}

	private MKPlanNode endNode(double x, double y) {
		MKPlanNode end = new MKPlanNode();
		end.pt = new GeoPoint((int) (x * 1E6), (int) (y * 1E6));
		return end;
	}

	private void showLine(MKRoute route, int iError) {
		if (iError != 0 || route == null) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		RouteOverlay routeOverlay = new RouteOverlay(this, mMapView);
		routeOverlay.setData(route);
		mMapView.getOverlays().add(routeOverlay);
		mMapView.invalidate();
	}

	// 异步加载位置
	private class GetDataTask extends AsyncTask<Void, Void, ArrayList<XingtouBean>> {

		@Override
		protected ArrayList<XingtouBean> doInBackground(Void... params) {
			try {
				return JsonUtil.getDataXingtou(DataUtil.getDataXingtou());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<XingtouBean> result) {
			progressBar.setVisibility(View.GONE);
			if (result != null && result.size() > 0) {
				OverItemT overItem = new OverItemT(getResources().getDrawable(R.drawable.annex_map),
						MapLuxianActivity.this, result, mMapView, mPopView);
				mMapView.getOverlays().add(overItem);
			} else {
				Toast.makeText(MapLuxianActivity.this, "网络不畅,请重试!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class LuxianSearchListener implements MKSearchListener {

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {
			showLine(result == null ? null : result.getRoute(), iError);
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
			showLine(result == null ? null : result.getRoute(), iError);
		}

		@Override
		public void onGetAddrResult(MKAddrInfo result, int iError) {
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int iError) {
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
		}

		@Override
		public void onGetPoiDetailSearchResult(int type, int iError) {
		}

		@Override
		public void onGetPoiResult(MKPoiResult result, int type, int iError) {
		}

		@Override
		public void onGetRGCShareUrlResult(String url, int iError) {
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult result, int iError) {
		}
	}
}
