/*
 * Listens to the scrolling of three kinds of list and acts only once scrolling stops. The owner's
 * type then picks which list asked, how the end of the list is detected and how its next page is
 * requested. Each branch shows its screen's loading footer before starting the request.
 */
package net.torvero.app.ui;

import android.widget.AbsListView;

/**
 * Scrolling to the end of a list loads its next page: the education news (EducationInfoFragment),
 * the family's members (Familylove), the health assessments (Healthassessment).
 */
class ScrollListener implements AbsListView.OnScrollListener {

	/**
	 * The owner is kept as an Object, but the constructors only allow these three types, which the
	 * instanceof chain below tells apart.
	 */
	private final Object owner;

	ScrollListener(EducationInfoFragment owner) {
		this.owner = owner;
	}

	ScrollListener(Familylove owner) {
		this.owner = owner;
	}

	ScrollListener(Healthassessment owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			return;
		}
		if (owner instanceof EducationInfoFragment) {
			EducationInfoFragment fragment = (EducationInfoFragment) owner;
			// The isLoading check stops a second request while one is still running.
			if (!fragment.isLoading && fragment.listHelper.shouldLoadMore(view)) {
				fragment.listHelper.showLoading();
				fragment.loadTopicsInBackground();
			}
		} else if (owner instanceof Familylove) {
			Familylove a = (Familylove) owner;
			// This fires when the last row is visible and a.familyItems holds fewer entries than
			// a.pageCount.
			if (view.getLastVisiblePosition() >= view.getCount() - 1 && a.familyItems.size() < a.pageCount) {
				a.footerProgress.setVisibility(android.view.View.VISIBLE);
				a.startLoadThread(0, a.refreshHandler, 3);
			}
		} else if (owner instanceof Healthassessment) {
			Healthassessment a = (Healthassessment) owner;
			// The footer text serves as the state. It reads "更多" only when more pages remain and
			// no load is running, because it is changed at once below.
			if (view.getLastVisiblePosition() >= view.getCount() - 1 && "更多".equals(a.footerMoreText.getText().toString())
					&& !a.items.isEmpty()) {
				a.footerProgress.setVisibility(android.view.View.VISIBLE);
				a.footerMoreText.setText("加载中...");
				int timestamp = 0;
				try {
					// The last item's timestamp is the cursor for the next page. A value that is
					// not a number falls back to 0.
					timestamp = Integer.parseInt(a.items.get(a.items.size() - 1).getValue("timestamp"));
				} catch (NumberFormatException e) {
					timestamp = 0;
				}
				a.requestData("jiankangdatalist", timestamp, a.loadHandler, 3);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
