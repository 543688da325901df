package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the topic's posts down loads them afresh, pulling up their next page. */
class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final TopicSter activity;

	TopicRefreshListener(TopicSter activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(false, 131073);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(true, 131074);
	}
}
