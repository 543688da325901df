package com.fentarel.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 * FamilyMoment's pull: down loads the first page of the family circle again, up loads the next page.
 */
class FamilyMomentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final FamilyMoment activity;

	FamilyMomentRefreshListener(FamilyMoment activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex = 1;
		activity.new FamilyMomentLoadTask().execute(activity.ac.getUserId());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex++;
		activity.new FamilyMomentLoadTask().execute(activity.ac.getUserId());
	}
}
