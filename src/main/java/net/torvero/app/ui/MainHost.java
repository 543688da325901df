/*
 * Hosts the app's four main screens as tabs and switches between them with four radio buttons.
 * onCreate records a per-version first-launch flag, builds the tabs, may start the background
 * service, registers a broadcast receiver and prepares the task alert dialog. Intents arriving
 * later through onNewIntent can select a tab by their "from" extra, and the next onResume shows
 * the task alert when the current intent asks for it. Back needs two presses within two seconds to
 * exit. Activity results are handed on to whichever tab activity is shown.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;
import cn.jpush.android.api.JPushInterface;

import net.velsaro.app.service.ServiceManager;
import net.velsaro.app.widget.LevelDialog;
import net.velsaro.app.widget.TabBadge;
import net.torvero.app.AppContext;
import cn.garrotro.miao.baseactivity.AppManager;

public class MainHost extends TabActivity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * onActivityResult hands each result to the activity of the selected tab, but only if that
	 * activity implements this interface.
	 */
	public interface ActivityResultListener {
		void onResult(int requestCode, int resultCode, Intent data);
	}

	/**
	 * Static, so it is shared by every instance. While true, dispatchKeyEvent skips the
	 * double-back exit and gives the back key to the default handling.
	 */
	public static boolean isExitLocked = false;
	/** The web page the home screen hands over (extra "extra_load_url"). */
	public static final String EXTRA_LOAD_URL = "extra_load_url";
	/**
	 * Kept as a field so onNewIntent can put a new "0010" value on the same intent object that was
	 * given to the circle tab.
	 */
	private Intent circleIntent;

	private TabHost tabHost;

	private Button badgeButton;
	private TabBadge badgeHelper;

	private boolean iscut = false;

	private Handler uiHandler = new Handler();

	private RelativeLayout emptyLayout = null;

	/**
	 * Taken from the launching intent's boolean "0010" extra, default false. It is replaced when
	 * onNewIntent receives from == "fromTaskList".
	 */
	private boolean isFromTask = false;

	// 点击关闭的X按钮
	private ImageView closeIcon;
	// 完成的文字
	private TextView knowText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = ((AppContext) getApplication());
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		setContentView(R.layout.main_host_miao);

		// 首次进入标记
		SharedPreferences share = getSharedPreferences("share", MODE_PRIVATE);
		// The key includes the version name, so each installed version has its own flag. With the
		// fallback version it becomes "1.0.0_wizardhome".
		String KEY_FIRST = getVersionName() + "_wizardhome";
		boolean isFirst = share.getBoolean(KEY_FIRST, true);
		// The first launch of a version writes false, so later launches of that version read
		// false.
		if (isFirst) {
			SharedPreferences.Editor edit = share.edit();
			edit.putBoolean(KEY_FIRST, false);
			edit.commit();
		}

		tabHost = getTabHost();
		RadioButton tabo = (RadioButton) this
				.findViewById(R.id.mainhost_rb_index);
		RadioButton tabt = (RadioButton) this
				.findViewById(R.id.mainhost_rb_circle);
		RadioButton tabf = (RadioButton) this
				.findViewById(R.id.mainhost_rb_discover);
		RadioButton tabi = (RadioButton) this
				.findViewById(R.id.mainhost_rb_my);
		
		// All four buttons share this activity as their listener. onCheckedChanged maps each
		// button's id to a tab tag.
		tabi.setOnCheckedChangeListener(this);
		tabo.setOnCheckedChangeListener(this);
		tabt.setOnCheckedChangeListener(this);
		tabf.setOnCheckedChangeListener(this);
		// 新版背景
		if (AppContext.useNewTabStyle) {
			tabi.setBackgroundResource(R.drawable.tab_host_bg_new);
			tabo.setBackgroundResource(R.drawable.tab_host_bg_new);
			tabt.setBackgroundResource(R.drawable.tab_host_bg_new);
			tabf.setBackgroundResource(R.drawable.tab_host_bg_new);
		} else {
			// 初始旧版背景
			tabi.setBackgroundResource(R.drawable.tab_host_bg);
			tabo.setBackgroundResource(R.drawable.tab_host_bg);
			tabt.setBackgroundResource(R.drawable.tab_host_bg);
			tabf.setBackgroundResource(R.drawable.tab_host_bg);
		}
		badgeButton = (Button) this
				.findViewById(R.id.badge_flag_4);
		// The badge sits on the fourth tab's button and is hidden once the "my" tab is selected.
		badgeHelper = new TabBadge(this, badgeButton);

		// The tags "index", "circle", "discover" and "my" must match the strings used by
		// setCurrentTabByTag in onCheckedChanged and onNewIntent.
		tabHost.addTab(tabHost
				.newTabSpec("index")
				.setIndicator("1")
				.setContent(
						new Intent(this, AppMain.class)));

		circleIntent = new Intent(this, QuanZi.class);
		isFromTask = getIntent().getBooleanExtra("0010", false);
		circleIntent.putExtra("0010", isFromTask);
		Log.i("mmm","---isFromTask0---"+isFromTask);

		tabHost.addTab(tabHost
				.newTabSpec("circle")
				.setIndicator("2")
				.setContent(
						circleIntent.addFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP)));

		tabHost.addTab(tabHost
				.newTabSpec("discover")
				.setIndicator("3")
				.setContent(
						new Intent(this, Privatecustom1.class)));

		tabHost.addTab(tabHost
				.newTabSpec("my")
				.setIndicator("4")
				.setContent(
						new Intent(this, NewMyHealth2.class)));

		// The first tab, "index", is shown at start.
		tabHost.setCurrentTab(0);

		// The service is started only when the application context reports it as enabled.
		if (appContext.isServiceEnabled()) {
			ServiceManager.getInstance().start(this, false);
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.garrotro.miao.MOMENT");

		this.resultReceiver = new MainHostMomentReceiver(this);
		// Must stay paired with unregisterReceiver in onDestroy.
		registerReceiver(this.resultReceiver, filter);
		// The dialog is built once here, and showTaskAlert reuses it on every call.
		taskAlertDialog = new LevelDialog(this,R.layout.task_alert_dialog);
	}

	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecked events are ignored, so a switch acts only for the button that became checked.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.mainhost_rb_index:
				tabHost.setCurrentTabByTag("index");
				break;
			case R.id.mainhost_rb_circle:
				tabHost.setCurrentTabByTag("circle");
				break;
			case R.id.mainhost_rb_discover:
				tabHost.setCurrentTabByTag("discover");
				break;
			case R.id.mainhost_rb_my:
				tabHost.setCurrentTabByTag("my");
				if (badgeHelper.isShown()) {
					badgeHelper.hide();
				}
				break;
			}
		}
	}

	LevelDialog taskAlertDialog;
	/**
	 * The size and animation are set after show(). At density 2.0, dpToPx(300) gives 600 px for
	 * both width and height. The views are looked up again on every call, and each listener is
	 * attached anew. The close icon and the "know" text both just dismiss the dialog.
	 */
	protected void showTaskAlert() {
		taskAlertDialog.show();
		WindowManager.LayoutParams params = taskAlertDialog.getWindow().getAttributes();
		params.width = dpToPx(300);
		params.height = dpToPx(300);
		taskAlertDialog.setCanceledOnTouchOutside(false);
		taskAlertDialog.getWindow().setAttributes(params);
		taskAlertDialog.getWindow().setWindowAnimations(R.style.task_animation);
		closeIcon = (ImageView) taskAlertDialog.findViewById(R.id.iv_close);
		knowText = (TextView) taskAlertDialog.findViewById(R.id.tv_know);

		closeIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				taskAlertDialog.dismiss();
			}
		});

		knowText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				taskAlertDialog.dismiss();
			}
		});

	}
	
	 public int dpToPx(float dp) {
	        float scale = getResources().getDisplayMetrics().density;
	        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. At
	        // density 1.5, 300 dp gives 450.5, which becomes 450.
	        return (int) (dp * scale + 0.5f);
	    }
	
	@Override
	protected void onResume() {
		super.onResume();
		String fromAlert = getIntent().getStringExtra("fromAlert");
		Log.i("mmm", "fromAlert2"+fromAlert);
		// The extra is then overwritten with the string "null", so later resumes of the same
		// intent do not show the alert again.
		if("fromAlert".equals(fromAlert)){
			Log.i("mmm", "fromAlert2");
			showTaskAlert();
			getIntent().putExtra("fromAlert", "null");
		}
		// Paired with JPushInterface.onPause in onPause.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String from = intent.getStringExtra("from");
		// Each known "from" value selects a tab and also checks the matching button so button and
		// tab agree. setChecked fires onCheckedChanged, which for "my" also hides the badge.
		if (from != null && from.equals("fromPerfect")) {
			tabHost.setCurrentTabByTag("my");
			RadioButton tab = (RadioButton) this
					.findViewById(R.id.mainhost_rb_my);
			tab.setChecked(true);
		}
		if (from != null && from.equals("fromTaskList")) {
			// The circle intent's extra is updated before switching to that tab.
			isFromTask = intent.getBooleanExtra("0010", false);
			Log.i("mmm","---isFromTask1---"+isFromTask);
			circleIntent.putExtra("0010", isFromTask);
			tabHost.setCurrentTabByTag("circle");
			RadioButton tab = (RadioButton) this
					.findViewById(R.id.mainhost_rb_circle);
			tab.setChecked(true);
		}
		if(from != null && from.equals("fromshouye")) {
			tabHost.setCurrentTabByTag("index");
			RadioButton tab = (RadioButton) this
					.findViewById(R.id.mainhost_rb_index);
			tab.setChecked(true);
		}
		// onResume reads getIntent(), so setIntent makes the new intent's "fromAlert" extra count.
		this.setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	private AppContext appContext;
	private BroadcastReceiver resultReceiver;

	NotificationManager notificationManager;

	/**
	 * Zero means no earlier back press has been recorded.
	 */
	long lastBackPressTime = 0l;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true;
		// Only the first ACTION_DOWN of back (repeat count 0) while not locked is handled here.
		// All other events go to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK

				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0 && !isExitLocked) {
			long now = System.currentTimeMillis();
			// A press at time t followed by one at t+1500 ms exits. A second press at t+2500 ms
			// shows the toast again and restarts the window.
			if (lastBackPressTime != 0
					&& (now - lastBackPressTime) <= 2 * 1000) {
				// 直接退出
				AppManager.getAppManager().AppExit((Context) this);
				// Returning false reports the exit press as not consumed.
				flag = false;
			} else {
				lastBackPressTime = now;
				Toast.makeText(this, "再按一次 退出程序", 3000).show();
			}
		} else
			flag = super.dispatchKeyEvent(event);
		return flag;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(this.resultReceiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The local activity manager's current activity is the activity of the selected tab.
		Activity currentActivity = getLocalActivityManager()
				.getCurrentActivity();
		if (currentActivity instanceof ActivityResultListener) {
			ActivityResultListener inst = (ActivityResultListener) currentActivity;
			inst.onResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private String getVersionName() {
		// Returned when the package lookup throws.
		String versionName = "1.0.0";
		try {
			versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
}
