/*
 * Shows the user's bound devices in a pull-to-refresh list and opens AddDevice from the header
 * button. loadDevices starts a LoadDevicesTask thread with a type and a refresh flag. The
 * BindHandler is kept in a public static field, so other code reaches the handler of the most
 * recently created instance.
 */
package com.fentarel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;

import net.torvero.app.AppContext;
import net.torvero.app.ui.BaseActivity;

import org.json.JSONObject;

public class BindDevice extends BaseActivity {

	PullToRefreshListView listView;
	AppContext appContext;
	DeviceAdapter adapter;
	ListView listWidget;
	public static Handler handler;
	JSONObject deviceInfo;
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_device);
		appContext = (AppContext) getApplication();
		listView = (PullToRefreshListView) findViewById(R.id.pull_list_view);
		listView.setOnRefreshListener(new RefreshListener(BindDevice.this));
		listWidget = (ListView) listView.getRefreshableView();
		listWidget.setSelector(R.color.transparent);
		// The handler is created before the first load starts.
		handler = new BindHandler(BindDevice.this);
		// The first load passes refresh as false.
		loadDevices(131081, false);
		listWidget.setOnItemClickListener(new ItemClickListener(BindDevice.this));
	}

	final void loadDevices(int type, boolean refresh) {
		new LoadDevicesTask(BindDevice.this, type, refresh).start();
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.tv_title:
			finish();
			break;
		case R.id.head_add_device:
			startActivity(new Intent(BindDevice.this, AddDevice.class));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;	
		}
		// Every key is consumed; back finishes the screen and all other keys do nothing.
		return true;
	}
	
}
