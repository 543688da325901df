package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The reward screen's answers: the task reported (2: the shakes it gives), a shake's reward (1:
 * told; after the last shake the screen closes).
 */
class RewardsHandler extends Handler {

	private final TaskGetRewards activity;

	RewardsHandler(TaskGetRewards activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 2) {
			activity.rewardLoading = false;
		}
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		if (msg.what == 2) {
			activity.rewardLimit = json.optInt("times", 1);
			return;
		}
		activity.rewardCount++;
		Toast.makeText(activity, json.optString("msg", "获得奖励 " + json.optInt("jifen") + " 积分"), Toast.LENGTH_SHORT)
				.show();
		if (activity.rewardCount >= Math.max(1, activity.rewardLimit)) {
			activity.finish();
		}
	}
}
