/*
 * Shows one user's blood pressure page. It inflates the layout, fills a scrolling date chart from
 * the parallel value arrays, and wires the buttons and dialogs. analyzeResult sorts a reading into
 * normal or abnormal, colors the values, saves per-user task flags and may open the abnormal
 * dialog. The dialogs are created once in onCreateView and reused, and the static flags are shared
 * with other classes. onCreate registers two receivers that onDestroy must unregister, and
 * onCreateView needs non-null arguments before readArguments runs and initViews before initChart.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.velsaro.app.bean.BloodPressureBean;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.common.DateUtil;
import net.torvero.app.AppContext;
import net.torvero.util.ApiSigner;
import net.torvero.util.TaskBean;
import cn.garrotro.miao.ui.registeringservice.RegisteringServiceActivity;

/**
 * One onClick method serves the refresh icon and every dialog view that is given this as its
 * listener, choosing the action by view id; DateScrollView calls back into onCallBack and
 * onReportClick.
 */
public class BloodpressureState extends Fragment implements
		OnClickListener, DateScrollView.OnCallBackClickListener {
	private LayoutInflater inflater;
	private Activity activity;
	private View rootView;

	Context context;
	AppContext appContext;
	RelativeLayout rootLayout;
	View horizontalScrollView;
	RelativeLayout container;
	DateScrollView scrollView;

	ProgressDialog loadingDialog;

	private TextView manualInputText, personalText;

	TextView deviceNameText, reportTipText,
			reportHighPressureText,reportLowPressureText,
			reportHeartRateText, reportPressureGapText, reportTrendText,
			todayTimeText, checkReportText;

	TextView highPressureText,lowPressureText,heartRateText;

	private LinearLayout deviceLinkLayout, transferReportLayout, planLayout;

	LinearLayout reportLayout, pressureLevelLayout;

	private ImageView freshView, heartRateIcon,
			highPressureIcon, lowPressureIcon;

	ImageView arrowIcon;

	ImageView connectIcon;

	ImageView reportIcon1, reportIcon2, reportIcon3, reportIcon4, reportIcon5,
			reportIcon6, reportIcon7, reportIcon8, reportIcon9, reportIcon10;

	/**
	 * Taken from the default adapter in onCreateView; the connect and close actions disable it
	 * through this field.
	 */
	private BluetoothAdapter bluetoothAdapter;

	/**
	 * Each dialog is built empty in onCreateView; the show methods attach a freshly inflated
	 * content view before showing it.
	 */
	AlertDialog deviceFoundDialog, connectSucceedDialog,connectingDialog,  renewDialog;

	private AlertDialog abnormalDialog;

	ImageView connectSucceedIcon, connectingCloseIcon, deviceCloseIcon;

	private Bundle arguments;

	/**
	 * The parallel chart arrays start with one placeholder point each, so index 0 of every array
	 * describes the same point; initChart hands them to the scroll view by reference through
	 * fromZh.
	 */
	int[] highValues = { 0 };
	int[] lowValues = { 0 };
	int[] speedValues = { 0 };
	String[] dateValues = { "2014-06-01" };
	String[] timeValues = { "                " };
	String[] level1 = { "3" };
	String[] level2 = { "2" };
	String[] level3 = { "1" };

	/**
	 * Maps the keys "time", "hight", "low", "speed" and "level1" to "level3" onto the arrays
	 * above; dateValues is not put in the map.
	 */
	Map<String, Object> fromZh = null;
	UserInfoBean bean;
	/**
	 * analyzeResult reads characters 5 to 7 and 8 to 10 as month and day, so the value must start
	 * in the form yyyy-MM-dd; for "2014-06-01" it yields "06" and "01".
	 */
	public String uploadtime = "";

	String tempTimeY;
	String tempTimeZ;
	String tempStr;
	String tempText;
	String tempValue;

	private static final String PAGE_NAME = "BloodpressureState";
	/**
	 * Static, so one value is shared by every instance of this fragment and by any class that
	 * reads it.
	 */
	public static boolean isFirstVisit = true;// 是否是第一次进入该fragment
	public static boolean connectDialogShown = false;
	public static boolean isResetPending = false;

	/**
	 * Parsed from the "isrefresh" argument, falling back to 0 when DateUtil.toInt cannot use it.
	 */
	private int refreshMode = 0;
	private int lastState = -1;

	private static final int ZERO_VALUE = 0;

	private final static int REQUEST_CODE_BLOOD = 105;
	private final static int REQUEST_CODE_HISTORY = 106;

	public static final int REQUEST_LOAD_DATA = 1111;
	public static final int REQUEST_REFRESH_DATA = 2222;
	public static final int REQUEST_CODE_RENEW = 110;
	public static final int REQUEST_CODE_REPORT = 111;

	public boolean isNeedLoad = false;
	boolean isFirstLoad = true;
	/**
	 * Set to true when the connecting dialog finds Bluetooth on and turns it off; onResume then
	 * reloads only if the adapter is enabled again.
	 */
	boolean isReconnecting;
	boolean isConnectCancelled = false;

	/**
	 * Once the disconnect broadcast sets this, showRenewDialog stops showing the dialog until the
	 * refresh icon clears the flag.
	 */
	protected boolean isRenewDismissed = false;

	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Registered in onCreate for ACL disconnect events; it uses renewDialog, which exists only
	 * after onCreateView has run.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			isRenewDismissed = true;
			renewDialog.dismiss();
		}
	};

	/**
	 * Reads "recieveStat" with -1 as the default, so a missing extra dismisses the dialog just
	 * like -1 or 1; a value of 2 dismisses only while the adapter is enabled, and any other value
	 * is ignored.
	 */
	private BroadcastReceiver mReceiver1 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			int bluetoothServiceStat = intent.getIntExtra("recieveStat", -1);

			if (bluetoothServiceStat == 1) {
				connectingDialog.dismiss();
			} else if (bluetoothServiceStat == -1) {
				connectingDialog.dismiss();
			} else if (bluetoothServiceStat == 2) {
				if (bluetoothAdapter.isEnabled()) {
					connectingDialog.dismiss();
				}
			}
		}
	};

	/**
	 * Click timestamps in milliseconds; a handler returns early when less than 2000 ms have passed
	 * since the last accepted click.
	 */
	long lastClickTime = 0;
	long lastBloodPressureClickTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		this.getActivity().registerReceiver(mReceiver, filter);

		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("Buletooth37ServiceBroadcast");
		this.getActivity().registerReceiver(mReceiver1, filter1);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// A visible page clears the load request that readArguments raised.
		if (isVisibleToUser && isNeedLoad) {
			isNeedLoad = false;

		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null bundle leaves arguments unset, and readArguments and initViews dereference it, so
		// this fragment must be created with arguments.
		Bundle bundle = getArguments();
		if (bundle != null) {
			arguments = bundle;
		}
		readArguments();
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.bloodpressure1, null);

		context = container.getContext();
		context = this.getActivity();
		appContext = (AppContext) context.getApplicationContext();

		// Created before initViews and analyzeResult, which attach listeners to these dialogs and
		// show them.
		connectingDialog = new AlertDialog.Builder(getActivity()).create();
		deviceFoundDialog = new AlertDialog.Builder(getActivity()).create();
		connectSucceedDialog = new AlertDialog.Builder(getActivity()).create();
		abnormalDialog = new AlertDialog.Builder(getActivity()).create();
		renewDialog = new AlertDialog.Builder(getActivity()).create();

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		bluetoothAdapter.disable();

		loadingDialog = new ProgressDialog(getActivity());
		loadingDialog.setMessage("正在加载，请稍后！");
		loadingDialog.setCanceledOnTouchOutside(false);

		// initViews must come first, because initChart adds the chart to rootLayout, which
		// initViews looks up. initHandler must run before loadData so that dataHandler is not null
		// when it is passed on.
		initViews();
		initChart();
		initHandler();
		loadData();


		return rootView;
	}

	/**
	 * Queries the "dayxueyalist" data for page 0 with cache time 0; the flag is 2 for a logged-in
	 * user and 1 otherwise.
	 */
	final void loadData() {
		loadDataInBackground(true, REQUEST_LOAD_DATA);
		if (appContext.isLogin()) {
			queryDataAsync("dayxueyalist", 0, dataHandler, 2, 0);
		} else if (!appContext.isLogin()) {
			queryDataAsync("dayxueyalist", 0, dataHandler, 1, 0);
		}
	}

	ArrayList<com.github.mikephil.charting.data.Entry> entries = new ArrayList<com.github.mikephil.charting.data.Entry>();


	int index = 0;
	public float currentValue = 0;

	private void loadDataInBackground(final boolean b, final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {

			}
		}).start();
	}

	/**
	 * Starts no thread when offline and only shows a short toast asking the user to connect to the
	 * network.
	 */
	protected void requestServerData(String date, final String uploadtime) {
		if (appContext.isNetworkConnected()) {
			Thread mThread = new Thread(new Runnable() {

				@Override
				public void run() {
				}
			});
			mThread.start();
		} else {
			Toast.makeText(appContext, "请先连接网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Raises isNeedLoad, resets the shared user bean's status to 0 and copies uploadtime, which
	 * stays null if the argument is absent.
	 */
	public void readArguments() {
		isNeedLoad = true;
		refreshMode = DateUtil.toInt(arguments.getString("isrefresh"), 0);

		bean = UserInfoBean.getInstance();
		bean.setStatus(ZERO_VALUE);
		uploadtime = arguments.getString("uploadtime");
	}

	private boolean isPressureAbnormal, isHeartAbnormal;
	private String analysisText = "";

	/**
	 * Does nothing while the connecting or abnormal dialog is already up, or while
	 * Bloodpressure.wizardShown is set; otherwise it closes the device-found dialog and marks the
	 * connect dialog as shown.
	 */
	final void showConnectingDialog() {
		if (connectingDialog.isShowing() || abnormalDialog.isShowing()
				|| Bloodpressure.wizardShown) {
			return;
		}
		deviceFoundDialog.dismiss();
		connectDialogShown = true;
		View view = inflater.inflate(R.layout.bluetooth_connecting_dialog, null);
		connectingDialog.setView(view);
		connectingDialog.setCancelable(false);

		connectingCloseIcon = (ImageView) view
				.findViewById(R.id.iv_connectingclose);
		connectingCloseIcon.setOnClickListener(this);

		// Runs only once the dialog is on screen: an adapter in STATE_ON is disabled and
		// isReconnecting is set, and onResume later uses that flag.
		connectingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface arg0) {
				BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
				isReconnecting = false;
				if (mAdapter != null) {
					int stat = mAdapter.getState();
					if (stat == BluetoothAdapter.STATE_ON) {
						mAdapter.disable();
						isReconnecting = true;
					}
				}
			}
		});
		connectingDialog.show();
	}

	/**
	 * Each call replaces rootLayout's children with a new DateScrollView fed from fromZh, placed
	 * with a 22 dp left margin and full width and height.
	 */
	private void initChart() {
		horizontalScrollView = LayoutInflater.from(getActivity()).inflate(
				R.layout.horizontal_scroll_view, null);
		container = (RelativeLayout) horizontalScrollView
				.findViewById(R.id.container);
		scrollView = new DateScrollView(getActivity());
		scrollView.setOnCallBackClick(this);
		fromZh = new HashMap<String, Object>();
		fromZh.put("time", timeValues);
		fromZh.put("hight", highValues);
		fromZh.put("low", lowValues);
		fromZh.put("speed", speedValues);
		fromZh.put("level1", level1);
		fromZh.put("level2", level2);
		fromZh.put("level3", level3);
		scrollView.setDate(fromZh);
		container.removeAllViews();
		container.addView(scrollView);
		rootLayout.removeAllViews();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.topMargin = 0;
		layoutParams.leftMargin = DateScrollView.dip2px(context, 22);
		layoutParams.bottomMargin = 0;
		rootLayout.addView(horizontalScrollView, layoutParams);
	}

	@SuppressLint("NewApi")
	public void initViews() {
		rootLayout = (RelativeLayout) rootView.findViewById(R.id.layout);

		pressureLevelLayout=(LinearLayout) rootView.findViewById(R.id.xueya_jiedu);
		highPressureText = (TextView) rootView.findViewById(R.id.gao_ya);
		lowPressureText = (TextView) rootView.findViewById(R.id.di_ya);
		heartRateText = (TextView) rootView.findViewById(R.id.xin_lv);
		todayTimeText = (TextView) rootView.findViewById(R.id.tody_time);
		deviceNameText = (TextView) rootView.findViewById(R.id.device_name);
		reportTipText = (TextView) rootView.findViewById(R.id.baogao_tip);
		checkReportText = (TextView) rootView.findViewById(R.id.chakan);
		personalText = (TextView) rootView.findViewById(R.id.ge_ren);
		connectIcon = (ImageView) rootView.findViewById(R.id.iv_connect);
		heartRateIcon = (ImageView) rootView.findViewById(R.id.iv_xin);
		highPressureIcon = (ImageView) rootView.findViewById(R.id.iv_gao);
		lowPressureIcon = (ImageView) rootView.findViewById(R.id.iv_di);
		arrowIcon = (ImageView) rootView.findViewById(R.id.iv_jiantou);
		freshView = (ImageView) rootView.findViewById(R.id.fresh_view);
		freshView.setOnClickListener(this);
		reportLayout = (LinearLayout) rootView.findViewById(R.id.baogao);
		planLayout = (LinearLayout) rootView.findViewById(R.id.xueya_fangan);

		deviceNameText.setText("绑定设备");
		connectIcon.setVisibility(View.GONE);


		reportLayout.setVisibility(View.GONE);

		// A disabled view does not fire its click listener, so the abnormal-dialog click below
		// only works once the layout is enabled again.
		pressureLevelLayout.setEnabled(false);
		checkReportText.setText("您今天还没有测量血压，小妙是无法为您解读的哦！");
		checkReportText.setTextColor(0xff898989);
		arrowIcon.setImageResource(R.drawable.xueya_jiedu_shang);
		arrowIcon.setVisibility(View.GONE);


		// Any non-empty "fromGeRen" argument shows uploadtime in the personal text; a null
		// uploadtime shows as "null ".
		String tempTime = arguments.getString("fromGeRen", "");// 是否获取个人的数据
		if (!tempTime.equals("")) {
			personalText.setText(uploadtime + " ");
		}


		reportIcon1 = (ImageView) rootView.findViewById(R.id.iv1_1);
		reportIcon2 = (ImageView) rootView.findViewById(R.id.iv1_2);
		reportIcon3 = (ImageView) rootView.findViewById(R.id.iv1_3);
		reportIcon4 = (ImageView) rootView.findViewById(R.id.iv1_4);
		reportIcon5 = (ImageView) rootView.findViewById(R.id.iv1_5);
		reportIcon6 = (ImageView) rootView.findViewById(R.id.iv1_6);

		reportIcon7 = (ImageView) rootView.findViewById(R.id.iv2_1);
		reportIcon8 = (ImageView) rootView.findViewById(R.id.iv2_2);
		reportIcon9 = (ImageView) rootView.findViewById(R.id.iv2_3);
		reportIcon10 = (ImageView) rootView.findViewById(R.id.iv3);

		reportHighPressureText = (TextView) rootView.findViewById(R.id.baogao_gaoya);
		reportLowPressureText = (TextView) rootView.findViewById(R.id.baogao_diya);
		reportHeartRateText = (TextView) rootView.findViewById(R.id.baogao_xinlv);
		reportPressureGapText = (TextView) rootView.findViewById(R.id.baogao_yacha);
		reportTrendText = (TextView) rootView.findViewById(R.id.baogao_qushi);

		deviceLinkLayout = (LinearLayout) rootView.findViewById(R.id.lianjie_shebei);
		// Tapping the device-link area only reloads the data.
		deviceLinkLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				loadData();
			}
		});

		manualInputText = (TextView) rootView.findViewById(R.id.shoudong_shuru);
		manualInputText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity, not this fragment, starts the manual input screen, so the result
				// for REQUEST_CODE_BLOOD goes to the host activity's onActivityResult.
				Intent intentBlood = new Intent(getActivity(),
						InputData.class);
				intentBlood.putExtra("isAdd", 1);
				getActivity().startActivityForResult(intentBlood,
						REQUEST_CODE_BLOOD);

			}
		});

		pressureLevelLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Ignores taps that come within 2 seconds of the last accepted one.
				if (System.currentTimeMillis() - lastBloodPressureClickTime < 2000) {
					return;
				}
				lastBloodPressureClickTime = System.currentTimeMillis();

				// Uses the flags from the latest analyzeResult call; before any call both are
				// false, so nothing opens.
				if (isHeartAbnormal || isPressureAbnormal) {
					abnormalDialog.show();
				}
			}
		});

		transferReportLayout = (LinearLayout) rootView
				.findViewById(R.id.xueya_zhuanshubaogao);
		transferReportLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});


	}

	TextView renewTextView;

	/**
	 * Inflates a new content view on every call, so renewTextView always points at the view
	 * currently set on the dialog.
	 */
	protected void showRenewDialog() {
		View view = inflater.inflate(R.layout.bp_renew_dialog, null);
		renewDialog.setView(view);
		renewDialog.setCancelable(false);
		ImageView closeImageView = (ImageView) view.findViewById(R.id.iv_close);
		// This close icon has its own listener, so the iv_close case in onClick never handles it.
		closeImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				renewDialog.dismiss();
			}
		});
		Button renewButton = (Button) view.findViewById(R.id.tv_renew);
		renewTextView = (TextView) view.findViewById(R.id.tv1);
		renewButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Shares lastClickTime only with itself; taps within 2000 ms of the last accepted
				// tap are dropped.
				if(System.currentTimeMillis()-lastClickTime<2000){
					return;
				}
				lastClickTime=System.currentTimeMillis();

				// With no network the dialog stays open, and since it cannot be cancelled only the
				// close icon or the disconnect broadcast removes it.
				if (appContext.isNetworkConnected()) {
					renewDialog.dismiss();
				}
			}
		});

		if (!isRenewDismissed) {
			renewDialog.show();
		}
	}

	public void initHandler() {
		dataHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};
	}

	protected void requestData(int requestCode, int historyID) {
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
			}
		});
		mThread.start();
	}

	Handler dataHandler;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	/**
	 * Thresholds in mmHg and beats per minute. Systolic under 90 or over 139, diastolic under 60
	 * or over 89, and a rate under 60 or over 100 count as abnormal. Task flags use 140 and 90
	 * instead, so a systolic of 139.5 is colored abnormal but sets no task. The state is loaded
	 * and saved per login uid.
	 */
	final void analyzeResult(float hight1,float lower,float speed) {
		isPressureAbnormal = false;
		isHeartAbnormal = false;
		TaskBean task = ApiSigner.getTaskState(activity, "" + (appContext.getLoginUid()));

		// 根据测量值更新高压/低压任务状态
		if (hight1 >= 140f || lower >= 90f) {
			task.taskMap.put(ApiSigner.TASK_HIGH_PRESSURE, "1");
			task.taskMap.put(ApiSigner.TASK_LOW_PRESSURE, "0");
			task.taskMap.put(ApiSigner.TASK_HIGH_PRESSURE + "NEXT_TASK", "4001");
		}
		if (hight1 < 90.0f || lower < 60.0f) {
			task.taskMap.put(ApiSigner.TASK_LOW_PRESSURE, "1");
			task.taskMap.put(ApiSigner.TASK_HIGH_PRESSURE, "0");
			task.taskMap.put(ApiSigner.TASK_LOW_PRESSURE + "NEXT_TASK", "4008");
		}

		ApiSigner.saveTaskState(activity, "" + (appContext.getLoginUid()), task);//存储指定的某个用户的完成状态

		if (hight1 < 90.0f || hight1 > 139f) {
			isPressureAbnormal = true;

			highPressureText.setTextColor(0xffff9a02);
			highPressureIcon.setImageResource(R.drawable.shousuoya_small_2x);
		} else {
			highPressureText.setTextColor(0xffa8d322);
			highPressureIcon.setImageResource(R.drawable.shousuoya1);
		}

		if (lower < 60.0f || lower > 89f) {
			isPressureAbnormal = true;

			lowPressureText.setTextColor(0xffff9a02);
			lowPressureIcon.setImageResource(R.drawable.xueya1_small_2x);
		} else {
			lowPressureText.setTextColor(0xffa8d322);
			lowPressureIcon.setImageResource(R.drawable.shuzhangya1);
		}

		if (speed < 60f || speed > 100f) {
			isHeartAbnormal = true;

			heartRateText.setTextColor(0xffff9a02);
			heartRateIcon.setImageResource(R.drawable.xinlv2);
		} else {
			heartRateText.setTextColor(0xffa8d322);
			heartRateIcon.setImageResource(R.drawable.xinlv1);
		}

		// Throws if uploadtime is null or shorter than 10 characters.
		String month = uploadtime.substring(5, 7);
		String day = uploadtime.substring(8, 10);

		// When neither flag is set, analysisText keeps the text from the previous abnormal
		// reading. For example, 150/95 with a rate of 72 picks the pressure-only format.
		if (isPressureAbnormal && isHeartAbnormal) {
			analysisText = String.format("%s月%s日我的心率%d次/分，我的高压%dmmHg，低压%dmmHg，麻烦医生帮我看看是否正常？", month, day,(int)speed, (int)hight1,(int)lower );
		} else if (isPressureAbnormal) {
			analysisText = String.format("%s月%s日我的高压%dmmHg，低压%dmmHg，麻烦医生帮我看看是否正常？", month, day,(int) hight1, (int)lower);
		} else if (isHeartAbnormal) {
			analysisText = String.format("%s月%s日我的心率%d次/分，麻烦医生帮我看看是否正常？", month,day, (int)speed);
		}

		// Abnormal pressure always prepares the dialog, but an abnormal heart rate alone does so
		// only when the wizard is not shown. The dialog stays hidden once the "isClose" preference
		// in "close" is true, which the ms_blood_delete action sets and nothing in this class
		// clears.
		if (isPressureAbnormal
				|| (isHeartAbnormal && !Bloodpressure.wizardShown)) {
			Boolean isClosed = activity.getSharedPreferences("close", Context.MODE_PRIVATE).getBoolean("isClose", false);
			abnormalDialog.setCanceledOnTouchOutside(false);
			View view = inflater.inflate(R.layout.ms_yi_chang_dialog, null);
			abnormalDialog.setView(view);
			view.findViewById(R.id.yisheng_zixun).setOnClickListener(this);
			view.findViewById(R.id.yuyue_jiuyi).setOnClickListener(this);
			view.findViewById(R.id.jiuyuan_fuwu).setOnClickListener(this);
			view.findViewById(R.id.ms_blood_delete).setOnClickListener(this);

			if (!isClosed) {
				abnormalDialog.show();
			}
		}
	}

	/**
	 * Each call starts its own thread with the data type, page, result handler, login flag and
	 * cache time.
	 */
	final void queryDataAsync(final String data_type, final int page,
							  final Handler handler, final int normalFlag,
							  final int cacheTime) {
		new Thread() {
			@Override
			public void run() {
			}
		}.start();
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(mReceiver);
		getActivity().unregisterReceiver(mReceiver1);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PAGE_NAME);

	}

	@Override
	public void onResume() {
		super.onResume();
		if (isReconnecting) {
			if (bluetoothAdapter.isEnabled()) {
				loadData();
			} else {
				connectingDialog.dismiss();
			}
		} else {
			loadData();
		}
		MobclickAgent.onPageStart(PAGE_NAME);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.fresh_view:


				// Refresh clears all connection and renew flags, including the static reset flag,
				// so later dialogs and reconnects behave as on a fresh start.
				isReconnecting = false;
				isResetPending = false;
				isConnectCancelled = false;
				isRenewDismissed = false;

				loadData();

				break;
			case R.id.ms_blood_delete:


				// Persists the close choice with a synchronous commit, which turns off the
				// abnormal dialog for all later readings.
				abnormalDialog.dismiss();
				SharedPreferences preferences = context.getSharedPreferences(
						"close", Context.MODE_PRIVATE);
				if (preferences != null) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("isClose", true);
					editor.commit();
				}
				break;
			// Marks the connect as cancelled by the user, then closes the dialog and turns
			// Bluetooth off.
			case R.id.iv_connectingclose:
				isConnectCancelled = true;
				connectingDialog.dismiss();
				bluetoothAdapter.disable();
				break;
			case R.id.iv_connectsucceed_close:
				connectSucceedDialog.dismiss();
				break;
			case R.id.yisheng_zixun:


				// Sends the text from the latest abnormal reading as "content" to the consultation
				// screen.
				intent.setClass(getActivity(), ChunyuDoctor.class);
				intent.putExtra("content", analysisText);
				startActivity(intent);
				abnormalDialog.dismiss();
				break;
			case R.id.yuyue_jiuyi:

				abnormalDialog.dismiss();
				Intent intent1 = new Intent(getActivity(),
						RegisteringServiceActivity.class);
				getActivity().startActivity(intent1);
				break;
			case R.id.jiuyuan_fuwu:
				abnormalDialog.dismiss();
				break;
			// Closing the device-found dialog clears the static shown flag and turns Bluetooth
			// off.
			case R.id.iv_close:


				connectDialogShown = false;
				bluetoothAdapter.disable();
				deviceFoundDialog.dismiss();
				break;
			// Reloads, then swaps the device-found dialog for the connecting dialog;
			// showConnectingDialog still returns early if the abnormal dialog is showing or the
			// wizard is shown.
			case R.id.btn_connect:
				loadData();
				deviceFoundDialog.dismiss();
				showConnectingDialog();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCallBack(final float hight, final float speed, final int position, final boolean isTransalteX) {
		scrollView.updatePosition(isTransalteX, hight, speed, position);
		scrollView.invalidate();
	}

	@Override
	public void onReportClick(final BloodPressureBean bean) {
		Intent intent_pinpu = new Intent(getActivity(), Bloodpressure_Report.class);
		intent_pinpu.putExtra("hight", "" + bean.getHight());
		intent_pinpu.putExtra("low", "" + bean.getLow());
		intent_pinpu.putExtra("speed", "" + bean.getSpeed());
		intent_pinpu.putExtra("time", "" + bean.getTime());
		intent_pinpu.putExtra("bl", "" + bean.getBl());
		intent_pinpu.putExtra("hl", "" + bean.getHl());
		intent_pinpu.putExtra("bt", "" + bean.getBt());
		getActivity().startActivity(intent_pinpu);
	}

	final void loadHistory() {
		new Thread(new Runnable() {
			@Override
			public void run() {
			}
		}).start();
	}
}
