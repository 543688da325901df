/*
 * Pulling down reloads the circles from the server, bypassing the cache; there is nothing more to
 * load below, so pulling up only ends its indicator at once.
 */
package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the circles down loads them from the server. */
class IntrantSterRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final IntrantSter activity;

	IntrantSterRefreshListener(IntrantSter activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.fetchData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.onPullUpRefreshComplete();
	}
}
