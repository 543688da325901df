package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the post down loads it afresh, pulling up the next page of its comments. */
class PostRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final PostDetails activity;

	PostRefreshListener(PostDetails activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PostDetails.isRefreshing = true;
		activity.loadList(true, 131073);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadList(false, 131074);
	}
}
