package net.jalvovio.fragment;

import android.os.Handler;
import android.os.Message;

import net.tellatra.util.DensityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CreditsDetails' handler: a first page (131073) replaces the records, a next page (131107) adds
 * to them (their "list"); then the rows are drawn and the pull ends. -1 tells that the load
 * failed.
 */
class CreditsHandler extends Handler {

	private final CreditsDetails fragment;

	CreditsHandler(CreditsDetails fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			DensityUtils.showToast(fragment.context, "加载失败，请检查网络");
		} else {
			fragment.data = (JSONObject) msg.obj;
			JSONArray list = fragment.data.optJSONArray("list");
			if (msg.what == 131073 || fragment.items == null) {
				fragment.items = list == null ? new JSONArray() : list;
			} else {
				for (int i = 0; list != null && i < list.length(); i++) {
					fragment.items.put(list.opt(i));
				}
			}
			fragment.bindItems();
		}
		fragment.refreshView.onPullDownRefreshComplete();
		fragment.refreshView.onPullUpRefreshComplete();
	}
}
