package net.jalvovio.fragment;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 * SterFragment's pull: down loads the circle again from its first page, up loads the next page of
 * topics.
 */
class SterRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final SterFragment fragment;

	SterRefreshListener(SterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.reload();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.page++;
		fragment.loadData(true, 131107);
	}
}
