/*
 * When scrolling stops and listLoader says more should load, shows its loading state and requests
 * the next comment page.
 */
package net.torvero.app.ui;

import android.widget.AbsListView;

/** Scrolling to the last comment loads the next page of them. */
class RecipeDetailScrollListener implements AbsListView.OnScrollListener {

	private final RecipeDetailActivity activity;

	RecipeDetailScrollListener(RecipeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && activity.listLoader.shouldLoadMore(view)) {
			activity.listLoader.showLoading();
			// page is raised before the request, so it counts pages asked for even if the answer
			// fails. A sent comment resets it to 1 in RecipeDetailHandler.
			activity.loadComments(++activity.page);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
