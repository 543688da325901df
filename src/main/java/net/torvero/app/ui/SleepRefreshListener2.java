/*
 * Reloads the first page of the sleep history: offset 0 with what 1, which SleepHandler2 treats as
 * replacing the records rather than adding to them (3).
 */
package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the sleep history down loads it afresh. */
class SleepRefreshListener2 implements PullToRefreshListView.OnRefreshListener {

	private final History_Sleep fragment;

	SleepRefreshListener2(History_Sleep fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.fetchData("sleeplist", 0, fragment.refreshHandler, 1, 0);
	}
}
