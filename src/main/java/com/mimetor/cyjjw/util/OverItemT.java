/*
 * Shows XingtouBean positions as markers on a Baidu map, with one shared popup view for the tapped
 * marker. The constructor wires the popup's walk and bus buttons, builds one OverlayItem per
 * position and calls populate. Tapping a marker stores its bean in posBean and fills and places
 * the popup. The buttons then ask MapLuxianActivity for a route to that bean's coordinates, and
 * tapping the map elsewhere hides the popup.
 */
package com.mimetor.cyjjw.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.mimetor.cyjjw.MapLuxianActivity;
import com.mimetor.cyjjw.R;
import com.mimetor.sjscomplain.bean.XingtouBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Map overlay with one marker per XingtouBean. Marker i always comes from posList entry i, so
 * onTap can use the same index in both lists.
 */
public class OverItemT extends ItemizedOverlay<OverlayItem> {
	private List<OverlayItem> geoList = new ArrayList<OverlayItem>();
	private View mPopView;
	private Context mContext;
	private MapView mMapView;
	/**
	 * Bean of the last tapped marker; it stays null until onTap(int) runs, and both popup buttons
	 * read it.
	 */
	private XingtouBean posBean;

	private ArrayList<XingtouBean> mPosList;

	public OverItemT(Drawable marker, Context context,
			final ArrayList<XingtouBean> posList, MapView mapView,
			View popView) {
		super(boundCenterBottom(marker));
		this.mContext = context;
		this.mMapView = mapView;
		this.mPopView = popView;
		this.mPosList = posList;

		Button walk_line = (Button) mPopView.findViewById(R.id.walk_line);

		// 步行路线
		walk_line.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The walk route is requested only when the tapped bean has an X value.
				if (posBean.getX()!=null) {
					((MapLuxianActivity) mContext).getWalk(
							Double.parseDouble(posBean.getX()),
							Double.parseDouble(posBean.getY()));
				}
			}
		});

		Button button_line = (Button) mPopView.findViewById(R.id.button_line);
		// 公交路线
		button_line.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((MapLuxianActivity) mContext).getBus(Double
						.parseDouble(posBean.getX()), Double
						.parseDouble(posBean.getY()));
			}
		});

		for (int i = 0; i < posList.size(); i++) {
			// This local posBean shadows the field, so building the markers leaves the field
			// unset.
			XingtouBean posBean = posList.get(i);
			double pointY = Double.parseDouble(posBean.getY());
			double pointX = Double.parseDouble(posBean.getX());
			// X is passed as the first GeoPoint argument (latitude) and Y as the second, both in
			// millionths of a degree, e.g. 39.915 becomes 39915000; a null or non-numeric
			// coordinate makes parseDouble throw and aborts the constructor.
			GeoPoint p1 = new GeoPoint((int) (pointX * 1E6),
					(int) (pointY * 1E6));
			geoList.add(new OverlayItem(p1, "P1", "point1"));
		}
		// Must run after geoList is filled, because it reads size() and createItem(). Items added
		// later would not be shown.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return geoList.get(i);
	}

	@Override
	public int size() {
		return geoList.size();
	}

	/**
	 * 地图上覆盖物点击事件
	 */
	@Override
	protected boolean onTap(int i) {
		((MapLuxianActivity) mContext).removeAllLine();// 如果有，先移除路线
		// 设置地图上点击的Marker为焦点，并在其上方显示弹出窗口
		setFocus(geoList.get(i));
		GeoPoint pt = geoList.get(i).getPoint();
		// Same index as the marker, so this is the bean the tapped marker was built from.
		posBean = mPosList.get(i);
		TextView tv = (TextView) mPopView.findViewById(R.id.textView1);
		String unitname = posBean.getName();

		System.out.println("unitname -------------------------" + unitname);
		if (unitname != null) {
			tv.setText(unitname);
		}
		// Anchors the popup's bottom center at the marker's point, so the popup sits above the
		// marker.
		mMapView.updateViewLayout(mPopView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, pt,
				MapView.LayoutParams.BOTTOM_CENTER));
		mPopView.setVisibility(View.VISIBLE);
		return true;
	}

	/*
	 * 地图点击事件
	 */
	@Override
	public boolean onTap(GeoPoint arg0, MapView arg1) {
		// 点击地图时隐藏弹出窗口
		mPopView.setVisibility(View.GONE);
		// Returns the base class result, so the tap is still handled there after the popup is
		// hidden.
		return super.onTap(arg0, arg1);
	}

}
