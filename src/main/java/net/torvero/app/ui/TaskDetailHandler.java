package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** The task's state came: done tasks offer their reward, rewarded ones take no touch. */
class TaskDetailHandler extends Handler {

	private final TaskDetail activity;

	TaskDetailHandler(TaskDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.status = msg.obj == null ? null : String.valueOf(msg.obj);
		if (activity.statusView == null) {
			return;
		}
		boolean rewarded = "2".equals(activity.status);
		activity.statusView.setClickable(!rewarded);
		activity.statusView.setAlpha(rewarded ? 0.5f : 1f);
		activity.statusView.setSelected("1".equals(activity.status));
	}
}
