package com.mimetor.cyjjw.util;

import android.app.Application;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

/**
 * 应用程序：持有全局的地图管理器
 */
public class BMapApi extends Application {
	/** Created by the first screen that shows a map, then shared. */
	public BMapManager mBMapMan = null;
	/** 地图授权key */
	public String mStrKey = "YOUR_KEY";

	/** 网络与授权状态 */
	public static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			Log.v("test", "map network state:" + iError);
		}

		@Override
		public void onGetPermissionState(int iError) {
			Log.v("test", "map permission state:" + iError);
		}
	}
}
