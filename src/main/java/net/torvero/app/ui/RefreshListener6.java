package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshView2;

/** Pulling the glucose state page down loads the day's records again. */
class RefreshListener6 implements PullToRefreshView2.OnRefreshListener {

	private final BloodglucoseState fragment;

	RefreshListener6(BloodglucoseState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (fragment.isLoading) {
			fragment.refreshView.onRefreshComplete();
			return;
		}
		fragment.fetchData("daytanglist", 0, fragment.dataHandler, 2, 0);
	}
}
