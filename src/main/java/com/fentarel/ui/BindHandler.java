package com.fentarel.ui;

import android.os.Handler;
import android.os.Message;

import java.util.Date;

import net.tellatra.util.DensityUtils;

import org.json.JSONArray;

/**
 * BindDevice's handler: a loaded device list (any type but -1) is shown and the pull ends; -1
 * tells that the load failed.
 */
class BindHandler extends Handler {

	private final BindDevice activity;

	BindHandler(BindDevice activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			DensityUtils.showToast(activity, "加载失败，请检查网络");
		} else {
			activity.adapter = new DeviceAdapter(activity, (JSONArray) msg.obj);
			activity.listWidget.setAdapter(activity.adapter);
			activity.listView.setLastUpdatedLabel(activity.dateFormat.format(new Date()));
		}
		activity.listView.onPullDownRefreshComplete();
	}
}
