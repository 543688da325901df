package net.jalvovio.fragment;

import android.widget.ScrollView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 * MySterFragment's pull down loads the user's circle page again; there is nothing to pull up.
 */
class MySterRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	private final MySterFragment fragment;

	MySterRefreshListener(MySterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		refreshView.onPullUpRefreshComplete();
	}
}
