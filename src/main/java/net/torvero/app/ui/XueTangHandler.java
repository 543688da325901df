/*
 * Shows a loaded page of guides in DirectXueTang. what 1 clears the list and resets position to 1,
 * while any other success adds the page and advances position. position is what XueTangLoadThread
 * adds one to when it asks for the next page.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/** Shows a page of the guides: the first (1) replaces the list, a next one (2) adds to it. */
class XueTangHandler extends Handler {

	private static final int PAGE_SIZE = 20;
	private final DirectXueTang activity;

	XueTangHandler(DirectXueTang activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The pull indicator and the footer spinner stop first, so they also stop on failure.
		activity.pullListView.onRefreshComplete();
		activity.footerProgress.setVisibility(View.GONE);
		// A what of -1 or an obj that is not a CommentList counts as failure; the list is left as
		// it was.
		if (msg.what == -1 || !(msg.obj instanceof CommentList)) {
			activity.footerMoreText.setText("加载失败");
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		CommentList page = (CommentList) msg.obj;
		if (msg.what == 1) {
			activity.guides.clear();
			activity.position = 1;
		} else {
			activity.position++;
		}
		activity.guides.addAll(page.getItems());
		// A page shorter than 20 marks the end. Only the text "更多" lets XueTangScrollListener load
		// another page.
		activity.footerMoreText.setText(page.getItems().size() < PAGE_SIZE ? "没有更多了" : "更多");
		activity.listAdapter.notifyDataSetChanged();
	}
}
