/*
 * Handles both friend-list pages and invitation answers on the UI thread, after first ending the
 * progress bar and both pull indicators. For a list answer it builds the whole list in json,
 * records the page actually shown in page for the refresh listener, and rebuilds the adapter.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import net.velsaro.app.adapter.InviteFriendAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The friends came (a first page replaces the list, a next one adds to it), or an invitation was
 * answered (what 3).
 */
class InviteFriendHandler extends Handler {

	private final InviteFriend activity;

	InviteFriendHandler(InviteFriend activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressBar.setVisibility(View.GONE);
		activity.pullListView.onPullDownRefreshComplete();
		activity.pullListView.onPullUpRefreshComplete();
		// Invitation answers (what 3) only show a toast and leave the list untouched.
		if (msg.what == 3) {
			Toast.makeText(activity, ServerRequest.succeeded(msg) ? "已发送邀请" : ServerRequest.message(msg, "邀请失败"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject answer = ServerRequest.answer(msg);
		if (answer == null) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONArray page = answer.optJSONArray("list");
		if (page == null) {
			page = new JSONArray();
		}
		JSONArray all = new JSONArray();
		// Only pages after the first are appended to the kept list; page 1 starts from an empty
		// list, so a new search or a pull-down replaces the friends.
		if (activity.pageNum > 1 && activity.json != null && activity.json.optJSONArray("list") != null) {
			all = activity.json.optJSONArray("list");
		}
		for (int i = 0; i < page.length(); i++) {
			all.put(page.opt(i));
		}
		try {
			activity.json = new JSONObject().put("list", all);
		} catch (JSONException e) {
			activity.json = new JSONObject();
		}
		activity.page = activity.pageNum;
		// A page shorter than the app's page size turns pulling up off: with a page size of 10, a
		// page of 10 keeps it on and a page of 7 turns it off.
		activity.pullListView.setPullLoadEnabled(page.length() >= activity.appContext.getPageSize());
		activity.adapter = new InviteFriendAdapter(activity, all.toString(),
				activity.getIntent().getIntExtra("friendsterId", 0), activity.getIntent().getIntExtra("add", 0));
		activity.pullListView.getRefreshableView().setAdapter(activity.adapter);
		if (activity.pageNum > 1) {
			// After an append the list moves to the first new row: 20 rows held plus 10 new gives
			// position 20.
			activity.pullListView.getRefreshableView().setSelection(Math.max(0, all.length() - page.length()));
		}
		if (all.length() == 0) {
			Toast.makeText(activity, "没有找到好友", Toast.LENGTH_SHORT).show();
		}
	}
}
