/*
 * Shows the device-binding screen and starts background work for loading and binding devices. Each
 * resume calls refresh, which shows the progress dialog when the network is up and then starts a
 * thread running DeviceLoadRunnable with REQUEST_LOAD. Taps either open other screens with the
 * user's id and nickname, or open UnbindDialog, whose confirm button starts a DeviceBindRunnable
 * thread with REQUEST_BIND. The runnables and mHandler each receive this activity. progressDialog
 * is built once in initViews and shared by refresh and the dialog.
 */
package net.torvero.app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import java.util.List;

import net.velsaro.app.bean.DeviceInfo;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

public class EBanDeviceBindingActivity extends BaseActivity implements
		View.OnClickListener, HeaderView.OnHeaderViewListener {
	/**
	 * Request-type codes handed to the worker runnables together with this activity.
	 */
	public static final int REQUEST_LOAD = 11;
	public static final int REQUEST_SYNC = 12;
	public static final int REQUEST_BIND = 13;
	AppContext appContext;
	private HeaderView headerView;
	/**
	 * 是否已有绑定设备
	 */
	public boolean isBound = false;
	TextView boundDeviceText;
	TextView unbindDeviceText;
	LinearLayout needDeviceLayout;
	private ImageView needDeviceImage;
	ProgressDialog progressDialog;
	private List<DeviceInfo> devices;
	/**
	 * Replaced in onCreate by the "currentId" intent extra, which is null when the extra is
	 * absent, then forwarded to the bonus and QR screens.
	 */
	String currentId = "22116690";
	private String nickName = "";// 用户昵称
	String placeholderText = "";
	ImageView awardLayout;// 盖哪宝奖励布局
	/**
	 * Starts as an empty string and is forwarded unchanged to the bonus screen as "privateId".
	 */
	String privateId = "";
	/**
	 * Action of the broadcast sent by sendBindResult.
	 */
	private final String broadcastAction = "EBBINDRESULTACTION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there looks inside
		// it.
		setContentView(R.layout.device_eb_bound);
		appContext = (AppContext) getApplication();
		Intent intent = getIntent();
		currentId = intent.getStringExtra("currentId");
		nickName = intent.getStringExtra("nickName");
		Log.i("test", "currentId===" + currentId);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume also refreshes the list after returning from a screen opened
		// here.
		refresh();
	}

	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("绑定设备");
		headerView.setHeaderViewListener(this);
		needDeviceLayout = (LinearLayout) findViewById(R.id.need_device_layout);
		boundDeviceText = (TextView) findViewById(R.id.bound_device);
		unbindDeviceText = (TextView) findViewById(R.id.unbind_device);
		needDeviceImage = (ImageView) findViewById(R.id.need_device_iamge);
		awardLayout = (ImageView) findViewById(R.id.award_layout);
		needDeviceLayout.setOnClickListener(this);
		boundDeviceText.setOnClickListener(this);
		unbindDeviceText.setOnClickListener(this);
		awardLayout.setOnClickListener(this);
		// Built once and reused; onCreate runs before onResume, so it exists when refresh first
		// shows it.
		progressDialog = DialogUtil.createProgressDialog(this);
	}

	public void refresh() {
		// When offline only a toast appears, but the load thread below still starts, without the
		// progress dialog.
		if (appContext.isNetworkConnected()) {
			progressDialog.show();
		} else {
			Toast.makeText(this, "网络连接错误", Toast.LENGTH_LONG).show();
		}
		loadDevices(true, REQUEST_LOAD);
	}

	private void requestDevices(final boolean showProgress,
			final int offset, final int requestType) {
		// Starts a new thread per call with the page offset and request type.
		new Thread(new DeviceRequestRunnable(this, requestType, offset,
				showProgress)).start();
	}

	/** 加载设备列表 */
	private void loadDevices(final boolean showProgress, final int requestType) {
		// Each call starts a fresh thread; the runnable gets this activity, the request type and
		// the progress flag.
		new Thread(new DeviceLoadRunnable(this, requestType, showProgress))
				.start();
	}

	// 绑定设备
	private void bindDevice(final boolean showProgress, final int requestType) {
		new Thread(new DeviceBindRunnable(this, requestType, showProgress))
				.start();
	}

	/**
	 * 给E伴盖爱宝发送绑定结果信息
	 */
	public void sendBindResult() {
		// The broadcast carries a "result" extra of false on every call.
		Intent intent = new Intent(broadcastAction);
		intent.putExtra("result", false);
		sendBroadcast(intent);
	}

	/**
	 * Built when the activity instance is created and given this activity.
	 */
	Handler mHandler = new DeviceBindingHandler(this);

	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.need_device_layout:
			// The need-device screen opens only while isBound is false.
			if (!isBound) {
				startActivity(new Intent(this, NeedEbanDeviceActivity.class));
			}
			break;
		case R.id.award_layout:
			// 点击后，获取用户昵称和id号，跳转到领取盖哪宝界面
			Intent intent = new Intent(this, GuanaibaoBonusAcitivity.class);
			intent.putExtra("currentId", currentId);
			intent.putExtra("nickName", nickName);
			intent.putExtra("privateId", privateId);
			startActivity(intent);
			break;
		case R.id.bound_device:
			Intent intent2 = new Intent(this, QREbanCodeActivity.class);
			intent2.putExtra("currentId", currentId);
			intent2.putExtra("nickName", nickName);
			startActivity(intent2);

			break;
		case R.id.unbind_device:
			showUnbindDialog();
			break;
		default:
			break;
		}
	}

	public void showUnbindDialog() {
		// Styled with R.style.unbindDialog; its buttons are wired in the dialog's own onCreate.
		UnbindDialog unbindDialog = new UnbindDialog(this,
				R.style.unbindDialog);
		unbindDialog.show();
	}

	/**
	 * Inner (non-static) class, so it reaches the activity's appContext, progressDialog and
	 * bindDevice directly.
	 */
	class UnbindDialog extends Dialog implements
			android.view.View.OnClickListener {
		private Context context;
		private Button sureButton;
		private Button cancelButton;

		public UnbindDialog(Context context) {
			super(context);
			this.context = context;
		}

		public UnbindDialog(Context context, int theme) {
			super(context, theme);
			this.context = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.alertdialog_layout);
			initViews();
		}

		private void initViews() {
			sureButton = (Button) findViewById(R.id.button_sure);
			cancelButton = (Button) findViewById(R.id.button_cancel);
			sureButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_sure:

				// Same network check as refresh: the progress dialog is shown before the bind
				// thread starts, and when offline only a toast appears.
				if (appContext.isNetworkConnected()) {
					progressDialog.show();
					bindDevice(true, REQUEST_BIND);
				} else {
					Toast.makeText(EBanDeviceBindingActivity.this, "网络连接错误",
							Toast.LENGTH_LONG).show();
				}

				// The dialog closes whether or not the bind was started.
				this.dismiss();
				break;
			case R.id.button_cancel:
				this.dismiss();
				break;
			default:
				break;
			}
		}

	}

}
