package net.torvero.app.ui;

import android.widget.AbsListView;

/** Scrolling to the end of the sleep history loads its next page, when the footer offers one. */
class SleepScrollListener implements AbsListView.OnScrollListener {

	private final History_Sleep fragment;

	SleepScrollListener(History_Sleep fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& HistoryRecords.startMore(fragment.footMoreText, fragment.footProgress)) {
			fragment.fetchData("sleeplist", HistoryRecords.filled(fragment.monthData).size(), fragment.refreshHandler, 3, 0);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
