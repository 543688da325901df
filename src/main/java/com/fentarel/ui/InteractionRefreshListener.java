package com.fentarel.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 * MyInteraction's pull: down loads the first page of the posts the user takes part in again, up loads the next page.
 */
class InteractionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final MyInteraction activity;

	InteractionRefreshListener(MyInteraction activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page = 1;
		activity.new InteractionLoadTask().execute(activity.appContext.getLoginUid());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page++;
		activity.new InteractionLoadTask().execute(activity.appContext.getLoginUid());
	}
}
