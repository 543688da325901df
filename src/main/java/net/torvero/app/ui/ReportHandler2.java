/*
 * Puts the server's advice for a measurement in the tip text. It uses the "tip" field, else "msg",
 * else an empty string, or a fixed message when no JSON answer came.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** Shows the advice the server gave for the measurement ("tip"). */
class ReportHandler2 extends Handler {

	private final Bloodpressure_Report activity;

	ReportHandler2(Bloodpressure_Report activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = ServerRequest.answer(msg);
		activity.tipText.setText(json == null ? "暂时无法获取建议" : json.optString("tip", json.optString("msg")));
	}
}
