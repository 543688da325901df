/*
 * When scrolling stops with the last row visible and more pages remain, shows the footer's loading
 * state and asks for page pageIndex + 1 with what 3.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AbsListView;

/** Scrolling to the end of the users found loads their next page. */
class ListScrollListener implements AbsListView.OnScrollListener {

	private final FamilyAddmeberActivity activity;

	ListScrollListener(FamilyAddmeberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes header and footer rows. For example, pageIndex 2 of pageCount 3 loads
		// page 3, while pageIndex 3 of 3 loads nothing.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& activity.pageIndex < activity.pageCount && activity.searchHandler != null) {
			activity.footerProgress.setVisibility(View.VISIBLE);
			activity.footerText.setText("加载中...");
			activity.loadMoreUsers(activity.pageIndex + 1, activity.searchHandler, 3);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
