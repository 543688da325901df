package net.torvero.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * The server's answer to binding the scanned device: the result screen shows whether it worked,
 * and the screens that wait for the binding are told when it did.
 */
class ScanResultHandler extends Handler {

	private final QREbanCodeActivity activity;

	ScanResultHandler(QREbanCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		boolean bound = msg.what != -1 && msg.obj instanceof JSONObject
				&& ((JSONObject) msg.obj).optBoolean("type", false);
		if (bound) {
			activity.sendBindResultBroadcast();
		}
		Intent intent = new Intent(activity, DeviceScanResultActivity.class);
		intent.putExtra("result", bound);
		activity.startActivity(intent);
		activity.finish();
	}
}
