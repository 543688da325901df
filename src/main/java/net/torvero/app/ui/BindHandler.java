package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The steps of binding the meter: once the user is registered the connection starts; once the
 * meter is bound the screen closes; a failure says so.
 */
class BindHandler extends Handler {

	private final BluetoothBinding activity;

	BindHandler(BluetoothBinding activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!ServerRequest.succeeded(msg)) {
			if (activity.isVisible) {
				Toast.makeText(activity, ServerRequest.message(msg, "绑定失败"), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		JSONObject json = ServerRequest.answer(msg);
		if (msg.what == BluetoothBinding.MSG_REGISTER_SUCCESS) {
			BluetoothBinding.bindCode = json.optString("code");
			if (activity.sdkApplication != null) {
				activity.sdkApplication.beginConnect();
			}
		} else if (msg.what == BluetoothBinding.MSG_BIND_SUCCESS) {
			Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
