/*
 * Shows a family member's monitoring device in a pull-to-refresh page: location text, alarm area,
 * yesterday's state and the wear total, plus links to detail screens. onCreateView inflates the
 * layout and initViews finds and wires the views. loadData then copies the device code, member id
 * and date from the hosting FamilyItemActivity and calls refreshDevice(true). updateDeviceState
 * shows either the unbound state or the bound controls and starts worker threads with request
 * codes 12, 13 and 14. A pull refresh reruns it with isInit false, and becoming visible reruns
 * loadData. The host must be a FamilyItemActivity, since every host access casts getActivity() to
 * it.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuoDongFragment extends Fragment implements View.OnClickListener,
		FamilyItemActivity.Callback {

	/**
	 * Stays null until onCreateView, which is how setUserVisibleHint tells whether the views exist
	 * yet.
	 */
	private View rootView;
	private TextView getLocationText;
	ImageView alarmImage;
	private TextView healthReportText;
	TextView yesterdayStateText;
	private TextView locationInfoText;
	TextView todayManAlertText, fallOverText, totalAdornText;
	private TextView locationTimeText;
	TextView topNoticeText;

	private LinearLayout healthReportLayout;

	private RelativeLayout yesterdayDataLayout, totalAdornLayout, alertLayout;

	private TextView cancelButton;

	private TextView alarmNotBindText;

	/**
	 * JSON payloads read by onClick and updateLocationInfo; each may be null, and then the
	 * matching extra is left off the Intent or the location text is kept.
	 */
	JSONArray locationData;
	JSONObject alarmInfo;
	JSONObject workResetInfo;

	ProgressDialog progressDialog;

	AppContext appContext;

	/**
	 * Request codes handed to the worker tasks; secondCode (12) also goes to the host's loadData
	 * when refreshDevice is called with isInit false.
	 */
	private final int firstCode = 11, secondCode = 12, thirdCode = 13,
			fourthCode = 14, fifthCode = 15, sixthCode = 16;

	private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

	MemberInfo memberInfo;

	String alarmDate;

	String yesterdayDate = "";

	PullToRefreshScrollView refreshScrollView;

	/**
	 * Device code from the host's getMobile(); an empty value marks an unbound device, and the
	 * location, report, behaviour and alarm links do nothing while it is empty.
	 */
	String privateId;
	String currentId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout root's own layout params are ignored.
		rootView = inflater.inflate(R.layout.behavior_fragment, null);
		// Views must be found before loadData, which writes to topNoticeText and, through
		// updateDeviceState, to the other views.
		initViews(inflater);
		loadData();
		return rootView;

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before onCreateView or while detached, so loadData runs only once
		// the views exist and an activity is attached; otherwise the views it writes to would be
		// null.
		if (isVisibleToUser) {
			Log.i("test", "----isVisibleToUser----" + isVisibleToUser);
			if (rootView != null && getActivity() != null) {
				loadData();
			}
		} else {

			Log.i("test", "----isVisibleToUser----" + isVisibleToUser);
		}
	}

	private void initViews(LayoutInflater inflater) {
		progressDialog = ProgressDialogFactory.create(getActivity());
		// The application object must be an AppContext; its network check drives the toast and
		// progress dialog in updateDeviceState.
		appContext = (AppContext) getActivity().getApplicationContext();
		// 取出初始的memberinfo数据
		memberInfo = ((FamilyItemActivity) getActivity()).getFamilyItem();

		refreshScrollView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.pr_scrollview);
		refreshScrollView.setOnRefreshListener(new RefreshListener10(this));
		// With a non-null root the content is attached to the refreshable ScrollView and inflate
		// returns that ScrollView, so the lookups below search inside it.
		View view = inflater.inflate(R.layout.huodongfragment,
				(ScrollView) refreshScrollView.getRefreshableView());

		ImageView locationImage = (ImageView) view
				.findViewById(R.id.location_image);
		locationImage.setOnClickListener(this);

		getLocationText = (TextView) view.findViewById(R.id.get_location);
		getLocationText.setOnClickListener(this);

		healthReportText = (TextView) view.findViewById(R.id.health_report);
		yesterdayStateText = (TextView) view
				.findViewById(R.id.yesterday_data_state);
		healthReportText.setOnClickListener(this);

		alarmImage = (ImageView) view.findViewById(R.id.alarm_image);

		healthReportLayout = (LinearLayout) view
				.findViewById(R.id.health_report_layout);

		locationInfoText = (TextView) view.findViewById(R.id.location_info);
		locationTimeText = (TextView) view.findViewById(R.id.location_time);

		todayManAlertText = (TextView) view.findViewById(R.id.today_man_alert);
		fallOverText = (TextView) view.findViewById(R.id.fall_over);
		totalAdornText = (TextView) view.findViewById(R.id.total_adorn);

		topNoticeText = (TextView) view.findViewById(R.id.top_notice);

		alarmNotBindText = (TextView) view.findViewById(R.id.alarm_notbind);

		cancelButton = (TextView) view.findViewById(R.id.bt_family_quxiao);
		cancelButton.setOnClickListener(this);

		yesterdayDataLayout = (RelativeLayout) view
				.findViewById(R.id.yesterday_data_state_layout);

		totalAdornLayout = (RelativeLayout) view
				.findViewById(R.id.total_adorn_layout);

		alertLayout = (RelativeLayout) view.findViewById(R.id.alert_layout);

		yesterdayDataLayout.setOnClickListener(this);
		totalAdornLayout.setOnClickListener(this);
		alertLayout.setOnClickListener(this);
	}

	private void loadData() {
		((FamilyItemActivity) getActivity()).setCallback(this);

		// 设备码
		privateId = ((FamilyItemActivity) getActivity()).getMobile();

		currentId = ((FamilyItemActivity) getActivity()).getHealthScore();

		alarmDate = ((FamilyItemActivity) getActivity()).getCurrentDate();

		// Yesterday is now minus 86,400,000 ms (1000*60*60*24, which still fits in an int),
		// formatted as year-month-day.
		yesterdayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(
				new Date().getTime() - 1000 * 60 * 60 * 24));

		String note = ((FamilyItemActivity) getActivity()).getNote();
		if (!TextUtils.isEmpty(note)) {
			// The note is read as epoch milliseconds, and a non-numeric note makes Long.parseLong
			// throw. If it lies 3,600,000 ms in the past, 3,600,000 < 86,400,000 and the first-day
			// notice is shown.
			if (new Date().getTime() - Long.parseLong(note) < 1000 * 60 * 60 * 24) {
				topNoticeText.setText("设备佩戴一天后，小妙就会将老人的作息日报派发给你哦");
			}
		}

		refreshDevice(true);
	}

	/**
	 * With isInit true the state is updated directly; otherwise the host's loadData is asked to
	 * reload with code 12 and no request is started here.
	 */
	public void refreshDevice(boolean isInit) {
		if (!isInit) {
			((FamilyItemActivity) getActivity()).loadData(secondCode);
		} else {
			updateDeviceState(isInit);
		}
	}

	public void updateDeviceState(boolean isInit) {

		// Reread on every call, so a device bound since loadData is picked up.
		privateId = ((FamilyItemActivity) getActivity()).getMobile();

		if (TextUtils.isEmpty(privateId)) {
			showUnbound();
			Toast.makeText(getActivity(), "未绑定设备", Toast.LENGTH_SHORT).show();
			// On first load an unbound device stops here; a pull refresh falls through and still
			// starts the requests.
			if (isInit) {
				return;
			}

		} else {
			getLocationText.setText("查询位置");
			locationTimeText.setVisibility(View.VISIBLE);

			healthReportText.setVisibility(View.VISIBLE);
			// Replaces the fragment itself, which showUnbound installs as this layout's listener.
			healthReportLayout.setOnClickListener(new LayoutClickListener(this));
		}

		if (!this.appContext.isNetworkConnected()) {
			Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
		} else {
			if (isInit) {
				// The dialog is shown only on first load and only with a network.
				progressDialog.show();
			}
		}
		// Of the three tasks started below, only NetworkStatusTask receives this flag.
		boolean hasNetWork = this.appContext.isNetworkConnected();

		// 开始线程获取静态数据
		startRequest(hasNetWork, secondCode);
		startNetworkRequest(hasNetWork, thirdCode);
		startReportRequest(hasNetWork, fourthCode);

	}

	public void showUnbound() {
		locationInfoText.setText("未监测");
		locationTimeText.setVisibility(View.GONE);
		yesterdayStateText.setText("未监测");
		topNoticeText.setText("陪伴是对父母最好的关爱，E伴老人行为记录仪——让关爱更轻松");
		alarmNotBindText.setVisibility(View.VISIBLE);
		alarmImage.setVisibility(View.GONE);
		totalAdornText.setText("未监测");

		getLocationText.setText("服务未开启");

		healthReportText.setVisibility(View.INVISIBLE);
		// With the fragment as listener, a tap here reaches the health_report_layout case of
		// onClick and opens device binding.
		healthReportLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.location_image:
		case R.id.get_location:
			if (!TextUtils.isEmpty(privateId)) {
				Intent intent = new Intent(getActivity(),
						FamilyLocationInfoActivity.class);
				// Without locationData the location screen still opens, only without these extras.
				if (locationData != null) {
					intent.putExtra("location_data", locationData.toString());
					intent.putExtra("date", alarmDate);
					// 设备码
					intent.putExtra("private_id", privateId);
					intent.putExtra("currentId", currentId);
					// 头像
					intent.putExtra("headImage", memberInfo.getHeadImage());

				}
				getActivity().startActivity(intent);
			}

			break;

		case R.id.bt_family_quxiao:
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle(R.string.app_familylove_cancel);
			builder.setPositiveButton(R.string.sure,
					new CancelConfirmListener2(this));
			builder.setNegativeButton(R.string.cancle,
					new CancelDismissListener(this));
			builder.show();
			break;

		// Reached only after showUnbound has made the fragment this layout's listener; once a
		// device is bound LayoutClickListener handles the taps.
		case R.id.health_report_layout:
			// 跳转到设备绑定
			Intent healthIntent = new Intent();
			healthIntent.setClass(getActivity(), EBanDeviceBindingActivity.class);
			healthIntent.putExtra("currentId", currentId);
			healthIntent.putExtra("nickName", memberInfo.getNickName());
			startActivity(healthIntent);
			break;

		case R.id.health_report:
			// 健康报告
			if (!TextUtils.isEmpty(privateId)) {
				Intent healthReportIntent = new Intent(getActivity(),
						FamilyHealthReportDateDetailActivity.class);
				healthReportIntent.putExtra("privateId", privateId);
				healthReportIntent.putExtra("currentId", currentId);
				healthReportIntent.putExtra("isReadYesterDay", true);// 是否读取昨天的数据
				getActivity().startActivity(healthReportIntent);
			}
			break;

		case R.id.yesterday_data_state_layout: {
			// 跳转到行为数据展示页面
			if (!TextUtils.isEmpty(privateId)) {
				Intent dateIntent = new Intent(getActivity(),
						FamilyBehaviorDataActivity.class);
				dateIntent.putExtra("privateId", privateId);
				dateIntent.putExtra("currentId", currentId);
				if (workResetInfo != null) {
					dateIntent.putExtra("mWorkReset", workResetInfo.toString());
				}
				getActivity().startActivity(dateIntent);
			}

		}
			break;

		case R.id.alert_layout: {
			if (!TextUtils.isEmpty(privateId)) {
				Intent alarmIntent = new Intent(getActivity(),
						FamilyAlarmListActivity.class);
				alarmIntent.putExtra("privateId", privateId);
				alarmIntent.putExtra("currentId", currentId);
				alarmIntent.putExtra("alarm_date", alarmDate);
				if (alarmInfo != null) {
					alarmIntent.putExtra("alarmInfo", alarmInfo.toString());
				}
				getActivity().startActivity(alarmIntent);
			}

		}
			break;

		default:
			break;
		}
	}

	private void startRequest(boolean hasNetWork, int code) {
		// Each call makes a fresh Thread, so repeated refreshes can run overlapping requests.
		Thread reportThread = new Thread(new ReportRequestTask2(this, code));
		reportThread.start();
	}

	final void startLocationRequest(boolean hasNetWork, int code) {
		Thread locationThread = new Thread(
				new LocationRequestTask(this, code));
		locationThread.start();
	}

	private void startNetworkRequest(boolean hasNetWork, int code) {
		Thread networkThread = new Thread(new NetworkStatusTask(this,
				hasNetWork, code));
		networkThread.start();
	}

	private void startReportRequest(boolean hasNetWork, int code) {
		Thread networkThread = new Thread(new ConnectionRequestTask(this, code));
		networkThread.start();

	}

	public void startLoadThread(int field, String json) {
		DataRequestThread2 thread = new DataRequestThread2(this, json, field);
		thread.start();
	}

	@SuppressLint("NewApi")
	Handler handler = new FragmentHandler2(this);

	/**
	 * Copies position and position_time from each entry of the first element's positionArray into
	 * the two text views, so the last readable entry's text remains. A JSONException on one entry
	 * is printed and the loop goes on, which can pair one entry's position with an earlier entry's
	 * time. The returned point is the fixed default, not built from the data.
	 */
	public GeoPoint updateLocationInfo() {
		// 默认北京天安门广场
		GeoPoint center = new GeoPoint(39933859, 116400191);
		if (locationData != null && locationData.length() > 0) {
			JSONObject jsonObject1 = locationData.optJSONObject(0);
			JSONArray nounsArray = jsonObject1.optJSONArray("positionArray");
			if (nounsArray != null && nounsArray.length() > 0) {
				for (int i = 0; i < nounsArray.length(); i++) {
					try {
						JSONObject locationObject = (JSONObject) nounsArray
								.get(i);
						locationInfoText.setText(locationObject
								.getString("position"));
						locationTimeText.setText(locationObject
								.getString("position_time"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return center;
	}

	@Override
	public void onRefresh() {
		// Same path as first load, minus the progress dialog and the early return for an unbound
		// device.
		updateDeviceState(false);
	}
}
