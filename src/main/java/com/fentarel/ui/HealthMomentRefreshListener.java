package com.fentarel.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 * HealthMoment's pull: down loads the first page of the health circle again, up loads the next page.
 */
class HealthMomentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final HealthMoment activity;

	HealthMomentRefreshListener(HealthMoment activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex = 1;
		activity.new HealthMomentLoadTask().execute(activity.ac.getUserId());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex++;
		activity.new HealthMomentLoadTask().execute(activity.ac.getUserId());
	}
}
