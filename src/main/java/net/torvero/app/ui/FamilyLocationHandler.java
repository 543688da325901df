/*
 * Receives the day's track answer and dismisses the progress dialog. It keeps the "list" array as
 * locationTracks, then redraws for today or for the picked day.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/** The day's tracks came: they are drawn on the map. */
class FamilyLocationHandler extends Handler {

	private final FamilyLocationInfoActivity activity;

	FamilyLocationHandler(FamilyLocationInfoActivity activity) {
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
		JSONArray tracks = json.optJSONArray("list");
		// A missing list becomes an empty array, so showTodayOrDay always finds a non-null
		// locationTracks.
		activity.locationTracks = tracks == null ? new JSONArray() : tracks;
		activity.showTodayOrDay(activity.isToday);
	}
}
