/*
 * Receives the user search's results on the UI thread. It keeps the add-member screen's list, page
 * counters and footer text in step.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import net.velsaro.app.bean.UserInfo;

/** Shows the users found: a new search (1, 2) replaces the list, a next page (3) adds to it. */
class SearchResultHandler extends Handler {

	private final FamilyAddmeberActivity activity;

	SearchResultHandler(FamilyAddmeberActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		activity.footerProgress.setVisibility(View.GONE);
		activity.lastLoadTime = System.currentTimeMillis();
		// On a failure the list and page counters are left as they were, and only the footer
		// reports it.
		if (msg.what == -1 || !(msg.obj instanceof List)) {
			activity.footerText.setText("加载失败");
			return;
		}
		List<UserInfo> page = (List<UserInfo>) msg.obj;
		// arg1 carries the total page count the search reported.
		activity.pageCount = msg.arg1;
		if (msg.what == 3) {
			activity.pageIndex++;
		} else {
			activity.users.clear();
			activity.pageIndex = 1;
		}
		activity.users.addAll(page);
		activity.adapter.notifyDataSetChanged();
		// For example, pageIndex 2 with pageCount 3 gives "更多". Reaching 3 of 3 gives "没有更多了".
		activity.footerText.setText(activity.users.isEmpty() ? "没有找到用户"
				: activity.pageIndex < activity.pageCount ? "更多" : "没有更多了");
	}
}
