package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/** The answer to unbinding: done closes the screen; a failure says so and lets the dialog close. */
class UnbindHandler extends Handler {

	private final BluetoothUnBinding activity;

	UnbindHandler(BluetoothUnBinding activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (ServerRequest.succeeded(msg)) {
			BluetoothUnBinding.unbindCode = null;
			activity.unbindDialog.dismiss();
			Toast.makeText(activity, "已解除绑定", Toast.LENGTH_SHORT).show();
			activity.setResult(BluetoothUnBinding.REQUEST_UNBIND);
			activity.finish();
		} else {
			if (activity.closeIcon != null) {
				activity.closeIcon.setVisibility(View.VISIBLE);
			}
			Toast.makeText(activity, ServerRequest.message(msg, "解除绑定失败"), Toast.LENGTH_SHORT).show();
		}
	}
}
