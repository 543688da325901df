/*
 * Starts Page2LoadTask threads for the question list: a pull down asks for page 1 in mode 0, and a
 * pull up asks for the next page in mode 1. Both share the fragment's lazily made Page2Handler.
 */
package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the questions down loads them afresh; pulling up loads their next page. */
class Page2RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final ChunyuDoctorPage2 fragment;

	Page2RefreshListener(ChunyuDoctorPage2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (fragment.refreshHandler == null) {
			fragment.refreshHandler = new Page2Handler(fragment);
		}
		new Page2LoadTask(fragment, 1, 0, fragment.refreshHandler).start();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (fragment.refreshHandler == null) {
			fragment.refreshHandler = new Page2Handler(fragment);
		}
		// fragment.page is the last page Page2Handler applied; after a first page it is 1, so a
		// pull up asks for page 2.
		new Page2LoadTask(fragment, fragment.page + 1, 1, fragment.refreshHandler).start();
	}
}
