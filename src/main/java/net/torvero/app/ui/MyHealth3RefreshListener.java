/*
 * Pulling down runs NewMyHealth3's refreshRunnable at once on the calling thread. Pulling up loads
 * nothing and only ends its own indicator, so that indicator does not stay showing.
 */
package net.torvero.app.ui;

import android.widget.ScrollView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the health screen down loads its data afresh. */
class MyHealth3RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	private final NewMyHealth3 activity;

	MyHealth3RefreshListener(NewMyHealth3 activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.refreshRunnable.run();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		refreshView.onPullUpRefreshComplete();
	}
}
