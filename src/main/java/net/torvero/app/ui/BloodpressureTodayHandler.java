package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

import net.velsaro.app.bean.CommentItem;

/**
 * The records the screen opened with: their dates ("time", yyyy-MM-dd first) become the dates the
 * screen pages through; no answer says so.
 */
class BloodpressureTodayHandler extends Handler {

	private final Bloodpressure activity;

	BloodpressureTodayHandler(Bloodpressure activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1 || !(msg.obj instanceof CommentList)) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		List<CommentItem> rows = ((CommentList) msg.obj).getItems();
		if (rows.isEmpty()) {
			return;
		}
		String[] dates = new String[rows.size()];
		for (int i = 0; i < rows.size(); i++) {
			String time = rows.get(i).getValue("time");
			dates[i] = time.length() >= 10 ? time.substring(0, 10) : time;
		}
		activity.dateArray = dates;
	}
}
