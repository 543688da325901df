/*
 * Ends both pull directions, then merges the answer into the activity. For 131074 with a list
 * already held, the new items are appended to listInfo's list and pageSize counts up; otherwise
 * the page replaces it and pageSize resets to 1. The answer, holding the merged list, becomes
 * listInfo and feeds a new adapter.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.adapter.TopicAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The topic's posts came: 131073 replaces the list, 131074 adds to it. */
class TopicHandler extends Handler {

	private final TopicSter activity;

	TopicHandler(TopicSter activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshListView.onPullDownRefreshComplete();
		activity.refreshListView.onPullUpRefreshComplete();
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			DensityUtils.showToast(activity, "网络连接错误");
			return;
		}
		JSONArray page = json.optJSONArray("list");
		// A missing "list" counts as an empty page, so the append loop and the adapter get an
		// array.
		if (page == null) {
			page = new JSONArray();
		}
		JSONArray all = page;
		if (msg.what == 131074 && activity.listInfo != null && activity.listInfo.optJSONArray("list") != null) {
			all = activity.listInfo.optJSONArray("list");
			for (int i = 0; i < page.length(); i++) {
				all.put(page.opt(i));
			}
			// pageSize serves as the last page loaded; TopicLoadTask asks for pageSize + 1 next,
			// e.g. page 3 after two pages.
			activity.pageSize++;
		} else {
			activity.pageSize = 1;
		}
		try {
			json.put("list", all);
			// A refresh_time the server didn't send is stamped in seconds.
			if (!json.has("refresh_time")) {
				json.put("refresh_time", System.currentTimeMillis() / 1000);
			}
		} catch (JSONException e) {
			// the page as it came
		}
		activity.listInfo = json;
		activity.adapter = new TopicAdapter(activity, all);
		activity.updateListView();
	}
}
