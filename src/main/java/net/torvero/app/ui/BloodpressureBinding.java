/*
 * Shows the blood-pressure devices tied to the logged-in account in a pull-to-refresh list,
 * reloading it in onCreate, on every onResume, when the adapter reports a device change, and when
 * a new intent arrives with is_buy set. Each reload goes through refreshDevices, which checks
 * connectivity, shows the progress dialog and starts a background task on its own thread. The
 * devices list is created once in onCreate and handed to the adapter, so later loads and the list
 * view share it. Leaving through the header closes this screen and opens the Bloodpressure screen.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.adapter.BloodPressureDeviceAdapter;
import net.velsaro.app.bean.BloodPressureDevice;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;


public class BloodpressureBinding extends BaseActivity implements View.OnClickListener,
		BloodPressureDeviceAdapter.OnDeviceChangeListener,HeaderView.OnHeaderViewListener{

	public static final int DEVICE_REQUEST_CODE = 1111;
	AppContext appContext;
	private HeaderView headerView;
	View loadingView;
	PullToRefreshListView deviceList;

	List<BloodPressureDevice> devices;
	BloodPressureDeviceAdapter deviceAdapter;

	
    private String deviceName = "";
    ProgressDialog progressDialog;


	Handler handler = new BindingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("devlog","blood onCreate");
		setContentView(R.layout.bloodpressure_binding);
		appContext = (AppContext) getApplication();
		deviceName = getIntent().getStringExtra("device_name");
        progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载，请稍后！");

		initHeader();

		// The list must exist before refreshDevices starts a task and before initDeviceList wraps
		// it in the adapter.
		devices = new ArrayList<BloodPressureDevice>();
		refreshDevices();
		initDeviceList();

	}
    /**
     * At first launch onCreate and then onResume both call this, so the dialog check keeps the
     * second call from showing it again. Without network only a toast appears and the current list
     * stays on screen.
     */
    final void refreshDevices() {
		if (appContext.isNetworkConnected()) {
			if (!progressDialog.isShowing()) {
                progressDialog.show();
			}
			// 131073 is the list action handed to the loader
			loadDevices(true, appContext.getLoginUid(), 131073);
		} else {
			Toast.makeText(this, "网络连接错误", Toast.LENGTH_LONG).show();
		}

	}
    /**
     * Each call starts a new thread with no check for a load already running, so rapid scrolling
     * or refreshing can start overlapping tasks.
     */
    final void startLoadDevices(boolean more, int pageIndex) {
		new Thread(new BindingLoadTask(this, pageIndex, more)).start();
	}
	private void loadDevices(boolean more, int pageIndex, int action) {
		new Thread(new BindingRefreshTask(this, action, pageIndex, more)).start();
	}

	private void initHeader() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("绑定设备");
		headerView.setHeaderViewListener(this);
	}

	private void initDeviceList() {
		deviceAdapter = new BloodPressureDeviceAdapter(this, devices, R.layout.device_list_item);
		deviceAdapter.setOnDeviceChangeListener(this);
		deviceList = (PullToRefreshListView) findViewById(R.id.bloodpressure_equipment_list);
		deviceList.setAdapter(deviceAdapter);
		deviceList.setOnItemClickListener(new DeviceItemClickListener2(this));
		deviceList.setOnScrollListener(new DeviceScrollListener2(this));
		deviceList.setOnRefreshListener(new DeviceRefreshListener2(this));
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onMenuClick() {


	}
	@Override
	public void onDeviceChanged() {
		refreshDevices();
	}

	/**
	 * Calling finish first takes this screen off the back stack, so Back from the new screen does
	 * not return here.
	 */
	@Override
	public void onReturnClick() {
		finish();
		Intent intent = new Intent(this, Bloodpressure.class);
		// The extra's key and value are both the string "bloodpressure".
		intent.putExtra("bloodpressure", "bloodpressure");
		startActivity(intent);
	}


	@Override
	protected void onResume() {

		super.onResume();
		refreshDevices();
	}
	@Override
	protected void onPause() {
		super.onPause();
		Log.e("devlog","blood onpause");
	}
	protected void onStop() {
		Log.e("devlog","blood onstop");
		super.onStop();
	}
	protected void onDestroy() {
		Log.e("devlog","blood onDestroy");
		super.onDestroy();
	}
	protected void onRestart() {
		Log.e("devlog","blood onRestart");
		super.onRestart();
	}	
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// is_buy defaults to false when the extra is missing, so only intents that set it replace
		// deviceName and trigger a reload.
		boolean isBuy = intent.getBooleanExtra("is_buy",false);
		if(isBuy){
			deviceName = intent.getStringExtra("device_name");
			refreshDevices();
		}
	}
}
