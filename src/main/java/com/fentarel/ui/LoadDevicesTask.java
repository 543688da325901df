package com.fentarel.ui;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONArray;

/**
 * Loads the user's bound devices and hands them to BindDevice's handler under the load's type
 * (obj the device list, or -1 when the load failed).
 */
class LoadDevicesTask extends Thread {

	private final BindDevice activity;
	private final int type;
	private final boolean refresh;

	LoadDevicesTask(BindDevice activity, int type, boolean refresh) {
		this.activity = activity;
		this.type = type;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getBindDevice");
		params.put("userid", activity.appContext.getLoginUid());
		params.put("refresh", refresh ? 1 : 0);
		try {
			JSONArray list = activity.appContext.request("json/device.jsp", params).optJSONArray("list");
			Message.obtain(BindDevice.handler, type, list == null ? new JSONArray() : list).sendToTarget();
		} catch (ApiException e) {
			BindDevice.handler.sendEmptyMessage(-1);
		}
	}
}
