package net.torvero.app.ui;

import android.widget.AbsListView;

/** Scrolling to the end of the sport history loads its next page, when the footer offers one. */
class YunDongScrollListener implements AbsListView.OnScrollListener {

	private final History_YunDong fragment;

	YunDongScrollListener(History_YunDong fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& HistoryRecords.startMore(fragment.moreText, fragment.footerProgress)) {
			fragment.loadData("sportlist", fragment.waibaoId, fragment.dataHandler, 3, HistoryRecords.filled(fragment.items).size());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
