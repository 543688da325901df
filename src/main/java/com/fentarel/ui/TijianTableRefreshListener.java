package com.fentarel.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 * TijianTable's list loads its next page when scrolled to its end; there is no pull down.
 */
class TijianTableRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final TijianTable activity;

	TijianTableRefreshListener(TijianTable activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.onPullDownRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.fetchPage(activity.offset, activity.handler, 2);
	}
}
