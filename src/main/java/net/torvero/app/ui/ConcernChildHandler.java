/*
 * Parses the child data in the answer through the activity and redraws the child's card.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/** Shows the child's card the server sent. */
class ConcernChildHandler extends Handler {

	private final ConcernChild activity;

	ConcernChildHandler(ConcernChild activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(activity, "无法连接网络！", Toast.LENGTH_SHORT).show();
			return;
		}
		// The answer's "data" object is used when present, otherwise the whole answer, so both
		// reply shapes parse.
		activity.childInfo = activity.parseChildInfo(json.optJSONObject("data") != null ? json.optJSONObject("data") : json);
		activity.refreshChildView();
	}
}
