/*
 * Shows a day report once the server answers, then broadcasts notifionReportFish with the readId
 * and type "day" so the report list can mark the report read. A null answer shows a network toast
 * and sends no broadcast.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/** The day report came: it shows, and the report list hears it was read ("notifionReportFish"). */
class DateDetailHandler extends Handler {

	private final FamilyHealthReportDateDetailActivity activity;

	DateDetailHandler(FamilyHealthReportDateDetailActivity activity) {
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
		// The report may come nested under "report" or as the whole answer; the nested object is
		// used when present.
		activity.bindReport(json.optJSONObject("report") != null ? json.optJSONObject("report") : json);
		Intent read = new Intent("notifionReportFish");
		read.putExtra("readId", activity.readId);
		read.putExtra("readType", "day");
		activity.sendBroadcast(read);
	}
}
