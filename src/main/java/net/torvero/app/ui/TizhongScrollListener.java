package net.torvero.app.ui;

import android.widget.AbsListView;

/** Scrolling to the end of the weight history loads its next page, when the footer offers one. */
class TizhongScrollListener implements AbsListView.OnScrollListener {

	private final History_Tizhong fragment;

	TizhongScrollListener(History_Tizhong fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& HistoryRecords.startMore(fragment.footMoreText, fragment.footProgress)) {
			fragment.fetchData("physicallist", HistoryRecords.filled(fragment.weightList).size(), fragment.refreshHandler, 3, 0, fragment.mode);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
