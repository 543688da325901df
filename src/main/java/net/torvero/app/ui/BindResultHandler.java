package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.garrotro.kangwei.BaseDomAdapter;

/**
 * The health plan server's answer to binding the scanned machine: success tells the waiting
 * screens and closes this one; a failure says so.
 */
class BindResultHandler extends Handler {

	private final QREbanCodeActivity activity;

	BindResultHandler(QREbanCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == BaseDomAdapter.MSG_SUCCES) {
			activity.sendBindResultBroadcast();
			Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
		}
	}
}
