package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the system messages down loads their first page, pulling up the next one. */
class SysMsgRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final SystemMessage activity;

	SysMsgRefreshListener(SystemMessage activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page = 1;
		activity.startLoadThread(1, activity.refreshHandler, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page++;
		new SysMsgPageThread(activity, activity.page, 2).start();
	}
}
