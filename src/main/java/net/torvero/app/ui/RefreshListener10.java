package net.torvero.app.ui;

import android.widget.ScrollView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the member's activity page down asks for the member afresh, then for the device's data. */
class RefreshListener10 implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	private final HuoDongFragment fragment;

	RefreshListener10(HuoDongFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.refreshDevice(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		refreshView.onPullUpRefreshComplete();
	}
}
