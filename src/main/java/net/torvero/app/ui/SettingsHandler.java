package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;

import org.json.JSONObject;

/** The user's figures came (1: shown), or the day's sign-in was answered (2: the figures load again). */
class SettingsHandler extends Handler {

	private final Settings activity;

	SettingsHandler(Settings activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = ServerRequest.answer(msg);
		if (msg.what == 2) {
			DensityUtils.showToast(activity, ServerRequest.succeeded(msg) ? json.optString("msg", "签到成功")
					: ServerRequest.message(msg, "签到失败"));
			activity.fetchUserInfo(false);
			return;
		}
		if (json != null) {
			activity.userInfo = json;
		}
		activity.refreshUserView();
	}
}
