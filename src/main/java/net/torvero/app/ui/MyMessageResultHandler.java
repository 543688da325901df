/*
 * Receives the outcome of a message call on the main thread, marks the selected message read
 * (state 2) and refreshes the list.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.velsaro.app.bean.ApiResult;

/** A message handled (131073, ApiResult) or marked read: the list shows it so. */
class MyMessageResultHandler extends Handler {

	private final MessageOfMy fragment;

	MyMessageResultHandler(MessageOfMy fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only ApiResult payloads are checked. A failed one, with a context present, shows its
		// error and leaves the read state unchanged.
		if (msg.obj instanceof ApiResult) {
			ApiResult result = (ApiResult) msg.obj;
			if (!result.isOk() && fragment.context != null) {
				Toast.makeText(fragment.context, result.getErrorMessage(), Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (fragment.selectedMessage != null) {
			fragment.selectedMessage.setReadState(2);
		}
		fragment.adapter.notifyDataSetChanged();
	}
}
