/*
 * Reloads HealthDayFragment's day reports from either pull direction, passing the current network
 * state to loadReports.
 */
package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling down loads the day reports afresh, pulling up their next page. */
class HealthDayRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final HealthDayFragment fragment;

	HealthDayRefreshListener(HealthDayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pageIndex = 1;
		// 111 tells the handler to replace reportList with the new page.
		fragment.loadReports(fragment.appContext.isNetworkConnected(), 111, fragment.pageIndex);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageIndex rises before the request, so it names the page being asked for; 112 tells the
		// handler to append that page.
		fragment.pageIndex++;
		fragment.loadReports(fragment.appContext.isNetworkConnected(), 112, fragment.pageIndex);
	}
}
