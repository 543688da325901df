/*
 * Loads the next page of app users when scrolling stops at the list's end.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AbsListView;

/** Scrolling to the end of the app's users loads their next page. */
class DeviceAppUserScrollListener implements AbsListView.OnScrollListener {

	private final DeviceAppDetail activity;

	DeviceAppUserScrollListener(DeviceAppDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer text is the gate: only "更多" allows a load. Setting "加载中..." blocks repeat
		// loads until the handler writes the footer again.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& "更多".contentEquals(activity.moreText.getText())) {
			activity.footerProgress.setVisibility(View.VISIBLE);
			activity.moreText.setText("加载中...");
			// Mode 2 makes the handler append, and page+1 follows the handler's count, so page 1
			// asks for 2.
			activity.loadUsers(2, activity.loadHandler, activity.page + 1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
