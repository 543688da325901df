package net.jalvovio.fragment;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 * HealthTopicFragment's pull: down loads the first page of health topics again, up loads the next page.
 */
class HealthTopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final HealthTopicFragment fragment;

	HealthTopicRefreshListener(HealthTopicFragment fragment) {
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
