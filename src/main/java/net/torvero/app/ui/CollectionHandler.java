/*
 * Merges each page of collected posts into the activity's stored answer and rebuilds the adapter
 * from the whole list. A next page is appended to the list held in responseJson and bumps
 * currentPage. CollectionPageThread reads currentPage to ask for currentPage + 1, and any other
 * answer resets it to 1.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.velsaro.app.adapter.CollectionAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A page of the collection came: 131073 replaces the list, 131074 adds to it. */
class CollectionHandler extends Handler {

	private final MyCollection activity;

	CollectionHandler(MyCollection activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshListView.onPullDownRefreshComplete();
		activity.refreshListView.onPullUpRefreshComplete();
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONArray page = json.optJSONArray("list");
		if (page == null) {
			page = new JSONArray();
		}
		try {
			// A next page that arrives before any stored answer is treated as a first page.
			if (msg.what == 131074 && activity.responseJson != null) {
				JSONArray all = activity.responseJson.optJSONArray("list");
				if (all == null) {
					all = new JSONArray();
				}
				// Pages add in order, so after a page 1 and a page 2 of 10 posts each the list
				// holds 20 and currentPage is 2.
				for (int i = 0; i < page.length(); i++) {
					all.put(page.opt(i));
				}
				activity.currentPage++;
				json.put("list", all);
			} else {
				activity.currentPage = 1;
			}
			// The server's refresh time is kept; when it sends none, the current time in seconds
			// is stamped.
			if (!json.has("refresh_time")) {
				json.put("refresh_time", System.currentTimeMillis() / 1000);
			}
		} catch (JSONException e) {
			// the page as it came
		}
		activity.responseJson = json;
		activity.adapter = new CollectionAdapter(activity, json.optJSONArray("list"));
		activity.updateList();
	}
}
