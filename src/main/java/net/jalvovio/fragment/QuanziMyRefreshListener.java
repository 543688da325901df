package net.jalvovio.fragment;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 * QuanziMyFragment's pull down loads the user's circles again from the server; the list has no further pages.
 */
class QuanziMyRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final QuanziMyFragment fragment;

	QuanziMyRefreshListener(QuanziMyFragment fragment) {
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
