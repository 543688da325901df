/*
 * Pull-to-refresh reloads the weight list from offset 0, passing 1 where the next-page load passes
 * 3 and the filled record count.
 */
package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the weight history down loads it afresh. */
class TizhongRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final History_Tizhong fragment;

	TizhongRefreshListener(History_Tizhong fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.fetchData("physicallist", 0, fragment.refreshHandler, 1, 0, fragment.mode);
	}
}
