/*
 * Fills the family health report screen from the report list answer. The day and month unread
 * counts go into static fields, and the list is bound for the current tab, which is then shown.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/** The reports came: the day and month lists and their unread counts are filled. */
class ReportHandler4 extends Handler {

	private final FamilyHealthReportActivity activity;

	ReportHandler4(FamilyHealthReportActivity activity) {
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
		// optInt gives 0 when a count is missing from the answer.
		FamilyHealthReportActivity.unreadDayCount = json.optInt("unread_day");
		FamilyHealthReportActivity.unreadMonthCount = json.optInt("unread_month");
		JSONArray list = json.optJSONArray("list");
		// A missing list is bound as an empty array, so the tab still refreshes.
		activity.bindReports(list == null ? new JSONArray() : list, activity.tabType);
		activity.showTab(activity.tabType);
	}
}
