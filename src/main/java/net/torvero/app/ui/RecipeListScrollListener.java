/*
 * Asks for the next recipe page when scrolling stops and listLoader allows it, but never while a
 * request is running.
 */
package net.torvero.app.ui;

import android.widget.AbsListView;

/** Scrolling to the last recipe loads the next page of them. */
class RecipeListScrollListener implements AbsListView.OnScrollListener {

	private final RecipeListActivity activity;

	RecipeListScrollListener(RecipeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// RecipeListLoadThread's constructor sets loading and RecipeListHandler clears it, so a
		// second request cannot start before the first answer.
		if (scrollState == SCROLL_STATE_IDLE && !activity.loading && activity.listLoader.shouldLoadMore(view)) {
			activity.listLoader.showLoading();
			activity.loadData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
