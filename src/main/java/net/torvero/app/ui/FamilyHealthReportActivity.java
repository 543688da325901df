package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import java.util.ArrayList;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 健康报告界面
 * 
 */
@SuppressLint("NewApi")
public class FamilyHealthReportActivity extends BaseFragmentActivity implements
		HeaderView.OnHeaderViewListener {
	/**
	 * 顶部标题栏
	 */
	private HeaderView headerView;
	/**
	 * 日报按钮
	 */
	private RadioButton dayRadio;
	/**
	 * 日报未读提醒
	 */
	private TextView dayBadge;
	/**
	 * 月报未读提醒
	 */
	private TextView monthBadge;
	/**
	 * 月报按钮
	 */
	private RadioButton monthRadio;
	/**
	 * 日报/月报切换按钮组
	 */
	private RadioGroup radioGroup;
	private FragmentManager fragmentManager;
	private HealthDayFragment dayFragment;
	private HealthMounthFragment monthFragment;
	String privateId;
	String currentId;
	ProgressDialog progressDialog;
	AppContext appContext;
	int tabType = 1;
	int maxCount = 100;
	/**
	 * 日报数据
	 */
	private JSONArray dayArray = new JSONArray();
	/**
	 * 月报数据
	 */
	private JSONArray monthArray = new JSONArray();
	/**
	 * Static, so the counts outlive this activity and are shared by all its instances; this class
	 * only reads and decrements them.
	 */
	public static int unreadDayCount = 0;
	public static int unreadMonthCount = 0;
	/**
	 * 已读广播
	 */
	private ReportReadReceiver readReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_health_report_layout);
		fragmentManager = getSupportFragmentManager();
		dayFragment = (HealthDayFragment) fragmentManager.findFragmentByTag("day");
		monthFragment = (HealthMounthFragment) fragmentManager.findFragmentByTag("month");
		initViews();
		loadData();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setHeaderViewListener(this);
		headerView.setTitleText("健康报告");
		progressDialog = DialogUtil.createProgressDialog(this);
		dayBadge = (TextView) findViewById(R.id.day_notification);
		monthBadge = (TextView) findViewById(R.id.mounth_notification);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		dayRadio = (RadioButton) findViewById(R.id.health_report_day);
		monthRadio = (RadioButton) findViewById(R.id.health_report_mounth);
		radioGroup.setOnCheckedChangeListener(new ReportCheckedListener(this));
		// Registered here and unregistered in onDestroy; the two must stay paired, or
		// unregisterReceiver throws.
		registerReadReceiver();
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		appContext = (AppContext) getApplicationContext();
		Intent intent = getIntent();
		privateId = intent.getStringExtra("privateId");
		currentId = intent.getStringExtra("currentId");
		// The request below is sent even when offline, with the connectivity state passed along;
		// the progress dialog is shown only when online.
		if (!appContext.isNetworkConnected()) {
			Toast.makeText(this, "网络连接错误", Toast.LENGTH_SHORT).show();
		} else {
			progressDialog.show();
		}
		requestReport(appContext.isNetworkConnected(), dayRequestType, 0);
		// The day tab is checked and shown first.
		dayRadio.setChecked(true);
		showTab(1);
	}

	public void registerReadReceiver() {
		readReceiver = new ReportReadReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(reportAction);
		registerReceiver(readReceiver, filter);
	}

	class ReportReadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (reportAction.equals(intent.getAction())) {
				String readId = intent.getStringExtra("readId");
				String typeTag = intent.getStringExtra("readType");
				Log.i("test", "readId===" + readId);
				// readIds makes each report count once, so a repeated broadcast for the same id
				// never decrements twice.
				if (!readIds.contains(readId)) {
					if ("day".equals(typeTag)) {
						unreadDayCount--;
					} else if ("mounth".equals(typeTag)) {
						unreadMonthCount--;
					}
					// Badges are hidden once a count drops to zero or below, and only their text
					// changes here, so a hidden badge stays hidden.
					if (unreadDayCount > 0) {
						dayBadge.setText("" + unreadDayCount);
					} else {
						dayBadge.setVisibility(View.GONE);
					}
					if (unreadMonthCount > 0) {
						monthBadge.setText("" + unreadMonthCount);
					} else {
						monthBadge.setVisibility(View.GONE);
					}
					readIds.add(readId);
				}
			}
		}
	}

	private final String reportAction = "notifionReportFish";
	private final int dayRequestType = 111;
	private final int monthRequestType = 112;
	/**
	 * 信息已读的Id列表
	 */
	private ArrayList<String> readIds = new ArrayList<String>();

	/**
	 * 在后台线程中获取报告列表信息
	 * 
	 * @param flag
	 * @param type
	 * @param resumCaught
	 */
	final void requestReport(boolean flag, int type, int resumCaught) {
		new Thread(new RequestReportTask(this, type, resumCaught, flag)).start();
	}

	Handler handler = new ReportHandler4(this);

	/**
	 * 处理报告列表信息
	 * 
	 * @param responseArray
	 * @param type
	 */
	public void bindReports(JSONArray responseArray, int type) {
		if (type == 1) {
			// Removing from the end keeps the remaining indices valid while JSONArray.remove
			// shifts elements. That call needs API 19, which the class-level NewApi suppression
			// covers.
			for (int i = dayArray.length() - 1; i >= 0; i--) {
				dayArray.remove(i);
			}
		} else if (type == 2) {
			for (int i = monthArray.length() - 1; i >= 0; i--) {
				monthArray.remove(i);
			}
		}
		// Entries are routed by their own "type" field ("0" day, "1" month), not by the type
		// argument, so the array that was not cleared gets entries appended. Every element must be
		// a JSON object for the cast.
		for (int i = 0; i < responseArray.length(); i++) {
			JSONObject jsonObject = (JSONObject) responseArray.opt(i);
			String typeTag = jsonObject.optString("type");
			if ("0".equals(typeTag)) {
				dayArray.put(jsonObject);
			} else if ("1".equals(typeTag)) {
				monthArray.put(jsonObject);
			}
		}
		Log.i("test", "jsonMounthArray===" + monthArray.length());
		if (unreadDayCount > 0) {
			dayBadge.setVisibility(View.VISIBLE);
			dayBadge.setText("" + unreadDayCount);
		} else {
			dayBadge.setVisibility(View.GONE);
		}
		if (unreadMonthCount > 0) {
			monthBadge.setVisibility(View.VISIBLE);
			monthBadge.setText("" + unreadMonthCount);
		} else {
			monthBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示对应的报告页
	 * 
	 * @param index
	 */
	public void showTab(int index) {
		// Both fragments are hidden first, then the requested one is shown; each is created once
		// and reused. An index other than 1 or 2 leaves both hidden.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 1:
			if (dayFragment != null) {
				transaction.show(dayFragment);
			} else {
				dayFragment = new HealthDayFragment();
				transaction.add(R.id.content, dayFragment, "day");
			}
			break;
		case 2:
			if (monthFragment != null) {
				transaction.show(monthFragment);
			} else {
				monthFragment = new HealthMounthFragment();
				transaction.add(R.id.content, monthFragment, "month");
			}
			break;
		}
		transaction.commit();
	}

	public void hideFragments(FragmentTransaction transaction) {
		if (dayFragment != null) {
			transaction.hide(dayFragment);
		}
		if (monthFragment != null) {
			transaction.hide(monthFragment);
		}
	}

	@Override
	public void onMenuClick() {

	}

	@Override
	public void onReturnClick() {
		finish();
	}

	public String getPrivateId() {
		return privateId;
	}

	public String getCurrentId() {
		return currentId;
	}

	public JSONArray getDayArray() {
		return dayArray;
	}

	public JSONArray getMonthArray() {
		return monthArray;
	}

	public int getUnreadDayCount() {
		return unreadDayCount;
	}

	public int getUnreadMonthCount() {
		return unreadMonthCount;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReadReceiver in initViews.
		unregisterReceiver(readReceiver);
	}
}
