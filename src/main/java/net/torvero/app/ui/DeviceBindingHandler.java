/*
 * Handles each wristband reply on the main thread after closing the progress dialog. A failed
 * reply only shows a toast; otherwise the what code picks the branch that updates the screen.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The wristband's answers: its state (REQUEST_LOAD: bound or not, the private service), the sync
 * (REQUEST_SYNC) and the unbinding (REQUEST_BIND, after which the state loads again).
 */
class DeviceBindingHandler extends Handler {

	private final EBanDeviceBindingActivity activity;

	DeviceBindingHandler(EBanDeviceBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog is closed before the reply is checked, so it also closes on errors.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (msg.what) {
		// Reads the bound flag and keeps the old private id when the reply lacks one. When bound,
		// only the unbind text shows; otherwise the bind text and the need-device area show.
		case EBanDeviceBindingActivity.REQUEST_LOAD:
			activity.isBound = json.optBoolean("bound", false);
			activity.privateId = json.optString("private_id", activity.privateId);
			activity.placeholderText = json.optString("device_name");
			activity.boundDeviceText.setVisibility(activity.isBound ? View.GONE : View.VISIBLE);
			activity.unbindDeviceText.setVisibility(activity.isBound ? View.VISIBLE : View.GONE);
			activity.needDeviceLayout.setVisibility(activity.isBound ? View.GONE : View.VISIBLE);
			break;
		case EBanDeviceBindingActivity.REQUEST_BIND:
			// A true type means the unbinding worked: the local flag is cleared and the result is
			// sent before the screen refreshes. Otherwise the server's msg is shown, or a default
			// text when it has none.
			if (json.optBoolean("type", false)) {
				activity.isBound = false;
				activity.sendBindResult();
				Toast.makeText(activity, "已解除绑定", Toast.LENGTH_SHORT).show();
				activity.refresh();
			} else {
				Toast.makeText(activity, json.optString("msg", "解除绑定失败"), Toast.LENGTH_SHORT).show();
			}
			break;
		// Every other code, the sync among them, only reports a failure; a successful sync changes
		// nothing here.
		default:
			if (!json.optBoolean("type", false)) {
				Toast.makeText(activity, json.optString("msg", "同步失败"), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
