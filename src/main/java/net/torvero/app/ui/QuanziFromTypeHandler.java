/*
 * Handles the answer of QuanziLoadThread. It keeps the whole JSON on activity.result and builds a
 * new list adapter from its "list" array.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import net.jalvovio.adapter.QuanziListAdapter;
import net.tellatra.util.DensityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/** The circles came: the list shows them. */
class QuanziFromTypeHandler extends Handler {

	private final QuanziFromTypeActivity activity;

	QuanziFromTypeHandler(QuanziFromTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			DensityUtils.showToast(activity, "网络连接错误");
			return;
		}
		// result is replaced before the list is checked, so an answer without "list" still
		// overwrites the previous one.
		activity.result = json;
		JSONArray list = json.optJSONArray("list");
		// A new adapter is built for each answer. A missing list gives an empty adapter, which
		// clears the old rows before the toast.
		activity.adapter = new QuanziListAdapter(activity, list == null ? new JSONArray() : list);
		activity.listView.setAdapter(activity.adapter);
		if (list == null || list.length() == 0) {
			DensityUtils.showToast(activity, "没有找到圈子");
		}
	}
}
