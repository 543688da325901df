/*
 * Shows a loaded slimming plan, and keeps the old one when the answer cannot be used.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/** The slimming plan came: its tasks list. */
class SlimmingPlanHandler extends Handler {

	private final SlimmingPlan activity;

	SlimmingPlanHandler(SlimmingPlan activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The pull indicator is ended first, so it also stops after a failed load.
		activity.listView.onPullDownRefreshComplete();
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.planData = json;
		// A new adapter is built for each plan before the list is updated.
		activity.taskAdapter = activity.new TaskAdapter();
		activity.updateListView();
	}
}
