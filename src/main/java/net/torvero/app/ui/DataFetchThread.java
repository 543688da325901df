package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/**
 * Fetches the glucose records of the day (the list action, e.g. "daytanglist") for the glucose
 * state page; the handler gets them as a CommentList under the load type (1 load, 2 refresh), or
 * -1 when the server didn't answer.
 */
class DataFetchThread extends Thread {

	private final BloodglucoseState fragment;
	private final int type;
	private final int cacheLength;
	private final String action;
	private final int direction;
	private final Handler handler;

	DataFetchThread(BloodglucoseState fragment, int type, int cacheLength, String action, int direction,
			Handler handler) {
		this.fragment = fragment;
		this.type = type;
		this.cacheLength = cacheLength;
		this.action = action;
		this.direction = direction;
		this.handler = handler;
	}

	@Override
	public void run() {
		fragment.isLoading = true;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", action);
		params.put("userid", fragment.appContext.getLoginUid());
		params.put("date", fragment.fromDate);
		params.put("direction", direction);
		params.put("cache", cacheLength);
		Message msg = handler.obtainMessage(type);
		try {
			msg.obj = CommentList.parse(fragment.appContext.request("json/xuetang.jsp", params));
		} catch (ApiException e) {
			msg.what = -1;
		}
		fragment.isLoading = false;
		msg.sendToTarget();
	}
}
