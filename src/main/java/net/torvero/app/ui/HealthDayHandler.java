/*
 * Merges a page of day reports into HealthDayFragment's reportList and redraws the list when the
 * fragment is attached.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/** A page of day reports came: 111 replaces the list, 112 adds to it. */
class HealthDayHandler extends Handler {

	private final HealthDayFragment fragment;

	HealthDayHandler(HealthDayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Both pull indicators stop first, so a failed load doesn't leave a spinner running.
		fragment.refreshListView.onPullDownRefreshComplete();
		fragment.refreshListView.onPullUpRefreshComplete();
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			// The toast needs an attached activity; a detached fragment just drops the answer.
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		JSONArray list = json.optJSONArray("list");
		// A missing list is read as an empty page: on 111 it empties the reports, and it turns
		// pull-up off.
		if (list == null) {
			list = new JSONArray();
		}
		if (msg.what == 111) {
			fragment.reportList = list;
		} else {
			for (int i = 0; i < list.length(); i++) {
				fragment.reportList.put(list.opt(i));
			}
		}
		// Pull-up stays on only after a full page: with a pageSize of 10, a page of 10 keeps it on
		// and a page of 7 turns it off.
		fragment.refreshListView.setPullLoadEnabled(list.length() >= fragment.pageSize);
		if (fragment.getActivity() != null) {
			fragment.updateAdapter();
		}
	}
}
