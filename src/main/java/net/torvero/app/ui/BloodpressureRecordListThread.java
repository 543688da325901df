package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/**
 * Fetches the user's blood pressure records from a date on; the handler gets them (a
 * CommentList) under flag, or -1 without an answer.
 */
class BloodpressureRecordListThread extends Thread {

	private final Bloodpressure activity;
	private final String startTime;
	private final int flag;
	private final Handler handler;

	BloodpressureRecordListThread(Bloodpressure activity, String startTime, int flag, Handler handler) {
		this.activity = activity;
		this.startTime = startTime;
		this.flag = flag;
		this.handler = handler;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "xueyalist");
		params.put("userid", activity.appContext.getLoginUid());
		params.put("starttime", startTime);
		Message msg = handler.obtainMessage(flag);
		try {
			msg.obj = CommentList.parse(activity.appContext.request("json/xueya.jsp", params));
		} catch (ApiException e) {
			msg.what = -1;
		}
		msg.sendToTarget();
	}
}
