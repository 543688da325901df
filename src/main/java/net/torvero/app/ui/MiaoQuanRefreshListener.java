package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the circle notices down loads their first page, scrolling past the end the next one. */
class MiaoQuanRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final MessageOfMiaoQuan activity;

	MiaoQuanRefreshListener(MessageOfMiaoQuan activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		new MiaoQuanPageThread(activity, 1, 1, activity.refreshHandler).start();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMore();
	}
}
