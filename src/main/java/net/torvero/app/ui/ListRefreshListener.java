/*
 * On a pull-down, repeats the search for the current keyword as page 1, with what 2 on the search
 * handler.
 */
package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the users down searches again. */
class ListRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final FamilyAddmeberActivity activity;

	ListRefreshListener(FamilyAddmeberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// A blank keyword, or no search handler yet, ends the refresh at once so the spinner does
		// not stay up.
		if (activity.keyword.trim().length() == 0 || activity.searchHandler == null) {
			activity.listView.onRefreshComplete();
			return;
		}
		activity.requestUsers(activity.keyword, 1, activity.searchHandler, 2);
	}
}
