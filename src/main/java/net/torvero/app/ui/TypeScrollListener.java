/*
 * When scrolling stops with the last row visible and the footer reads 更多, it shows loading and
 * fetches pageNumber + 1 with what 2, which TypeResultHandler appends.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AbsListView;

/** Scrolling to the end of the department's diseases loads their next page. */
class TypeScrollListener implements AbsListView.OnScrollListener {

	private final FindDiseaseType activity;

	TypeScrollListener(FindDiseaseType activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& "更多".contentEquals(activity.footerMoreText.getText())) {
			activity.footerProgress.setVisibility(View.VISIBLE);
			// Changing the text away from 更多 blocks a second fetch while this one runs, until the
			// handler sets the footer again.
			activity.footerMoreText.setText("加载中...");
			activity.fetchDiseases(activity.deptId, activity.pageNumber + 1, activity.handler, 2);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
