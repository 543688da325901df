/*
 * Asks for the next page when scrolling stops at the last row. The footer text works as the gate:
 * a page is asked for only while it reads more, so pages load one at a time and stop once the
 * handler sets any other text.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AbsListView;

/** Scrolling to the end of the hospitals loads their next page. */
class HospitalScrollListener implements AbsListView.OnScrollListener {

	private final FindHospitalList activity;

	HospitalScrollListener(FindHospitalList activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& "更多".contentEquals(activity.footerMoreText.getText())) {
			activity.footerProgress.setVisibility(View.VISIBLE);
			// Changing the text before the request closes the gate, so another idle scroll while
			// this page is in flight asks for nothing.
			activity.footerMoreText.setText("加载中...");
			activity.loadHospitals(activity.keyword, activity.pageNo + 1, activity.handler, 2);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
