/*
 * Receives the install check (what 1 means installed), stores it on the app, redraws, and labels
 * the button as installed or download.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** Whether the app is installed: its button says so. */
class DeviceAppInitHandler extends Handler {

	private final DeviceAppDetail activity;

	DeviceAppInitHandler(DeviceAppDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.app.setInstalled(msg.what == 1);
		activity.refreshView();
		activity.downloadButton.setText(msg.what == 1 ? "已安装" : "下载");
	}
}
