/*
 * Rebuilds the blood pressure report list from a CommentList answer. Each row becomes a map of
 * name, from, to and id, and then the adapter is notified.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.velsaro.app.bean.CommentItem;

/** Lists the user's reports (name, from, to); the tip shows while there is none. */
class ReportHandler extends Handler {

	private final BloodpressureHealthReport activity;

	ReportHandler(BloodpressureHealthReport activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A failure code or any other payload type leaves the old list as it was and only shows a
		// toast.
		if (msg.what == -1 || !(msg.obj instanceof CommentList)) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.reports.clear();
		for (CommentItem row : ((CommentList) msg.obj).getItems()) {
			Map<String, Object> report = new HashMap<String, Object>();
			report.put("name", row.getValue("name"));
			report.put("from", row.getValue("from"));
			report.put("to", row.getValue("to"));
			// The id is kept but not shown, because the item click builds the report URL from it.
			report.put("id", row.getValue("id"));
			activity.reports.add(report);
		}
		activity.reportAdapter.notifyDataSetChanged();
		// The tip view may be absent; when present, it is visible only while no reports came.
		if (activity.tipView != null) {
			activity.tipView.setVisibility(activity.reports.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
