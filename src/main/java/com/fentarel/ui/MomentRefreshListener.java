package com.fentarel.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 * MyMoment's pull: down loads the first page of the user's own posts again, up loads the next page.
 */
class MomentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final MyMoment activity;

	MomentRefreshListener(MyMoment activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page = 1;
		activity.new MomentLoadTask().execute(activity.appContext.getLoginUid());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page++;
		activity.new MomentLoadTask().execute(activity.appContext.getLoginUid());
	}
}
