/*
 * Pulling down reloads the apartment from the server with requestInfo(true); the page has nothing
 * below to load, so pulling up only ends its indicator.
 */
package net.torvero.app.ui;

import android.widget.ScrollView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the apartment down loads it from the server. */
class IpartmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	private final Ipartment activity;

	IpartmentRefreshListener(Ipartment activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.requestInfo(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		refreshView.onPullUpRefreshComplete();
	}
}
