/*
 * Asks for the next ranking page when scrolling stops at the last row. The footer text acts as the
 * flag for whether another page exists, and RankingStateHandler rewrites it when the answer (what
 * 2) arrives.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AbsListView;

/** Scrolling to the end of the ranking loads its next page, when the footer offers one. */
class RankingScrollListener implements AbsListView.OnScrollListener {

	private final RankingState fragment;

	RankingScrollListener(RankingState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only "更多" allows a load. Switching the text to "加载中..." before the request blocks
		// repeated loads until the handler sets a new text.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& "更多".equals(fragment.footerMoreText.getText().toString())) {
			fragment.footerMoreText.setText("加载中...");
			fragment.footerProgress.setVisibility(View.VISIBLE);
			// Only pageNumber + 1 is requested here. The handler advances pageNumber once the page
			// arrives.
			fragment.loadPage(fragment.pageNumber + 1, fragment.handler, 2);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
