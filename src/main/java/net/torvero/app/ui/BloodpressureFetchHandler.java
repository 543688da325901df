package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * The records of a date fetched after a new measurement: the date joins the dates the screen pages
 * through; no answer says so.
 */
class BloodpressureFetchHandler extends Handler {

	private final Bloodpressure activity;

	BloodpressureFetchHandler(Bloodpressure activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1 || !(msg.obj instanceof CommentList)) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		String date = String.valueOf(((CommentList) msg.obj).get("date"));
		for (String d : activity.dateArray) {
			if (d.equals(date)) {
				return;
			}
		}
		String[] dates = new String[activity.dateArray.length + 1];
		System.arraycopy(activity.dateArray, 0, dates, 0, activity.dateArray.length);
		dates[dates.length - 1] = date;
		activity.dateArray = dates;
	}
}
