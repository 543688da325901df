package net.jalvovio.fragment;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 * HotTopicFragment's pull: down loads the first page of hot topics again, up loads the next page.
 */
class HotTopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final HotTopicFragment fragment;

	HotTopicRefreshListener(HotTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.page = 1;
		fragment.loadData(true, 131073);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.page++;
		fragment.loadData(true, 131107);
	}
}
