/*
 * Activity that lists the apps associated with a device and splits them by whether a matching
 * package is installed on the phone. onCreate sets the layout, reads the device type from the
 * intent, builds the header, a pull-to-refresh list and a fixed-width grid, then starts
 * ScanThread, which reports through ScanHandler. classifyApps relies on scanUserApps having filled
 * userPackageNames first; installed apps go to selectedApps, which backs the grid adapter, and the
 * rest to devices, which backs the list adapter. onActivityResult starts another scan after a
 * successful request code 1.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.adapter.MyAppAdapter;
import net.velsaro.app.adapter.UninstallAppAdapter;
import net.velsaro.app.bean.DeviceApp;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

public class MovementUploadDevice extends BaseActivity
		implements HeaderView.OnHeaderViewListener {
	/**
	 * VALUE_1 is the device type used when the intent has no "devicetype" extra.
	 */
	public static final int VALUE_1 = 1;
	public static final int VALUE_2 = 2;
	public static final int VALUE_3 = 3;
	public static final int VALUE_4 = 4;
	public static final int VALUE_5 = 5;
	public static final String TAG = "MovementUploadDevice";
	List<DeviceApp> devices = new ArrayList<DeviceApp>();
	AppContext appContext;
	PullToRefreshListView deviceListView;
	UninstallAppAdapter deviceAdapter;
	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;
	private HeaderView headerView;
	private int lastCount;
	GridView appGrid;
	MyAppAdapter appAdapter;
	TextView checkingText;
	Handler handler = null;
	/**
	 * Display density used to size grid columns; stays 1.0 until initAppGrid reads the metrics.
	 */
	float density = 1.0F;
	int pageNo = 1;
	int userAppCount = 0;
	int deviceType = 0;
	/**
	 * Package names of non-system apps that have a version name, rebuilt by each scanUserApps
	 * call.
	 */
	private List<String> userPackageNames = new ArrayList();
	List<DeviceApp> selectedApps = new ArrayList();

	/**
	 * Back finishes the activity and is consumed; other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movement_upload_device);
		loadIntentArgs();
		initHeader();
		startAppScan();
	}

	private void loadIntentArgs() {
		this.appContext = ((AppContext) getApplication());
		this.deviceType = getIntent().getIntExtra("devicetype", VALUE_1);
	}

	private void initHeader() {
		this.checkingText = ((TextView) findViewById(R.id.tvChecking));
		this.headerView = ((HeaderView) findViewById(R.id.headview));
		this.headerView.setTitleText("与设备关联的APP");
		this.headerView.setHeaderViewListener(this);
		initDeviceList();
		initAppGrid();
	}
	
	private void initDeviceList() {
		// The adapter is built on the devices list, so apps that classifyApps adds there are what
		// the list shows.
		this.deviceAdapter = new UninstallAppAdapter(this, this.devices, R.layout.uninstallapp_list);
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		this.footerMoreText = (TextView) this.footerView.findViewById(R.id.listview_foot_more);
		this.footerProgress = (ProgressBar) this.footerView.findViewById(R.id.listview_foot_progress);
		this.deviceListView = ((PullToRefreshListView) findViewById(R.id.movement_upload_device_list));
		// The footer is added before setAdapter so the list includes it.
		this.deviceListView.addFooterView(this.footerView);
		this.deviceListView.setAdapter(this.deviceAdapter);
		this.deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
		this.deviceListView.setOnScrollListener(new DeviceScrollListener(this));
		this.deviceListView.setOnRefreshListener(new DeviceRefreshListener(this));
	}
	
	private void initAppGrid() {
		this.appAdapter = new MyAppAdapter(this, this.selectedApps, R.layout.myappitem);
		this.appGrid = ((GridView) findViewById(R.id.gridView1));
		this.appGrid.setAdapter(this.appAdapter);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.density = metrics.density;
		// 100 dp in pixels, e.g. 100 × 2.0 = 200 px on a density 2.0 screen; the spacing of 10
		// below is in raw pixels.
		int i = (int) (100.0F * this.density);
		this.appGrid.setColumnWidth(i);
		this.appGrid.setHorizontalSpacing(10);
		// NO_STRETCH: columns keep the fixed width set above.
		this.appGrid.setStretchMode(GridView.NO_STRETCH);
		this.appGrid.setOnItemClickListener(new AppGridClickListener(this));
	}
	
	/**
	 * Linear search of selectedApps by id; true on the first match.
	 */
	private boolean isAppSelected(int id) {
		for (DeviceApp app : this.selectedApps) {
			if (id == app.getId()) {
				return true;
			}
		}
		return false;
	}
	
	private void startAppScan() {
		this.handler = new ScanHandler(this);
		// The first load uses page 1 and type 1; onActivityResult reloads with type 2.
		loadApps(this.pageNo, this.handler, 1);
	}
	
	final void loadApps(int page, Handler handler, int type) {
		new ScanThread(this, type, page, handler).start();
	}
	
	private void classifyApps(List<DeviceApp> list) {
		// Each app goes to exactly one of the two lists; both are appended without clearing, so
		// any reset is up to the caller.
		for (DeviceApp app : list) {
			boolean flag = false;
			// Every name is compared without breaking early; one match anywhere marks the app as
			// installed.
			for (String packageName : this.userPackageNames) {
				if (packageName.equals(app.getPackageName())) {
					flag = true;
				}
			}
			if (flag) {
				app.setInstalled(true);
				this.selectedApps.add(app);
			} else {
				app.setInstalled(false);
				this.devices.add(app);
			}
		}
	}

	final int scanUserApps() {
		int i = 0;
		// Cleared first so each call rebuilds the names; the return value equals the number of
		// names added.
		this.userPackageNames.clear();
		List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
		int count = packages.size();
		for (int k = 0; k < count; k++) {
			PackageInfo info = packages.get(k);
			// Packages without a version name are skipped and not counted.
			if (info.versionName != null) {
				ApplicationInfo appInfo = info.applicationInfo;
				// FLAG_SYSTEM is bit 0x1, so only non-system apps are counted. The
				// masked value is 0 or 1, which is why <= 0 works as an equality test.
				if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
					i += 1;
					this.userPackageNames.add(appInfo.packageName);
				}
			}
		}
		return i;
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 with RESULT_OK reloads with type 2; that case runs on into default, which
		// only breaks.
		switch (requestCode) {
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					loadApps(this.pageNo, this.handler, 2);
				}
			default:
				break;
		} 
		
		
	}
	
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
	
	public void onReturnClick() {
		finish();
	}
	
	@Override
	public void onMenuClick() {
	}
	
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
	
	/**
	 * onStop only forwards to the Testin agent after the platform call.
	 */
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
	}


}
