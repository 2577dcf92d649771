/*
 * Runs a complaint form screen on top of a map. The user enters a title and content, picks a
 * complaint type from a list stored in shared preferences, and may sign with a name and phone.
 * They can also attach up to three photos and one video no larger than 13,500,000 bytes. Location
 * updates move the map and trigger a reverse geocode whose address lands in weizhi. On save, the
 * form is copied into a ComplainBean and uploaded by UpLoadTask off the main thread, and a success
 * status clears the form. The photo slots are shared state: onActivityResult fills the first empty
 * slot, and MyReceiver empties the slot last opened for preview.
 */
package com.mimetor.cyjjw;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.mimetor.cyjjw.util.BMapApi;
import com.mimetor.cyjjw.util.FileUtil;
import com.mimetor.cyjjw.util.UpLoadUtil;
import com.mimetor.sjscomplain.bean.ComplainBean;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 我要投诉
 *
 */
public class ComplainActivity extends MapActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Only set when the save button is pressed, to derive the time string.
	 */
	private Calendar calendar = null;
	private String time;
	private EditText wintiBiaoti;
	private EditText wintiNeirong;
	private Button chongzhiButton;
	private Button savaButton;
	private Date date;
	private SimpleDateFormat formatter;
	private Spinner tousuLeixingView;
	private String leixing;
	/**
	 * Complaint types read in onCreate by splitting one preference string on "@". Splitting an
	 * empty string yields one empty element, so index 0 always exists for initView.
	 */
	private static String[] tousuLeixing = null;
	private ComplainBean complainBean;
	private Handler handler;
	/** 文件路径 */
	private String pictruePath;
	/**
	 * The three photo slots. A slot counts as empty when null or "". MyReceiver empties a slot
	 * with null, and a successful upload empties all three with "".
	 */
	private String pictruePath1;
	private String pictruePath2;
	private String pictruePath3;
	/**
	 * Path of the chosen video. Null or "" means none is attached.
	 */
	private String vedioPath;
	/** 最终选择的视频名称 */
	private String vedioName;
	private TextView vedioView;
	// 上传进度对话框
	private ProgressDialog proDialog;
	private ArrayAdapter<String> leixingAdapter;
	private LinearLayout complainPictrueView;
	private LinearLayout complainVedioView;

	/** 拍照上传相关 ------------- begin ------------- */

	// 相册中所选图片的地址
	private String uploadPhotoPath;
	// 拍摄的照片路径
	private String realName;
	// 相机文件名
	private String imageName;
	// camera
	private Uri mUri;
	private Bitmap bitmap2;
	private Bitmap bitmapXC;
	// 上传文件
	private FileInputStream stream = null;
	/**
	 * Used only to test that the camera's output file exists; it is closed right after opening.
	 */
	private FileInputStream stream1;
	private Bitmap cameraBitmap;
	private PopupWindow mPopupWindow;
	private PopupWindow mPopupWindow_vedio;
	private Button btn_pop_camera;
	private Button btn_pop_gallery;
	private Button btn_pop_cancle;

	private String picPath = Environment.getExternalStorageDirectory() + "/XXB/image";
	private ArrayList<String> photoCache = new ArrayList<String>();
	// 媒体库查询结果
	private Cursor c;
	/** 拍照上传相关 ----------- end ---------------- */
	/** 视频上传相关 ----------- begin ---------------- */
	private Button vedio_btn_pop_camera;
	private Button vedio_btn_pop_gallery;
	private Button vedio_btn_pop_cancle;

	/** 视频上传相关 ----------- end ---------------- */

	private MapView mMapView;
	private MKSearch mMKSearch;
	private MyLocationOverlay mLocationOverlay;
	private LocationListener mLocationListener;
	/**
	 * Latest location fix, in microdegrees.
	 */
	public static GeoPoint pt;
	/**
	 * Latitude (x) and longitude (y) of the latest fix as decimal strings.
	 */
	private String x, y;
	/** 返回键双击退出 */
	private long firstTime = 0;

	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	private LinearLayout ll;

	/**
	 * Reverse-geocoded address of the latest fix, without its first three characters.
	 */
	private String weizhi;
	private MyReceiver receiver;
	/**
	 * Slot number (1 to 3) of the photo last opened in the preview screen, so MyReceiver knows
	 * which slot to clear.
	 */
	private int pic;

	/**
	 * On the "com.mimetor.broadcast.test" action, hides and nulls the photo slot selected by pic.
	 * For example, pic = 2 hides iv2 and nulls pictruePath2, so the next added photo refills slot
	 * 2. When all three previews are hidden, the whole image row is hidden too. pic is not reset,
	 * so a repeated broadcast clears the same slot again.
	 */
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.mimetor.broadcast.test")) {
				if (pic == 1) {
					iv1.setVisibility(View.GONE);
					pictruePath1 = null;
				} else if (pic == 2) {
					iv2.setVisibility(View.GONE);
					pictruePath2 = null;
				} else if (pic == 3) {
					iv3.setVisibility(View.GONE);
					pictruePath3 = null;
				}
				if (iv1.getVisibility() == View.GONE && iv2.getVisibility() == View.GONE
						&& iv3.getVisibility() == View.GONE) {
					ll_image.setVisibility(View.GONE);
				}
			}
		}

	}

	private BitmapUtils bitmapUtils;
	private RadioGroup rg;
	private RadioButton shuming;
	private RadioButton niming;
	private EditText complain_name;
	private EditText complain_phone;
	private LinearLayout ll_name;
	private LinearLayout ll_phone;
	private View vv_phone;
	private View vv_name;
	private LinearLayout ll_image;
	/**
	 * True while the signed option is checked. setComplainBean copies name and phone only in that
	 * case.
	 */
	private boolean isshuming = false;
	private ImageView iv_help;
	private boolean isFirst;
	private SharedPreferences.Editor editor;

	/**
	 * The help overlay is shown only the first time, because the flag is written back as false
	 * right away. The types must be loaded before initView, which builds the spinner adapter from
	 * tousuLeixing. initPictrue registers the receiver that onDestroy unregisters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tousu);
		// 相机页面打开时本页面被系统重建：照片的文件名要还原，相机返回时才找得到照片
		if (savedInstanceState != null) {
			imageName = savedInstanceState.getString("imageName");
		}
		SharedPreferences sp = getSharedPreferences("leixing_sp", Context.MODE_PRIVATE);
		isFirst = sp.getBoolean("isFirstComplainActivity", true);
		iv_help = (ImageView) findViewById(R.id.iv_help);
		if (isFirst) {
			iv_help.setVisibility(View.VISIBLE);
			editor = sp.edit();
			editor.putBoolean("isFirstComplainActivity", false);
			editor.commit();
		}
		iv_help.setOnClickListener(this);
		String string = sp.getString("leixing", "");
		tousuLeixing = string.split("@");
		// For an empty preference string this prints 1, because of the single empty element.
		System.out.println(tousuLeixing.length);

		initView();
		initPictrue();
		initVedio();
		getmap();
	}

	/**
	 * Analytics session start, paired with the call in onPause.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera file name across recreation, so result code 3 can rebuild the same
		// path.
		outState.putString("imageName", imageName);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		savaButton = (Button) findViewById(R.id.complain_sava_button);
		chongzhiButton = (Button) findViewById(R.id.complain_chongzhi_button);
		complainPictrueView = (LinearLayout) findViewById(R.id.complain_photo);
		complainVedioView = (LinearLayout) findViewById(R.id.complain_vedio);
		tousuLeixingView = (Spinner) findViewById(R.id.spinner_quxian);
		vedioView = (TextView) findViewById(R.id.complain_vedioname);
		ll_image = (LinearLayout) findViewById(R.id.ll_image);
		vedioView.setOnClickListener(this);

		// The adapter and the selection listener both index the same tousuLeixing array, so a
		// position maps directly to a type string.
		leixingAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tousuLeixing);
		leixingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tousuLeixingView.setAdapter(leixingAdapter);
		// Preselects the first type, so leixing has a value even if the user never touches the
		// spinner.
		tousuLeixingView.setTag(tousuLeixing[0]);
		leixing = tousuLeixing[0];
		tousuLeixingView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the selected position. It updates both the tag and leixing, which
				// setComplainBean reads.
				tousuLeixingView.setTag(tousuLeixing[arg2]);
				System.out.println("===============" + tousuLeixing[arg2]);
				leixing = tousuLeixing[arg2];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		wintiBiaoti = (EditText) findViewById(R.id.complain_title);
		wintiNeirong = (EditText) findViewById(R.id.complain_neirong);
		ll_name = (LinearLayout) findViewById(R.id.ll_name);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		complain_phone = (EditText) findViewById(R.id.complain_phone);
		complain_name = (EditText) findViewById(R.id.complain_name);
		vv_phone = findViewById(R.id.vv_phone);
		vv_name = findViewById(R.id.vv_name);

		rg = (RadioGroup) findViewById(R.id.radioGroup1);
		shuming = (RadioButton) findViewById(R.id.shuming);
		niming = (RadioButton) findViewById(R.id.niming);

		// Every click on this screen is dispatched by view id in onClick.
		rg.setOnCheckedChangeListener(this);
		savaButton.setOnClickListener(this);
		chongzhiButton.setOnClickListener(this);
		complainPictrueView.setOnClickListener(this);
		complainVedioView.setOnClickListener(this);
	}

	/**
	 * Registers MyReceiver, which onDestroy must unregister. It also builds the photo source popup
	 * and hooks the three preview images and the popup buttons to onClick.
	 */
	private void initPictrue() {
		receiver = new MyReceiver();
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.mimetor.broadcast.test");
		registerReceiver(receiver, intent);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// 加载popupWindow的布局文件
		View contentView = inflater.inflate(R.layout.popup_windown, null, false);
		mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		iv1 = (ImageView) findViewById(R.id.iv_yulan1);
		iv1.setOnClickListener(this);
		iv2 = (ImageView) findViewById(R.id.iv_yulan2);
		iv2.setOnClickListener(this);
		iv3 = (ImageView) findViewById(R.id.iv_yulan3);
		iv3.setOnClickListener(this);
		btn_pop_camera = (Button) contentView.findViewById(R.id.btn_pop_camera);
		btn_pop_gallery = (Button) contentView.findViewById(R.id.btn_pop_gallery);
		btn_pop_cancle = (Button) contentView.findViewById(R.id.btn_pop_cancle);
		btn_pop_camera.setOnClickListener(this);
		btn_pop_gallery.setOnClickListener(this);
		btn_pop_cancle.setOnClickListener(this);
	}

	/**
	 * Builds the video source popup. Its camera, gallery and cancel buttons are handled in
	 * onClick.
	 */
	private void initVedio() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// 加载popupWindow的布局文件
		View contentView = inflater.inflate(R.layout.popup_windown_vedio, null, false);
		mPopupWindow_vedio = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		vedio_btn_pop_camera = (Button) contentView.findViewById(R.id.vedio_btn_pop_camera);
		vedio_btn_pop_gallery = (Button) contentView.findViewById(R.id.vedio_btn_pop_gallery);
		vedio_btn_pop_cancle = (Button) contentView.findViewById(R.id.vedio_btn_pop_cancle);
		vedio_btn_pop_camera.setOnClickListener(this);
		vedio_btn_pop_gallery.setOnClickListener(this);
		vedio_btn_pop_cancle.setOnClickListener(this);

	}

	/** 查看或删除已选视频 */
	private void vedioDialog() {
		new AlertDialog.Builder(this).setTitle("提示")
				.setIcon(android.R.drawable.ic_menu_help)
				.setPositiveButton("查看", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Null or "" means no video is attached, matching the checks in onClick
						// and onActivityResult.
						if (vedioPath == null || vedioPath.equals("")) {
							Toast.makeText(ComplainActivity.this, "未选择视频！", 1000).show();
						} else {
							// Only paths containing ".mp4" are handed to a player. Any other video
							// does nothing when viewed.
							if (vedioPath.contains(".mp4")) {
								try {
									Uri u1 = Uri.parse(vedioPath);
									Intent i = new Intent();
									i.setAction(Intent.ACTION_VIEW);
									i.setDataAndType(u1, "video/mp4");
									startActivity(i);
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(ComplainActivity.this, "没有可以选择的播放器，请您安装", 1000).show();
								}
							}
						}

						arg0.cancel();
					}
				})
				.setNegativeButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Resetting to "" lets the video button accept a new video again, since it
						// checks vedioName.
						vedioPath = "";
						vedioName = "";
						vedioView.setVisibility(View.GONE);
						dialog.cancel();
					}
				}).show();
	}

	/**
	 * Creates the shared map manager on the application object only once and starts it.
	 * initMapActivity runs before the MapView is looked up. The search is initialised before
	 * location updates are requested, so the first fix can already call reverseGeocode.
	 */
	private void getmap() {
		BMapApi app = (BMapApi) getApplication();
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey, new BMapApi.MyGeneralListener());
		}
		app.mBMapMan.start();
		super.initMapActivity(app.mBMapMan);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.setDrawOverlayWhenZooming(true);
		mLocationOverlay = new MyLocationOverlay(this, mMapView);// 创建BaiduMap定位，第一个参数是当前的Activity，第二个参数是底图MapView
		mMapView.getOverlays().add(mLocationOverlay);// 将mLocationOverlay添加到mMapView的图层中
		mMKSearch = new MKSearch();
		mLocationListener = new LocationListener() {

			// 定位的结果
			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {// 定位成功
					// Degrees are scaled by one million and truncated. For example, a latitude of
					// 39.915 becomes 39915000.
					pt = new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));
					x = String.valueOf(location.getLatitude());
					y = String.valueOf(location.getLongitude());

					MapController controller = mMapView.getController();
					controller.setZoom(14);
					controller.animateTo(pt);
					// The address arrives asynchronously in MySearchListener.onGetAddrResult.
					mMKSearch.reverseGeocode(pt);
				}

			}
		};

		mMKSearch.init(app.mBMapMan, new MySearchListener());
		app.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
	}

	/** 返回按键监听事件 双击推出 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Two back presses within 1000 ms end the process. For example, a press at 5000 ms
		// (firstTime 0) shows the toast and stores 5000. A press at 5600 ms (a 600 ms gap) calls
		// System.exit. A press at 6200 ms would instead show the toast again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long secondTime = System.currentTimeMillis();
			if ((secondTime - firstTime) > 1000) {
				Toast.makeText(ComplainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				firstTime = secondTime;// 更新firstTime
				return true;
			} else {
				System.exit(0);
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complain_sava_button:
			// Calendar.roll changes only the day of year and never carries into the year. So on
			// the first day of a year, the result is the last day of that same year.
			date = new Date();
			calendar = Calendar.getInstance();
			calendar.roll(Calendar.DAY_OF_YEAR, -1);
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			time = formatter.format(calendar.getTime());
			submit();
			break;
		case R.id.complain_photo:
			// When all three slots hold a non-empty path, a toast is shown and no picker opens.
			if (pictruePath1 != null && pictruePath2 != null && pictruePath3 != null) {
				if (pictruePath1 != "" && pictruePath2 != "" && pictruePath3 != "") {
					Toast.makeText(this, "您最多只能上传3张图片,请选择要修改的图片并删除后重新添加", Toast.LENGTH_LONG).show();
					return;
				}
			}
			// The same button toggles the popup: a second tap closes it.
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				mPopupWindow.setFocusable(true);// 设置PopupWindow可获得焦点

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// 强制隐藏键盘
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				mPopupWindow.showAtLocation((View) findViewById(R.id.linearLayout_detail), Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.complain_vedio:
			// Only one video is allowed. The check uses vedioName, which both delete paths reset
			// to "".
			if (vedioName != null && !vedioName.equals("")) {
				Toast.makeText(this, "您最多只能上传一条视频,请删除后重新添加", Toast.LENGTH_LONG).show();
				return;
			}
			if (mPopupWindow_vedio.isShowing()) {
				mPopupWindow_vedio.dismiss();
			} else {
				mPopupWindow_vedio.setFocusable(true);// 设置PopupWindow可获得焦点

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// 强制隐藏键盘
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				mPopupWindow_vedio.showAtLocation((View) findViewById(R.id.linearLayout_detail), Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
			}
			break;
		// Remembering the slot in pic lets MyReceiver clear the right image if the preview screen
		// deletes it.
		case R.id.iv_yulan1:
			if (pictruePath1 == null) {
				Toast.makeText(this, "未选择图片！", 1000).show();
			} else {
				pic = 1;
				Intent d = new Intent();
				d.putExtra("pre_path", pictruePath1);
				d.setClass(this, PreviewPicturesActivity.class);
				startActivity(d);
			}
			break;

		case R.id.iv_yulan2:
			if (pictruePath2 == null) {
				Toast.makeText(this, "未选择图片！", 1000).show();
			} else {
				pic = 2;
				Intent dd = new Intent();
				dd.putExtra("pre_path", pictruePath2);
				dd.setClass(this, PreviewPicturesActivity.class);
				startActivity(dd);
			}
			break;

		case R.id.iv_yulan3:
			if (pictruePath3 == null) {
				Toast.makeText(this, "未选择图片！", 1000).show();
			} else {
				pic = 3;
				Intent dd = new Intent();
				dd.putExtra("pre_path", pictruePath3);
				dd.setClass(this, PreviewPicturesActivity.class);
				startActivity(dd);
			}
			break;
		case R.id.complain_vedioname:
			vedioDialog();
			break;
		case R.id.iv_help:
			iv_help.setVisibility(View.GONE);
			break;

		// **********************************************************************
		case R.id.complain_chongzhi_button:
			System.out.println("重置");
			wintiBiaoti.setText("");
			wintiNeirong.setText("");
			break;
		// **********************************************************************
		// 拍照
		case R.id.btn_pop_camera:
			// A timestamped name keeps each photo in its own file. The name is saved in
			// onSaveInstanceState so result code 3 can find the file.
			imageName = "cameraImg" + System.currentTimeMillis() + ".jpg";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用android的相机
			File mageFile = new File(Environment.getExternalStorageDirectory() + "/Images");
			if (!mageFile.exists()) {
				mageFile.mkdirs();
			}

			mUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Images/", imageName));

			// The camera writes the full image to mUri. Result code 3 then reads it from the same
			// directory and name.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);

			intent.putExtra("return-data", true);
			startActivityForResult(intent, 3); // 启动照相页面
			mPopupWindow.dismiss();
			break;
		// 读相册
		case R.id.btn_pop_gallery:
			// Result code 2 resolves the picked image to a file path through the media store.
			Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
			photoPickerIntent.setType("image/*");
			photoPickerIntent.putExtra("return-data", true);
			startActivityForResult(photoPickerIntent, 2);
			mPopupWindow.dismiss();
			break;
		// 取消
		case R.id.btn_pop_cancle:
			mPopupWindow.dismiss();
			break;
		// *******************************视频处理*****************************************************
		// 录制视频
		case R.id.vedio_btn_pop_camera:
			// Result code 7 expects the extras "vedioPath" and "vedioName" from this recorder
			// screen.
			Intent intent7 = new Intent(ComplainActivity.this, VedioActivity.class);
			startActivityForResult(intent7, 7);
			mPopupWindow_vedio.dismiss();
			break;
		// 选择已有视频
		case R.id.vedio_btn_pop_gallery:
			// Result code 6 resolves the picked video's path and display name through the media
			// store.
			Intent vedio = new Intent(Intent.ACTION_GET_CONTENT);
			vedio.setType("video/*");
			vedio.putExtra("return-data", true);
			startActivityForResult(vedio, 6);
			mPopupWindow_vedio.dismiss();
			break;
		case R.id.vedio_btn_pop_cancle:
			mPopupWindow_vedio.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 检查内容后提交投诉
	 */
	private void submit() {
		// Only the content is required. An empty title still passes, even though the toast
		// mentions both.
		if (wintiNeirong.getText().toString().equals("") || wintiNeirong.getText().toString() == null) {
			Toast.makeText(ComplainActivity.this, "标题和内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// The bean must be built here on the main thread, before the task reads it in the
			// background.
			setComplainBean();
			/** 数据传送到后台 */
			new UpLoadTask().execute();
		}

	}

	private void setComplainBean() {
		// A new bean per submission. Name and phone stay unset for an anonymous complaint.
		complainBean = new ComplainBean();
		complainBean.setComplainNeirong(wintiNeirong.getText().toString());
		complainBean.setComplainBiaoti(wintiBiaoti.getText().toString());
		if (isshuming) {
			complainBean.setName(complain_name.getText().toString());
			complainBean.setPhoneNum(complain_phone.getText().toString());
		}

		complainBean.setComplainLeixing(leixing);
	}

	/**
	 * 提交成功提示
	 * 
	 * @param context
	 */
	private void showDialog(Context context, String msg) {

		// Sets a fixed title and message plus a confirm button that dismisses the dialog. The msg
		// argument is not used.
		final com.mimetor.cyjjw.util.AlertDialog ad = new com.mimetor.cyjjw.util.AlertDialog(context);
		ad.setTitle("提交成功");
		ad.setMessage("您举报的线索已成功提交给相关部门，感谢您。");
		ad.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ad.dismiss();
			}
		});

	}

	/**
	 * 上传线索信息包括文字线索，图片，视频
	 * 
	 * @return
	 */
	private String[] updateload() {
		// Runs on the task's background thread. It sends the bean, the three slot paths and the
		// video path. Element 0 of the result is a numeric status that doInBackground parses.
		String updateloads[] = UpLoadUtil.updateloadComplain(complainBean, pictruePath1, pictruePath2, pictruePath3,
				vedioPath);
		Log.e("test", "file:" + pictruePath);
		return updateloads;
	}

	// 没有路线路绘制，不用判断
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/** 拍照 选择 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked. A cancelled pick leaves data null, and the resulting
		// exception is caught at the end: it is logged and the method returns without calling
		// super.
		bitmapUtils = new BitmapUtils(this);
		try {
			switch (requestCode) {
			case 3:
				realName = Environment.getExternalStorageDirectory() + "/Images/" + imageName;
				// Opening and closing the file only proves the camera wrote it. If it is missing,
				// for example after a cancelled capture, the break skips filling any slot.
				try {
					stream1 = new FileInputStream(new File(realName));
					stream1.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					break;
				}
				if (stream1 != null) {
					ll_image.setVisibility(View.VISIBLE);
					// The photo goes into the first empty slot, in order 1, 2, 3. If slot 1 is
					// filled and slot 2 is "", it lands in slot 2. With all three filled, the
					// photo is dropped.
					if (pictruePath1 == null || pictruePath1.equals("")) {
						pictruePath1 = realName;
						// onActivityResult already runs on the main thread, so runOnUiThread
						// executes the runnable immediately.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								iv1.setVisibility(View.VISIBLE);
								bitmapUtils.display(iv1, realName);
							}

						});

					} else {
						if (pictruePath2 == null || pictruePath2.equals("")) {
							pictruePath2 = realName;
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									iv2.setVisibility(View.VISIBLE);
									bitmapUtils.display(iv2, realName);

								}

							});

						} else {
							if (pictruePath3 == null || pictruePath3.equals("")) {
								pictruePath3 = realName;
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										iv3.setVisibility(View.VISIBLE);
										bitmapUtils.display(iv3, realName);

									}

								});

							}
						}
					}
				}
				break;
			case 6:
				Uri lVideoUri = data.getData(); // 返回uri
				// No projection is given, so every column is returned.
				c = ComplainActivity.this.getContentResolver().query(lVideoUri, null, null, null, null);
				c.moveToFirst();
				// The query has no projection, so the path and the display name are looked up by
				// column name.
				vedioPath = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				vedioName = c.getString(c.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
				c.close();
				System.out.println("-----------------vedioPath---------" + vedioPath);
				if (vedioPath != null && !vedioPath.equals("")) {
					System.out.println("----------------00000000");
					FileUtil fu = new FileUtil();
					File f = new File(vedioPath);
					// The limit is 13,500,000 bytes. For example, a 14,000,000-byte file is
					// rejected and both path and name are reset to "".
					long s = fu.getFileSizes(f);
					System.out.println("+****************+" + s);
					if (s > 13500000) {
						Toast.makeText(ComplainActivity.this, "您的视频太大，暂不能处理，请重新选择13M以内的视频", Toast.LENGTH_LONG).show();
						vedioPath = "";
						vedioName = "";
						vedioView.setVisibility(View.GONE);
					} else {
						// A video with an empty display name keeps its path but shows no label.
						if (vedioName != null && !vedioName.equals("")) {
							vedioView.setVisibility(View.VISIBLE);
							vedioView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
							vedioView.setText(vedioName);
						} else {
							vedioView.setVisibility(View.GONE);
						}
					}
				}

				break;
			case 7:
				// Path and name come from the recorder screen's result extras and pass the same
				// size limit as gallery videos.
				vedioPath = data.getExtras().getString("vedioPath");
				System.out.println("===============" + vedioPath);
				vedioName = data.getExtras().getString("vedioName");
				FileUtil fu = new FileUtil();
				File f = new File(vedioPath);
				long s = fu.getFileSizes(f);
				System.out.println("+****************+" + s);
				if (s > 13500000) {
					Toast.makeText(ComplainActivity.this, "您的视频太大，暂不能处理，请重新选择13M以内的视频", Toast.LENGTH_LONG).show();
					vedioPath = "";
					vedioName = "";
					vedioView.setVisibility(View.GONE);
				} else {
					if (vedioName != null && !vedioName.equals("")) {
						vedioView.setVisibility(View.VISIBLE);
						vedioView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
						vedioView.setText(vedioName);
					} else {
						vedioView.setVisibility(View.GONE);
					}
				}
				break;
			case 2:
				ll_image.setVisibility(View.VISIBLE);
				Uri selectedImage = data.getData();
				// 选择的照片
				ContentResolver cr2 = this.getContentResolver();
				// Decodes the picked image into a bitmap.
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr2, selectedImage);
				String[] proj2 = { MediaStore.Images.Media.DATA };
				// Queries only the DATA column, which holds the file path that gets uploaded and
				// displayed.
				c = cr2.query(selectedImage, proj2, null, null, null);
				int column_index2 = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

				c.moveToFirst();

				uploadPhotoPath = c.getString(column_index2);
				c.close();

				System.out.println("camera--------------------561----------- 相册图片的地址--------" + uploadPhotoPath);

				// Same slot order as the camera case. Slot 1 is updated directly, and slots 2 and
				// 3 through runOnUiThread.
				if (pictruePath1 == null || pictruePath1.equals("")) {
					pictruePath1 = uploadPhotoPath;
					iv1.setVisibility(View.VISIBLE);
					bitmapUtils.display(iv1, pictruePath1);

				} else {
					if (pictruePath2 == null || pictruePath2.equals("")) {
						pictruePath2 = uploadPhotoPath;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								iv2.setVisibility(View.VISIBLE);
								bitmapUtils.display(iv2, uploadPhotoPath);
							}
						});

					} else {
						if (pictruePath3 == null || pictruePath3.equals("")) {
							pictruePath3 = uploadPhotoPath;
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									iv3.setVisibility(View.VISIBLE);
									bitmapUtils.display(iv3, uploadPhotoPath);
								}
							});

						}
					}
				}

				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 回收bitmap */
	@Override
	protected void onDestroy() {
		// Balances registerReceiver in initPictrue.
		unregisterReceiver(receiver);
		if (null != bitmap2) {
			bitmap2.recycle();
			bitmap2 = null;
		}
		if (null != bitmapXC) {
			bitmapXC.recycle();
			bitmapXC = null;
		}
		super.onDestroy();
	}

	// 上传线索信息包括文字线索，图片，视频的异步任务
	private class UpLoadTask extends AsyncTask<Void, Void, Integer> {
		private String[] updateloads;

		@Override
		protected void onPreExecute() {
			try {
				proDialog = ProgressDialog.show(ComplainActivity.this, null, "数据上传中...");
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			updateloads = updateload();
			// A non-numeric status makes parseInt throw on the background thread.
			return Integer.parseInt(updateloads[0]); // 0是上传失败
		}

		// doInBackgroud后返回
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (proDialog.isShowing()) {
				proDialog.dismiss();
			}
			if (result == 0) {
				Toast.makeText(getApplicationContext(), "网络不畅,请重试!", Toast.LENGTH_LONG).show();
			} else if (result == 1) {
				showDialog(ComplainActivity.this, updateloads[1]);
				wintiBiaoti.setText("");
				wintiNeirong.setText("");
				// Slots are reset to "" rather than null. Both the photo button and
				// onActivityResult treat "" as an empty slot.
				pictruePath1 = "";
				pictruePath2 = "";
				pictruePath3 = "";
				vedioName = "";
				vedioPath = "";
				if (null != bitmap2) {
					bitmap2.recycle();
					bitmap2 = null;
				}
				if (null != bitmapXC) {
					bitmapXC.recycle();
					bitmapXC = null;
				}
				iv1.setVisibility(View.GONE);
				iv2.setVisibility(View.GONE);
				iv3.setVisibility(View.GONE);
				ll_image.setVisibility(View.GONE);
				vedioView.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Only the reverse-geocode callback does any work. The other search callbacks are left empty.
	 */
	public class MySearchListener implements MKSearchListener {

		@Override
		public void onGetAddrResult(MKAddrInfo result, int iError) {
			if (iError == 0 && result != null) {
				StringBuffer sb = new StringBuffer();
				sb.append(result.strAddr);
				// Drops the first three characters of the address. For example, a seven-character
				// address keeps its last four.
				weizhi = sb.substring(3);
				System.out.println(sb.toString());

			} else {
				Toast.makeText(ComplainActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {

		}

		@Override
		public void onGetPoiDetailSearchResult(int arg0, int arg1) {

		}

		@Override
		public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {

		}

		@Override
		public void onGetRGCShareUrlResult(String arg0, int arg1) {

		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {

		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {

		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {

		}

	}

	/**
	 * Checking the signed option shows the name and phone rows and their dividers. Any other id
	 * hides them. Typed text stays in the hidden fields but is not sent, because isshuming is
	 * false.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.shuming) {
			isshuming = true;
			vv_phone.setVisibility(View.VISIBLE);
			vv_name.setVisibility(View.VISIBLE);
			ll_phone.setVisibility(View.VISIBLE);
			ll_name.setVisibility(View.VISIBLE);
		} else {
			isshuming = false;
			vv_phone.setVisibility(View.GONE);
			vv_name.setVisibility(View.GONE);
			ll_phone.setVisibility(View.GONE);
			ll_name.setVisibility(View.GONE);
		}
	}

}
