package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;


/** The tasks' lists show their states again; the user's points and grade show when they came. */
class TaskListHandler extends Handler {

	private final TaskList activity;

	TaskListHandler(TaskList activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.mainAdapter.notifyDataSetChanged();
		activity.everyAdapter.notifyDataSetChanged();
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			return;
		}
		activity.pointsText.setText(json.optInt("jifen") + "");
		activity.levelText.setText("LV" + json.optString("grade", "0"));
		activity.remainingText.setText(json.optInt("shengyu") + "");
	}
}
