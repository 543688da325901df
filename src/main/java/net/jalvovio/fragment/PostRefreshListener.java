package net.jalvovio.fragment;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 * PostFragment's list: a pull down loads the first page again, reaching the end loads the next.
 */
class PostRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final PostFragment fragment;

	PostRefreshListener(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadData(fragment.loadMode, fragment.handler, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadData(fragment.loadMode, fragment.handler, fragment.pageIndex + 1);
	}
}
