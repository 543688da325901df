package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The behaviour screen's list and data: 111 shows the category's list, 112 hides it; 114 (the
 * day's rest records) and 115 (the summary with them) show what the server sent.
 */
class ListAnimHandler extends Handler {

	private final FamilyBehaviorDataActivity activity;

	ListAnimHandler(FamilyBehaviorDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 111:
			activity.listView.setVisibility(View.VISIBLE);
			return;
		case 112:
			activity.listView.setVisibility(View.GONE);
			return;
		default:
			break;
		}
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		if (msg.what == 115) {
			JSONObject summary = json.optJSONObject("summary");
			activity.workResetJson = summary != null ? summary : json;
			activity.showSummary(activity.workResetJson);
		}
		activity.restJson = json;
		activity.parseRestData(json);
		activity.showCategoryList(activity.selectedIndex);
	}
}
