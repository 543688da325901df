/*
 * Loads the next comment page when scrolling comes to rest, if no load is running and the comment
 * helper says more should be loaded.
 */
package net.torvero.app.ui;

import android.widget.AbsListView;

/** Scrolling to the last comment loads the next page of them. */
class NewsCommentScrollListener implements AbsListView.OnScrollListener {

	private final Child_EduInfo_News_Detail_Activity activity;

	NewsCommentScrollListener(Child_EduInfo_News_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !activity.isLoading && activity.commentHelper.shouldLoadMore(view)) {
			activity.commentHelper.showLoading();
			// The index is incremented before the call, so pageIndex already names the page being
			// requested.
			activity.fetchComments(++activity.pageIndex);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
