/*
 * Handles the answer to binding or unbinding a card. The loading dialog is closed if it is
 * showing; a failed request or an answer that is not JSON shows a network error; otherwise the
 * JSON "type" decides between success and the server's message.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/** The answer to binding or unbinding the card: done closes the screen, else the server says why. */
class BindBankCardHandler extends Handler {

	private final BindBankCardAcitivity activity;

	BindBankCardHandler(BindBankCardAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The null and isShowing checks mean an answer is still handled when the dialog was never
		// created or shown.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		// what -1 marks a request that got no answer.
		if (msg.what == -1 || !(msg.obj instanceof JSONObject)) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject json = (JSONObject) msg.obj;
		// A missing "type" counts as failure.
		if (json.optBoolean("type", false)) {
			Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
			// RESULT_OK tells a caller that started this screen for a result that the card
			// changed.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity, json.optString("msg", "操作失败"), Toast.LENGTH_SHORT).show();
		}
	}
}
