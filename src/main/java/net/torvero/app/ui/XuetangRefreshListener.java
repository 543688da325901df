package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the blood sugar history down loads it afresh. */
class XuetangRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final History_Xuetang fragment;

	XuetangRefreshListener(History_Xuetang fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.fetchData("xuetanglist", 0, fragment.refreshHandler, 1, 0);
	}
}
