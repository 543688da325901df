/*
 * Applies a page of users from the load thread to the list, tracks the page number and offset, and
 * sets the footer text from the page's size.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import net.velsaro.app.bean.UserInfo;

/** Shows a page of the app's users: the first (1) replaces the list, a next one (2) adds to it. */
class DeviceAppUserLoadHandler extends Handler {

	private static final int PAGE_SIZE = 20;
	private final DeviceAppDetail activity;

	DeviceAppUserLoadHandler(DeviceAppDetail activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		activity.footerProgress.setVisibility(View.GONE);
		// A failure or a non-list reply keeps the current rows and only shows the failure text.
		if (msg.what == -1 || !(msg.obj instanceof List)) {
			activity.moreText.setText("加载失败");
			return;
		}
		List<UserInfo> page = (List<UserInfo>) msg.obj;
		if (msg.what == 1) {
			activity.users.clear();
			activity.page = 1;
		} else {
			activity.page++;
		}
		activity.users.addAll(page);
		// The offset is the number of users now held, for example 20 after a first full page.
		activity.offset = activity.users.size();
		// A page of fewer than 20 users marks the end; a full page leaves "更多", which lets the
		// scroll listener ask for the next page.
		activity.moreText.setText(page.size() < PAGE_SIZE ? "没有更多了" : "更多");
		activity.userAdapter.notifyDataSetChanged();
	}
}
