package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** The user's points and grade came: shown, and the tree's grade mark moves to it. */
class TaskList2Handler extends Handler {

	private final TaskList2 activity;

	TaskList2Handler(TaskList2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			return;
		}
		activity.currentGrade = json.optString("grade", "0");
		activity.gradeText.setText("LV" + activity.currentGrade);
		activity.moveGradeIcon(msg.what, activity.currentGrade);
	}
}
