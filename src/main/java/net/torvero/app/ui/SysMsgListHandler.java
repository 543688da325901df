/*
 * Applies a loaded page of system messages. Both refresh spinners stop first, and a failed load
 * only shows a toast; otherwise the page is merged by what.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

/** A page of the system messages came: 1 replaces the list, 2 adds to it. */
class SysMsgListHandler extends Handler {

	private final SystemMessage activity;

	SysMsgListHandler(SystemMessage activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshListView.onPullDownRefreshComplete();
		activity.refreshListView.onPullUpRefreshComplete();
		List<net.velsaro.app.bean.SystemMessage> page = SysMessages.parse(msg);
		if (page == null) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.pageSize = page.size();
		// With PAGE_SIZE 20, a page of 20 rows keeps scroll loading on, while a page of 7 rows
		// turns it off.
		boolean more = SysMessages.take(activity.messages, page, msg.what);
		activity.refreshListView.setScrollLoadEnabled(more);
		activity.adapter.notifyDataSetChanged();
		activity.updateRefreshTime();
	}
}
