/*
 * Handles the circle settings' server answers. A failure shows the server's message, and a success
 * broadcasts the change.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;

/** The circle's settings: the logo sent (1), the circle left (2: the screen closes). */
class SettingsHandler2 extends Handler {

	private final SterSettings activity;

	SettingsHandler2(SterSettings activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!ServerRequest.succeeded(msg)) {
			DensityUtils.showToast(activity, ServerRequest.message(msg, msg.what == 2 ? "退出失败" : "上传失败"));
			// The exit button is re-enabled on either failure, so leaving can be tried again.
			activity.exitButton.setEnabled(true);
			return;
		}
		// The broadcast goes out on both successes, before the case is told apart.
		activity.sendBroadcast(new Intent("cn.garrotro.miao.STER"));
		if (msg.what == 2) {
			DensityUtils.showToast(activity, "已退出圈子");
			activity.setResult(android.app.Activity.RESULT_OK);
			activity.finish();
		} else {
			DensityUtils.showToast(activity, "圈子头像已更新");
		}
	}
}
