/*
 * Takes the answer of RecipeListLoadThread and copies each row's id, title, intro and pic into a
 * string map. It then adds the page to both cachedItems and listLoader.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tellatra.util.DensityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/** A page of the list's recipes came: added to the list. */
class RecipeListHandler extends Handler {

	private final RecipeListActivity activity;

	RecipeListHandler(RecipeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Clearing loading and the dialog comes before the null check, so a failed answer also
		// lets RecipeListScrollListener ask again.
		activity.loading = false;
		activity.loadingDialog.dismiss();
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			DensityUtils.showToast(activity, "网络连接不可用，请稍后再试");
			return;
		}
		List<HashMap<String, String>> page = new ArrayList<HashMap<String, String>>();
		JSONArray list = json.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject row = list.optJSONObject(i);
			// Entries that are not objects are skipped.
			if (row == null) {
				continue;
			}
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("id", row.optString("id"));
			item.put("title", row.optString("title"));
			item.put("intro", row.optString("intro"));
			item.put("pic", row.optString("pic"));
			page.add(item);
		}
		// The load thread asks for page + 1, so starting at 0 it asks for 1, and this sets page to
		// 1, making the next ask 2. An empty list still advances page.
		activity.page++;
		activity.cachedItems.addAll(page);
		activity.listLoader.addItems(page, RecipeListLoadThread.PAGE_SIZE);
	}
}
