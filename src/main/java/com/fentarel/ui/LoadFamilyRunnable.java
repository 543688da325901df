package com.fentarel.ui;

import android.os.Message;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's family for Family: from the data cache ("getUserFamilySelf" and the uid) when
 * it holds them and no refresh is asked, else from the server; the answer goes to Family's handler
 * (message 1 with the answer, -1 when it could not be had).
 */
class LoadFamilyRunnable implements Runnable {

	private final Family activity;
	private final boolean forceRefresh;

	LoadFamilyRunnable(Family activity, boolean forceRefresh) {
		this.activity = activity;
		this.forceRefresh = forceRefresh;
	}

	@Override
	public void run() {
		int uid = activity.appContext.getLoginUid();
		try {
			String cached = forceRefresh ? null : activity.appContext.readCache("getUserFamilySelf" + uid);
			JSONObject answer;
			if (cached != null) {
				answer = new JSONObject(cached);
			} else {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("action", "getUserFamilySelf");
				params.put("userid", uid);
				answer = activity.appContext.request("json/friendster.jsp", params);
			}
			Message.obtain(Family.handler, 1, answer).sendToTarget();
		} catch (IOException | JSONException | ApiException e) {
			Family.handler.sendEmptyMessage(-1);
		}
	}
}
