package net.torvero.app.ui;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/**
 * Fetches the user's blood pressure records of a date (after a new measurement) for the screen's
 * fetchHandler; -1 without an answer.
 */
class BloodpressureDateRecordsThread extends Thread {

	private final Bloodpressure activity;
	private final String date;

	BloodpressureDateRecordsThread(Bloodpressure activity, String date) {
		this.activity = activity;
		this.date = date;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "datexueyalist");
		params.put("userid", activity.appContext.getLoginUid());
		params.put("date", date);
		try {
			CommentList list = CommentList.parse(activity.appContext.request("json/xueya.jsp", params));
			list.put("date", date);
			activity.fetchHandler.obtainMessage(1, list).sendToTarget();
		} catch (ApiException e) {
			activity.fetchHandler.sendEmptyMessage(-1);
		}
	}
}
