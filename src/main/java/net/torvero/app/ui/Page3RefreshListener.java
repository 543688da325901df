/*
 * Starts Page3LoadTask threads for the report list: a pull down asks for page 1 in mode 0, and a
 * pull up asks for fragment.page + 1 in mode 1. Both share one lazily made Page3Handler.
 */
package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the reports down loads them afresh; scrolling to their end loads the next page. */
class Page3RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final ChunyuDoctorPage3 fragment;

	Page3RefreshListener(ChunyuDoctorPage3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (fragment.handler == null) {
			fragment.handler = new Page3Handler(fragment);
		}
		new Page3LoadTask(fragment, 1, 0, fragment.handler).start();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (fragment.handler == null) {
			fragment.handler = new Page3Handler(fragment);
		}
		// Page3Handler sets page to 1 on a first page and increments it on each next page; after
		// two pages this asks for 3.
		new Page3LoadTask(fragment, fragment.page + 1, 1, fragment.handler).start();
	}
}
