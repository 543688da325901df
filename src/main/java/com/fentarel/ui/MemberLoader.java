package com.fentarel.ui;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONArray;

/**
 * Loads the family members a device can be added for (their "nickname"s) and tells AddDevice's
 * handler (message 2, or -1 when the load failed).
 */
class MemberLoader implements Runnable {

	private final AddDevice activity;

	MemberLoader(AddDevice activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getUserFamilySelf");
		params.put("userid", activity.appContext.getLoginUid());
		try {
			JSONArray list = activity.appContext.request("json/friendster.jsp", params).optJSONArray("list");
			activity.memberList = list == null ? new JSONArray() : list;
			activity.memberNames = DeviceHandler.names(activity.memberList, "nickname");
			activity.handler.sendEmptyMessage(2);
		} catch (ApiException e) {
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
