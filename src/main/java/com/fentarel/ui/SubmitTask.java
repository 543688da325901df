package com.fentarel.ui;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONObject;

/**
 * Adds the device of the entered ID (of the chosen type) for the chosen member, and tells
 * AddDevice's handler the answer (message 3 with the answer's JSON, or -3 when the request
 * failed).
 */
class SubmitTask extends Thread {

	private final AddDevice activity;
	private final String deviceCode;
	private final String member;

	SubmitTask(AddDevice activity, String deviceCode, String member) {
		this.activity = activity;
		this.deviceCode = deviceCode;
		this.member = member;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "addDevice");
		params.put("userid", activity.appContext.getLoginUid());
		params.put("devicecode", deviceCode);
		params.put("member", member);
		if (activity.deviceInfo != null) {
			params.put("devicetype", activity.deviceInfo.optString("id"));
		}
		if (activity.memberInfo != null) {
			params.put("memberid", activity.memberInfo.optString("userid"));
		}
		try {
			JSONObject answer = activity.appContext.request("json/device.jsp", params);
			activity.handler.sendMessage(Message.obtain(activity.handler, 3, answer));
		} catch (ApiException e) {
			activity.handler.sendEmptyMessage(-3);
		}
	}
}
