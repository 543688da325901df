/*
 * Shows the circles that the load task delivers, from either the cache or the server, on the UI
 * thread; the pull refresh is ended first so a failed load leaves no spinner running.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.velsaro.app.adapter.SterListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/** The circles came (1 from the cache, 2 from the server): the list shows them. */
class IntrantSterHandler extends Handler {

	private final IntrantSter activity;

	IntrantSterHandler(IntrantSter activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshView.onPullDownRefreshComplete();
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		// The answer is kept because the item click listener looks up the tapped circle by its
		// position in this same list.
		activity.cacheJson = json;
		JSONArray list = json.optJSONArray("list");
		// A missing list gives an empty adapter rather than none.
		activity.adapter = new SterListAdapter(activity, list == null ? new JSONArray() : list);
		activity.updateView();
	}
}
