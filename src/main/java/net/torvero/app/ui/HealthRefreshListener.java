/*
 * Reloads HealthFragment's week on a pull down: checkNetwork runs first, then loadHealthData asks
 * for 131073, which HealthFragmentHandler reads as the week's data.
 */
package net.torvero.app.ui;

import android.widget.ScrollView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the page down loads the week's data afresh from the server. */
class HealthRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	private final HealthFragment fragment;

	HealthRefreshListener(HealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.checkNetwork();
		fragment.loadHealthData(true, 131073);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// A pull up has nothing to load, so its indicator stops at once.
		refreshView.onPullUpRefreshComplete();
	}
}
