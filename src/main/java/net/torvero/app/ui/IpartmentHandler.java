/*
 * Receives the answers to the apartment's requests on the UI thread, where the static send helper
 * routes them through the screen's handler. Every answer first ends the pull refresh, and the what
 * then picks the reaction.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The apartment's answers: its data (1, shown), the picture sent (2), the note kept (3), the
 * apartment left (4, loaded afresh).
 */
class IpartmentHandler extends Handler {

	private final Ipartment activity;

	IpartmentHandler(Ipartment activity) {
		this.activity = activity;
	}

	/** Hands an answer to the screen's handler, once it is there. */
	static void send(Message msg) {
		Handler handler = Ipartment.uiHandler;
		// An answer that arrives while no screen handler is set is dropped.
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		activity.pullScrollView.onPullDownRefreshComplete();
		JSONObject json = ServerRequest.answer(msg);
		switch (msg.what) {
		case 1:
			activity.ipartmentInfo = json;
			// When the answer has no refresh_time, the current time in seconds is used.
			activity.lastUpdateSeconds = json.optLong("refresh_time", System.currentTimeMillis() / 1000);
			activity.updateViews();
			break;
		case 2:
			Toast.makeText(activity, ServerRequest.succeeded(msg) ? "照片已上传" : ServerRequest.message(msg, "上传失败"),
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity, ServerRequest.succeeded(msg) ? "留言已保存" : ServerRequest.message(msg, "保存失败"),
					Toast.LENGTH_SHORT).show();
			break;
		case 4:
			if (ServerRequest.succeeded(msg)) {
				// A successful leave reloads the apartment from the server, so the screen shows
				// its state after leaving.
				activity.requestInfo(true);
			} else {
				Toast.makeText(activity, ServerRequest.message(msg, "操作失败"), Toast.LENGTH_SHORT).show();
			}
			break;
		// Any other what, such as -1, is reported as a network error.
		default:
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
