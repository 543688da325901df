/*
 * Applies a loaded page of circle notices to MessageOfMiaoQuan. What 2 appends the page and
 * advances pageNumber, and any other what clears the list and resets it to page 1. Scroll-loading
 * stays on only while a page is full: if PAGE_SIZE were 10, a page of 7 would turn it off.
 */
package net.torvero.app.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

/** Shows a page of circle notices: 2 adds to the list (the next page), others replace it. */
final class MiaoQuanNotices {

	private MiaoQuanNotices() {
	}

	static void show(MessageOfMiaoQuan activity, Message msg) {
		// Both refresh indicators end before the answer is checked, so a failed load does not
		// leave a spinner showing.
		activity.listView.onPullDownRefreshComplete();
		activity.listView.onPullUpRefreshComplete();
		if (!(msg.obj instanceof CommentList)) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		CommentList page = (CommentList) msg.obj;
		if (msg.what == 2) {
			activity.pageNumber++;
		} else {
			activity.messages.clear();
			activity.pageNumber = 1;
		}
		activity.messages.addAll(page.getItems());
		activity.listView.setScrollLoadEnabled(page.getItems().size() >= SysMessages.PAGE_SIZE);
		boolean empty = activity.messages.isEmpty();
		activity.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		activity.adapter.notifyDataSetChanged();
		activity.updateRefreshTime();
	}
}
