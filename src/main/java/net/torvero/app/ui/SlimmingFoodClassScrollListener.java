/*
 * Loads the kind's next page of foods when the list comes to rest at its end.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AbsListView;

/** Scrolling to the end of the kind's foods loads their next page, when the footer offers one. */
class SlimmingFoodClassScrollListener implements AbsListView.OnScrollListener {

	private final SlimmingFoodClass activity;

	SlimmingFoodClassScrollListener(SlimmingFoodClass activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer reads 更多 only after a full page, so a shorter page ends the paging.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& "更多".equals(activity.footerMoreText.getText().toString())) {
			// Changing the text first makes any later idle event fail the check, so each page is
			// requested once; the page number goes up before the request, which uses what 2 to add
			// rows.
			activity.footerMoreText.setText("加载中...");
			activity.footerProgress.setVisibility(View.VISIBLE);
			activity.page++;
			activity.searchFoods(activity.lastKeyword, activity.page, activity.handler, 2);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
