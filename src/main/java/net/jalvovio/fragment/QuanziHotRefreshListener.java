package net.jalvovio.fragment;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 * QuanziHotFragment's pull down loads the popular circles again from the server; the list has no further pages.
 */
class QuanziHotRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final QuanziHotFragment fragment;

	QuanziHotRefreshListener(QuanziHotFragment fragment) {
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
