/*
 * Takes the member info answer for FamilyItemActivity and stores the mobile, private id and health
 * score. The registered callback then refreshes the open tab.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/** The member's card came: his mobile, private service and score; the open tab refreshes. */
class FamilyItemHandler extends Handler {

	private final FamilyItemActivity activity;

	FamilyItemHandler(FamilyItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		// Fields are read from "data" when it is present, else from the top level. A missing field
		// keeps its current value, since that value is passed as the default.
		JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
		activity.mobile = data.optString("mobile", activity.mobile);
		activity.note = data.optString("private_id", activity.note);
		activity.healthScore = data.optInt("health_score", activity.healthScore);
		if (activity.callback != null) {
			activity.callback.onRefresh();
		}
	}
}
