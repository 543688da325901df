/*
 * A pull on the sport history requests sportlist again from offset 0 with what 1, answered through
 * the fragment's dataHandler.
 */
package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the sport history down loads it afresh. */
class YunDongRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final History_YunDong fragment;

	YunDongRefreshListener(History_YunDong fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadData("sportlist", fragment.waibaoId, fragment.dataHandler, 1, 0);
	}
}
