/*
 * Requests the next page of meters when scrolling stops at the list's end and the held count
 * suggests more.
 */
package net.torvero.app.ui;

import android.widget.AbsListView;

/** Scrolling to the end of the meters loads their next page. */
class DeviceScrollListener2 implements AbsListView.OnScrollListener {

	private static final int PAGE_SIZE = 20;
	private final BloodpressureBinding activity;

	DeviceScrollListener2(BloodpressureBinding activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a whole number of full pages can have more after it: 40 meters load more, while 35
		// or 0 do not.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& activity.devices.size() >= PAGE_SIZE && activity.devices.size() % PAGE_SIZE == 0) {
			// The next page is the count divided by 20, plus 1: 40 meters ask for page 3.
			activity.startLoadDevices(true, activity.devices.size() / PAGE_SIZE + 1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
