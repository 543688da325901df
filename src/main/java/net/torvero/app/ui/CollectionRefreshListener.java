package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the collection down loads its first page afresh, pulling up the next one. */
class CollectionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final MyCollection activity;

	CollectionRefreshListener(MyCollection activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(true, 131073);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(true, 131074);
	}
}
