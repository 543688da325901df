package net.torvero.app.ui;

import android.widget.AbsListView;

/** Scrolling to the end of a list loads its next page: the education news (EducationInfoFragment). */
class ScrollListener implements AbsListView.OnScrollListener {

	private final Object owner;

	ScrollListener(EducationInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			return;
		}
		if (owner instanceof EducationInfoFragment) {
			EducationInfoFragment fragment = (EducationInfoFragment) owner;
			if (!fragment.isLoading && fragment.listHelper.shouldLoadMore(view)) {
				fragment.listHelper.showLoading();
				fragment.loadTopicsInBackground();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
