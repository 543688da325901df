package com.fentarel.ui;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONArray;

/**
 * Loads the device types AddDevice offers (their "name"s) and tells its handler (message 1, or -1
 * when the load failed).
 */
class TypeLoader implements Runnable {

	private final AddDevice activity;

	TypeLoader(AddDevice activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getDeviceType");
		try {
			JSONArray list = activity.appContext.request("json/device.jsp", params).optJSONArray("list");
			activity.typeList = list == null ? new JSONArray() : list;
			activity.typeNames = DeviceHandler.names(activity.typeList, "name");
			activity.handler.sendEmptyMessage(1);
		} catch (ApiException e) {
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
