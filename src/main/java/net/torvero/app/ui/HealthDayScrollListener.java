/*
 * Loads the next page of day reports when scrolling stops at the end of the list.
 */
package net.torvero.app.ui;

import android.widget.AbsListView;

/** Scrolling to the end of the day reports loads their next page, when there may be one. */
class HealthDayScrollListener implements AbsListView.OnScrollListener {

	private final HealthDayFragment fragment;

	HealthDayScrollListener(HealthDayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only when pull-up is enabled, no pull-up load is running, and every page so far
		// came full. With a pageSize of 10 and a pageIndex of 2, 20 rows load page 3, while 15
		// rows load nothing.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& fragment.refreshListView.isPullLoadEnabled() && !fragment.refreshListView.isPullLoading()
				&& fragment.reportList.length() >= fragment.pageIndex * fragment.pageSize) {
			fragment.pageIndex++;
			fragment.loadReports(fragment.appContext.isNetworkConnected(), 112, fragment.pageIndex);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
