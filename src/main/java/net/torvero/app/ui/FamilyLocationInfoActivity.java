/*
 * Shows a family member's positions on a Baidu map, either as one current-location marker or as
 * one track of time-labelled points chosen from a day's list of tracks. Tracks arrive as a JSON
 * array in the "location_data" extra, each object holding "msg" and a "positionArray" of points
 * with "latitude", "longitude", "position" and "position_time"; an empty array starts a background
 * load. drawTrack does every redraw: it clears the map, rebuilds TrackOverlay from one track and
 * recenters. showTodayOrDay, the tabs and the track-list popup call it, sharing locationTracks,
 * selectedTrack and trackMode; initMarkers must run first.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import net.velsaro.app.adapter.TimeListAdapter;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.widget.CalendarView;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FamilyLocationInfoActivity ：家人位置记录信息展示主页面
 */
public class FamilyLocationInfoActivity extends Activity implements
		View.OnClickListener, TimeListAdapter.OnTrackSelectedListener,
		HeaderView.OnBackTodayListener, HeaderView.OnHeaderViewListener {

	/* 运动轨迹展现相关 */
	private MapView mapView = null;
	/**
	 * Created and initialized in initMapManager before the layout is inflated; destroyed and
	 * nulled in onDestroy.
	 */
	BMapManager mapManager = null;
	private MapController mapController = null;
	/** 位置和轨迹标记 */
	private TrackOverlay overlay = null;

	/**
	 * Shows popView above a tapped marker; rebuilt on every initMarkers call.
	 */
	private PopupOverlay popupOverlay = null;
	/** 轨迹地址信息对象 */
	private ArrayList<OverlayItem> overlayItems = new ArrayList<OverlayItem>();
	/** 单个点的弹出view */
	private View popView;
	private TextView addressText;
	private Button popButton = null;
	private RelativeLayout calendarLayout;
	/** 地点markerview */
	private View singleMarkerView;
	private ImageView familyHeadImage;
	/** 当前位置、今日轨迹标记 */
	private int trackMode = 1;
	/** 底部的说明文字Layout */
	private View bottomView = null;
	private LinearLayout currentLocationLayout;
	private LinearLayout todayTrackLayout;
	private Button currentButton;
	private Button todayButton;
	private ImageView timeListView;
	/** 选择轨迹时间段弹窗 */
	private TimeListPopup timeListPopup;
	ProgressDialog progressDialog;
	/** 展示中心 */
	private GeoPoint center = new GeoPoint(39933859, 116400191);
	/** 日历控件设置 */
	boolean calendarVisible = false;
	HeaderView headerView;
	CalendarView calendarView;
	TextView titleText;
	private ImageButton prevButton;
	private ImageButton nextButton;
	SimpleDateFormat dateFormat;

	private net.velsaro.app.util.ImageLoader2 imageLoader;

	/** 共通 */
	AppContext appContext;
	/**
	 * Static, so the selected track index is shared by all instances and survives recreating this
	 * activity. The track tab draws the first track when the index is past the current day's
	 * track count.
	 */
	private static int selectedTrack = 0;
	/**
	 * The date whose tracks are shown; starts as the intent's "date" and becomes the title when
	 * the calendar opens.
	 */
	String selectedDate;
	String currentId;
	String privateId;
	private String headImageUrl;
	private String todayDate;
	/**
	 * Request type handed to FamilyLocationLoadTask when today's data is loaded.
	 */
	private final int REQUEST_LOAD = 11;

	/**
	 * Tracks of the shown day, indexed by selectedTrack and drawTrack; null until loadIntentData
	 * parses the extra.
	 */
	JSONArray locationTracks;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the map manager is already initialized when the layout
		// containing the MapView is inflated.
		initMapManager(this);
		setContentView(R.layout.family_locationoverlay);
		initViews();
		// Needs the views from initViews, because it ends by drawing and updating the tabs.
		loadIntentData();
	}

	public void initViews() {
		progressDialog = DialogUtil.createProgressDialog(this);
		imageLoader = new net.velsaro.app.util.ImageLoader2(
				BitmapFactory.decodeResource(getResources(),
						R.drawable.old_default_headimage));
		appContext = (AppContext) getApplicationContext();
		/** 地图设置 */
		mapView = (MapView) findViewById(R.id.bmapView);
		mapController = mapView.getController();
		mapController.enableClick(true);
		mapController.setZoom(14);
		mapView.setBuiltInZoomControls(true);

		mapView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (popupOverlay != null) {
					popupOverlay.hidePop();
				}
			}
		});

		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("今日位置");
		headerView.setHeaderViewListener(this);
		headerView.showMenu();
		headerView.setMenuIcon(this, R.drawable.location_date_icon);
		headerView.setBackTodayListener(this);

		currentButton = (Button) findViewById(R.id.currnet_btn);
		todayButton = (Button) findViewById(R.id.today_btn);
		trackTitle = (TextView) findViewById(R.id.track_title);
		currentLocationLayout = (LinearLayout) findViewById(R.id.currnet_location);
		todayTrackLayout = (LinearLayout) findViewById(R.id.today_track);
		currentLocationLayout.setOnClickListener(this);
		todayTrackLayout.setOnClickListener(this);
		// Disabled at start to match the selected current-location tab; updateTabState keeps the
		// active tab's layout disabled.
		currentLocationLayout.setEnabled(false);

		timeListView = (ImageView) findViewById(R.id.timelist);
		timeListView.setOnClickListener(this);

		timeListPopup = new TimeListPopup(this);
		timeListPopup.setOnTrackSelectedListener(this);
		titleText = (TextView) findViewById(R.id.tt_title);
		// Overwritten at the end of initViews with the calendar's year and month.
		titleText.setText(DateUtil.formatDate("now", "YY04-MM-DD"));

		calendarLayout = (RelativeLayout) findViewById(R.id.calendar_layout);
		prevButton = (ImageButton) findViewById(R.id.left);
		nextButton = (ImageButton) findViewById(R.id.right);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		calendarView = (CalendarView) findViewById(R.id.calendar);
		calendarView.setSelectMore(false);
		calendarView.setAllCanSelect(true);
		calendarView.setIsTodayCanSelect(true);
		// One selected day at a time, with every day including today selectable; day clicks go to
		// FamilyLocationCalendarListener.
		calendarView.setOnItemClickListener(new FamilyLocationCalendarListener(this));
		/* 设置初始数据 */
		String date = calendarView.getYearAndmonth();
		String[] ymd = date.split("-");
		titleText.setText(ymd[0] + "-" + ymd[1]);
		calendarView.setYearAndMonth(ymd[0], ymd[1]);
	}

	public void loadIntentData() {
		isToday = true;
		Intent intent = getIntent();
		privateId = intent.getStringExtra("private_id");
		currentId = intent.getStringExtra("currentId");
		headImageUrl = intent.getStringExtra("headImage");
		String locationData = intent.getStringExtra("location_data");
		todayDate = intent.getStringExtra("date");
		selectedDate = todayDate;
		try {
			// When the extra is missing, the text "null" is parsed, the JSONException is printed
			// and locationTracks stays null, so drawTrack draws nothing.
			locationTracks = new JSONArray(locationData + "");
			// An empty array starts a network load of today's tracks, while showTodayOrDay below
			// still builds the empty view right away.
			if (locationTracks == null || locationTracks.length() == 0) {
				loadTodayData();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// isToday was just set true, so the first screen is the current-location view.
		showTodayOrDay(isToday);
	}

	public void loadTodayData() {
		// Without a network only a toast appears and no request is started.
		if (appContext.isNetworkConnected()) {
			progressDialog.show();
			requestData(true, REQUEST_LOAD);
		} else {
			Toast.makeText(this, "网络连接错误", Toast.LENGTH_SHORT).show();
		}
	}

	/* 描画当天或按照日期的轨迹 */
	public void showTodayOrDay(boolean isToday) {
		// Rebuilds the overlay and popups on every call, so markers from an earlier day do not
		// carry over.
		initMarkers();
		// drawTrack clears the map each time, so for today the current-location marker from
		// drawTrack(-1) replaces track 0; for another day track 0 stays.
		drawTrack(0);
		Log.i("test", "isToDay====" + isToday);
		if (isToday) {
			drawTrack(-1);
			updateTabState(1);
			todayButton.setText("今日轨迹");
		} else {
			updateTabState(2);
			todayButton.setText("当日轨迹");
		}
		timeListPopup.setData(locationTracks, 0);
	}

	@SuppressWarnings("deprecation") 
	public void initMapManager(Context context) {
		if (mapManager == null) {
			mapManager = new BMapManager(context.getApplicationContext());
			mapManager.init(new SimpleGeneralListener());
		}

		// A false result from init only shows a long toast; the activity carries on.
		if (!mapManager.init(new SimpleGeneralListener())) {
			Toast.makeText(context,
					"BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
	}

	@SuppressWarnings("deprecation") 
	public void initMarkers() {
		// Default marker for the overlay, built from the track-point layout with empty text; each
		// added item later sets its own marker.
		Drawable marker = createMarkerDrawable(R.layout.marker_with_bottom_view,
				"");
		// 用OverlayItem准备Overlay数据
		overlay = new TrackOverlay(marker, mapView);
		/* 地点pop */
		popView = super.getLayoutInflater().inflate(R.layout.mapview_pop_view,
				null);
		addressText = (TextView) popView.findViewById(R.id.textcache);
		/** 单个marker展示view */
		singleMarkerView = super.getLayoutInflater().inflate(
				R.layout.marker_with_bottom_view_single, null);
		// Kept as a field because createMarkerDrawable(-1, ...) reuses this view for the
		// current-location marker; the head image is loaded into it only when a URL was passed.
		familyHeadImage = (ImageView) singleMarkerView
				.findViewById(R.id.family_headimage);
		if (!TextUtils.isEmpty(headImageUrl)) {
			imageLoader
					.displayImage(headImageUrl, familyHeadImage);
		}
		popButton = new Button(this);
		popButton.setBackgroundResource(R.drawable.popup);

		PopupClickListener popListener = new PopupClickListener() {
			public void onClickedPopup(int index) {
				if (index == 0) {
					popupOverlay.hidePop();
					mapView.removeView(popButton);
				}
			}
		};
		popupOverlay = new PopupOverlay(mapView, popListener);
	}

	/**
	 * -1 为绘制当前点,非-1则根据数组位置绘制相应的轨迹
	 */
	@SuppressWarnings("deprecation") 
	public void drawTrack(int index) {
		// Needs overlay from initMarkers, since clearOverlays and removeAll use it directly.
		clearOverlays();
		if (locationTracks != null && locationTracks.length() > 0) {
			overlay.removeAll();
			// -1 draws only the first point of the first track as the current location, using the
			// single marker that carries the head image.
			if (index == -1) {
				JSONObject pathObj;
				JSONArray trackArr = locationTracks.optJSONObject(0)
						.optJSONArray("positionArray");
				if (trackArr != null && trackArr.length() > 0) {
					try {
						pathObj = (JSONObject) trackArr.get(0);
						// Degrees are scaled to the integer microdegrees GeoPoint takes: a
						// latitude of 31.5 becomes 31500000. optDouble gives NaN for a missing
						// key, which casts to 0.
						GeoPoint p = new GeoPoint(
								(int) (pathObj.optDouble("latitude") * 1E6),
								(int) (pathObj.optDouble("longitude") * 1E6));
						OverlayItem item = new OverlayItem(p,
								pathObj.getString("position"),
								pathObj.getString("position_time"));
						Drawable mark = createMarkerDrawable(-1,
								pathObj.getString("position_time"));
						item.setMarker(mark);
						overlay.addItem(item);
						// centerMap below moves the map to this point.
						center = p;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (index >= 0 && locationTracks.length() > index) {
				JSONObject trackObj = locationTracks.optJSONObject(index);
				JSONArray trackArr = trackObj.optJSONArray("positionArray");
				if (trackArr != null && trackArr.length() > 0) {
					JSONObject pathObj;
					for (int i = 0; i < trackArr.length(); i++) {
						try {
							pathObj = (JSONObject) trackArr.get(i);
							GeoPoint p = new GeoPoint(
									(int) (pathObj.optDouble("latitude") * 1E6),
									(int) (pathObj.optDouble("longitude") * 1E6));
							OverlayItem item = new OverlayItem(p, pathObj
									.getString("position"), pathObj
									.getString("position_time"));
							Drawable mark = createMarkerDrawable(
									R.layout.marker_with_bottom_view,
									pathObj.getString("position_time"));
							item.setMarker(mark);
							overlay.addItem(item);
							if (i == 0) {
								center = p;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// The track's "msg" becomes the track title; it is only set when the track has
					// points.
					trackTitle.setText(trackObj.optString("msg"));
				}
			} else {
				// Reached for indices below -1 or at or past the end of a non-empty array.
				Toast.makeText(this, "无运动轨迹", Toast.LENGTH_SHORT).show();
			}
		}
		// With no tracks the map still recenters, on the last drawn point or the initial default
		// center.
		centerMap();
		// overlayItems mirrors the overlay's items for refreshBottomViews and addOverlays.
		overlayItems.clear();
		overlayItems.addAll(overlay.getAllItem());
		// clearOverlays removed every overlay from the map, so the rebuilt one is added back here.
		mapView.getOverlays().add(overlay);
		mapView.refresh();
	}

	/**
	 * 定位地图中心到当前位置
	 */
	public void centerMap() {
		mapController.setCenter(center);
	}

	/**
	 * 清理overlay显示
	 */
	public void clearOverlays() {
		// Clearing the whole overlay list removes any other overlay on the map too; drawTrack adds
		// its own back afterwards.
		overlay.removeAll();
		if (popupOverlay != null) {
			popupOverlay.hidePop();
		}
		mapView.removeView(popButton);
		mapView.getOverlays().remove(overlay);
		mapView.getOverlays().clear();
		mapView.refresh();
	}

	/**
	 * Puts back the items saved by the last drawTrack.
	 */
	public void addOverlays(boolean toClear) {
		overlay.addItem(overlayItems);
		mapView.refresh();
	}

	@Override
	protected void onPause() {
		/**
		 * MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		 */
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		/**
		 * MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		 */
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		/**
		 * MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
		 */
		mapView.destroy();
		// Released after the map view and nulled, so a later initMapManager on this instance would
		// create a new manager.
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Receives the map manager's network and permission callbacks and ignores both error codes.
	 */
	static class SimpleGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {}

		@Override
		public void onGetPermissionState(int iError) {}
	}

	/**
	 * 继承ItemizedOverlay重写onTap实现泡泡处理操作
	 */
	public class TrackOverlay extends ItemizedOverlay<OverlayItem> {
		private MapView mapView;

		public TrackOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
			this.mapView = mapView;
		}

		@Override
		public boolean onTap(int i) {
			// Shows the tapped point's "position" text and raises the popup by screenHeight/19 +
			// trackMode*screenHeight/13: on a 1920-pixel screen that is 101 + 147 = 248 pixels in
			// current-location mode and 101 in track mode.
			OverlayItem item = getItem(i);
			addressText.setText(getItem(i).getTitle());
			popupOverlay.showPopup(popView, item.getPoint(),
					getScreenHeight() / 19 + trackMode * getScreenHeight() / 13);
			return true;
		}

		@Override
		public boolean onTap(GeoPoint p, MapView mapView) {
			if (popupOverlay != null) {
				popupOverlay.hidePop();
				mapView.removeView(popButton);
			}
			return false;
		}

		/**
		 * 更新轨迹各点的说明时间描述,已经移除的情况添加
		 */
		public void refreshBottomViews() {
			// bottomView holds the most recently added label and is removed first; then one label
			// per item in overlayItems is inflated, filled with the item's snippet
			// ("position_time") and anchored at the item's point.
			LayoutInflater inflate = LayoutInflater.from(FamilyLocationInfoActivity.this);
			mapView.removeView(bottomView);
			for (int i = 0; i < overlayItems.size(); i++) {
				OverlayItem item = overlayItems.get(i);
				GeoPoint p = new GeoPoint(item.getPoint().getLatitudeE6(),
						item.getPoint().getLongitudeE6());
				bottomView = inflate.inflate(R.layout.mapview_bottom_view, null);
				TextView timeText = (TextView) bottomView.findViewById(R.id.time);
				timeText.setText(item.getSnippet());
				mapView.addView(
						bottomView,
						new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
								MapView.LayoutParams.WRAP_CONTENT, p, 0, 70,
								81));
			}
		}
	}

	/**
	 * 动态创建带marker内容的Drawable
	 */
	public Drawable createMarkerDrawable(int resId, String str) {
		Bitmap bitmap;
		Drawable result;
		// -1 reuses the shared singleMarkerView, which initMarkers must have inflated; any other
		// id inflates a fresh view of that layout on each call.
		if (resId == -1) {
			TextView text = (TextView) singleMarkerView
					.findViewById(R.id.time);
			text.setText(str);
			int length = text.getText().length();
			bitmap = viewToBitmap(singleMarkerView, length);
		} else {
			View v = super.getLayoutInflater().inflate(resId, null);
			TextView text = (TextView) v.findViewById(R.id.time);
			text.setText(str);
			bitmap = viewToBitmap(v, text.getText().length());
		}
		result = new BitmapDrawable(bitmap);// 将bitmap装换成drawable
		return result;
	}

	/**
	 * view转换成图
	 */
	public static Bitmap viewToBitmap(View view, int textSize) {
		// UNSPECIFIED specs let the view take its natural size; laying it out at that size fills
		// the drawing cache with exactly the marker, and that cache bitmap is what is returned.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	@Override
	public void onMenuClick() {
		toggleCalendar();
	}

	@Override
	public void onReturnClick() {
		finish();
	}

	public void toggleCalendar() {
		// Opening refreshes the arrows and shows selectedDate as the title (state 1); closing only
		// hides the layout.
		if (calendarVisible == false) {
			calendarLayout.setVisibility(View.VISIBLE);
			calendarVisible = true;
			updateCalendarState(1);
		} else {
			calendarLayout.setVisibility(View.GONE);
			calendarVisible = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			// The calendar returns its new year and month; the title shows the first two parts,
			// and state 2 shows that month and blocks paging past todayDate's month.
			String dd = calendarView.prevMonth();
			String[] ymd = dd.split("-");
			titleText.setText(ymd[0] + "-" + ymd[1]);
			calendarView.setYearAndMonth(ymd[0], ymd[1]);
			updateCalendarState(2);
			break;
		case R.id.right:
			dd = calendarView.nextMonth();
			ymd = dd.split("-");
			titleText.setText(ymd[0] + "-" + ymd[1]);
			calendarView.setYearAndMonth(ymd[0], ymd[1]);
			updateCalendarState(2);
			break;
		case R.id.bmapView:
			if (popupOverlay != null) {
				popupOverlay.hidePop();
			}
			break;
		case R.id.currnet_location:
			// Current location is only offered while isToday; for another day the tap does
			// nothing.
			if (isToday) {
				if (calendarVisible) {
					toggleCalendar();
				}
				updateTabState(1);
				drawTrack(-1);
			}
			break;
		case R.id.today_track:
			if (calendarVisible) {
				toggleCalendar();
			}
			updateTabState(2);
			// Redraws the last chosen track, or the first one when it is out of range for the
			// currently loaded day.
			if (locationTracks == null || selectedTrack >= locationTracks.length()) {
				selectedTrack = 0;
			}
			drawTrack(selectedTrack);
			break;
		case R.id.timelist:
			if (calendarVisible) {
				toggleCalendar();
			}
			// The list popup opens only when the day has tracks.
			if (locationTracks == null || locationTracks.length() == 0) {
				Toast.makeText(this, "当天无数据", Toast.LENGTH_SHORT).show();
			} else {
				showTimeList(timeListView);
			}
			break;
		}
	}

	/* 获取手机屏幕高度 */
	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public void updateCalendarState(int type) {
		// Both arrows are reset to enabled first; nothing after this changes them when todayDate
		// is null or has fewer than two "-" parts.
		prevButton.setBackgroundResource(R.drawable.zuo_lishi);
		prevButton.setClickable(true);
		nextButton.setBackgroundResource(R.drawable.you1_lishi);
		nextButton.setClickable(true);
		String current = calendarView.getYearAndmonth();
		String[] temp = current.split("-");
		String month = temp[1];
		if (month.length() == 1) {
			month = "0" + month;
		}
		if (todayDate != null) {
			String[] today = todayDate.split("-");
			if (today.length >= 2) {
				// Year and month are compared as integers, so "5" and "05" match and next is
				// blocked on todayDate's month; both parts must be numeric or parseInt throws.
				if (Integer.parseInt(temp[0]) == Integer.parseInt(today[0])) {
					if (Integer.parseInt(temp[1]) == Integer.parseInt(today[1])) {
						nextButton.setClickable(false);
						nextButton.setBackgroundResource(R.drawable.you_lishi);
					}

				}
				// 1 shows selectedDate when the calendar opens; 2 shows the calendar's year-month
				// after paging.
				switch (type) {
				case 1:
					titleText.setText(selectedDate);
					break;
				case 2:
					titleText.setText(current);
					break;
				}
			}
		}
	}

	/**
	 * 更新tab按钮样式
	 * 
	 * @param type
	 *            1-当前;2-今日运动轨迹
	 */
	public void updateTabState(int type) {
		// The active tab's layout is disabled so tapping it again does nothing; trackMode 1 for
		// current location and 0 for a track feeds the popup offset in TrackOverlay.onTap.
		switch (type) {
		case 1:
			currentButton.setTextColor(getResources().getColor(
					R.color.frame_button_text_select));
			todayButton.setTextColor(getResources().getColor(
					R.color.frame_button_text_nor));
			currentLocationLayout.setEnabled(false);
			todayTrackLayout.setEnabled(true);
			trackMode = 1;
			break;
		case 2:
			currentButton.setTextColor(getResources().getColor(
					R.color.frame_button_text_nor));
			todayButton.setTextColor(getResources().getColor(
					R.color.frame_button_text_select));
			todayTrackLayout.setEnabled(false);
			currentLocationLayout.setEnabled(true);
			trackMode = 0;
			break;
		}
	}

	private void showTimeList(View v) {
		// The popup is six times the icon's width and is height-limited for more than 7 tracks;
		// setSelection then highlights the remembered track.
		timeListPopup.setWidth(v.getWidth() * 6);
		if (locationTracks != null && locationTracks.length() > 7) {
			timeListPopup.setLimitHeight(true);
		} else {
			timeListPopup.setLimitHeight(false);
		}
		timeListPopup.showAsDropDown(v);
		timeListPopup.setSelection(selectedTrack);
	}

	private TextView trackTitle;

	@Override
	public void onTrackSelected(int position) {
		// Kept in the static field so the track tab and the next list popup return to the same
		// track.
		selectedTrack = position;
		drawTrack(selectedTrack);
		updateTabState(2);
	}

	/**
	 * Gates the current-location tab; set true when the intent data is loaded and in onBackToday.
	 */
	boolean isToday = true;
	@SuppressLint("NewApi") 
	Handler handler = new FamilyLocationHandler(this);

	/**
	 * Starts a new thread running FamilyLocationLoadTask with this activity and the request type.
	 */
	private void requestData(boolean isRefresh, final int requestType) {
		new Thread(new FamilyLocationLoadTask(this, requestType)).start();
	}

	@Override
	public void onBackToday() {
		// Resets to today and reloads from the network, even when today's tracks are already
		// loaded.
		isToday = true;
		headerView.hideMiddleText();
		titleText.setText(todayDate);
		headerView.setTitleText("今日位置");
		selectedDate = todayDate;
		loadTodayData();
	}

}
