package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the services down loads their first page, pulling up the next one. */
class RefreshListener3 implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final PrivateCustomFragment fragment;

	RefreshListener3(PrivateCustomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadData(131073, 1, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadData(131074, fragment.pageIndex + 1, false);
	}
}
