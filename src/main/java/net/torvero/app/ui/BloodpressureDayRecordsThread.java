package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/**
 * Fetches the user's blood pressure records of a kind of day (daytype: 0 today, 1 the last
 * days); the handler gets them (a CommentList) under daytype, or -1 without an answer.
 */
class BloodpressureDayRecordsThread extends Thread {

	private final Bloodpressure activity;
	private final int dayType;
	private final Handler handler;

	BloodpressureDayRecordsThread(Bloodpressure activity, int dayType, Handler handler) {
		this.activity = activity;
		this.dayType = dayType;
		this.handler = handler;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "dayxueyalist");
		params.put("userid", activity.appContext.getLoginUid());
		params.put("daytype", dayType);
		Message msg = handler.obtainMessage(dayType);
		try {
			msg.obj = CommentList.parse(activity.appContext.request("json/xueya.jsp", params));
		} catch (ApiException e) {
			msg.what = -1;
		}
		msg.sendToTarget();
	}
}
