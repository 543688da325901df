/*
 * Stores the values from answers sent to the activity's load handler; nothing on screen changes
 * here.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** The user's family: its id (for adding an elder) and its name. */
class ConcernOldLoadHandler extends Handler {

	private final ConcernOld activity;

	ConcernOldLoadHandler(ConcernOld activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			// A failed answer leaves the stored values as they were.
			return;
		}
		// familyId changes only when fs_id is present, and name and label keep their old values
		// when their keys are missing.
		if (json.has("fs_id")) {
			activity.familyId = json.optInt("fs_id");
		}
		activity.name = json.optString("name", activity.name);
		activity.label = json.optString("label", activity.label);
	}
}
