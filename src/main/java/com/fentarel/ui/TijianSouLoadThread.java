package com.fentarel.ui;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;
import net.velsaro.app.bean.ListParser;

import org.json.JSONArray;

/**
 * Loads the check-up search's suggestions (rows with their "text") and hands them to TijianSou's
 * handler under act (-1 when the load failed).
 */
class TijianSouLoadThread extends Thread {

	private final TijianSou activity;
	private final int act;
	private final Handler handler;

	TijianSouLoadThread(TijianSou activity, int act, Handler handler) {
		this.activity = activity;
		this.act = act;
		this.handler = handler;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getHotSearch");
		try {
			JSONArray list = activity.appContext.request("json/tijian.jsp", params).optJSONArray("list");
			Message.obtain(handler, act, new ListParser().parseList(String.valueOf(list))).sendToTarget();
		} catch (ApiException e) {
			handler.sendEmptyMessage(-1);
		}
	}
}
