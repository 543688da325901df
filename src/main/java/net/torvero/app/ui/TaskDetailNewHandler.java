package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** The reward's progress is full (1): the reward is told. */
class TaskDetailNewHandler extends Handler {

	private final TaskDetailNew activity;

	TaskDetailNewHandler(TaskDetailNew activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Toast.makeText(activity, "任务完成，奖励已发放", Toast.LENGTH_SHORT).show();
		}
	}
}
