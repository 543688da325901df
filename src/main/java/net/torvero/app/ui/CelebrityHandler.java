/*
 * Fills the ranking from the answer: the whole JSON is kept in data, and a new CelebrityAdapter
 * over its list replaces the old one.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.velsaro.app.adapter.CelebrityAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/** Shows the ranking the server sent (its "list") and ends the pull refresh. */
class CelebrityHandler extends Handler {

	private final CelebrityList activity;

	CelebrityHandler(CelebrityList activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The pull refresh ends first, so its spinner also stops when the request fails.
		activity.listView.onPullDownRefreshComplete();
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.data = json;
		JSONArray list = json.optJSONArray("list");
		// A missing list gives an empty adapter rather than null.
		activity.adapter = new CelebrityAdapter(activity, list == null ? new JSONArray() : list);
		activity.updateListView();
	}
}
