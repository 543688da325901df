package net.jalvovio.fragment;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 * QuanziTypeFragment's pull down loads the circle kinds again from the server; the list has no further pages.
 */
class QuanziTypeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final QuanziTypeFragment fragment;

	QuanziTypeRefreshListener(QuanziTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadData(true, 131073);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.onPullUpRefreshComplete();
	}
}
