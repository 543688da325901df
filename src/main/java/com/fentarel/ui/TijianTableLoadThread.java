/*
 * Runs off the main thread, asks json/tijian.jsp for the "getTijianList" rows of the logged-in
 * user from the given offset and posts them to the handler. The offset is copied when the thread
 * is built, so each thread fetches exactly one page and a later change to the activity's offset
 * does not affect it.
 */
package com.fentarel.ui;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;
import net.velsaro.app.bean.ListParser;

import org.json.JSONArray;

/**
 * Loads a page of check-up packages from the offset and hands its rows to TijianTable's handler
 * under act (-1 when the load failed).
 */
class TijianTableLoadThread extends Thread {

	private final TijianTable activity;
	private final int act;
	private final int offset;
	private final Handler handler;

	TijianTableLoadThread(TijianTable activity, int act, int offset, Handler handler) {
		this.activity = activity;
		this.act = act;
		this.offset = offset;
		this.handler = handler;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getTijianList");
		params.put("userid", activity.appContext.getLoginUid());
		params.put("offset", offset);
		String keyword = activity.getIntent().getStringExtra("keyword");
		// A missing "keyword" extra is sent as an empty string, not left out.
		params.put("keyword", keyword == null ? "" : keyword);
		try {
			// optJSONArray gives null for a missing "list"; String.valueOf then passes the text
			// "null" to parseList.
			JSONArray list = activity.appContext.request("json/tijian.jsp", params).optJSONArray("list");
			Message.obtain(handler, act, new ListParser().parseList(String.valueOf(list))).sendToTarget();
		} catch (ApiException e) {
			handler.sendEmptyMessage(-1);
		}
	}
}
