package com.fentarel.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 * CareRemind's pull: down loads the first page of reminders again, up loads the next page.
 */
class RemindRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final CareRemind activity;

	RemindRefreshListener(CareRemind activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page = 1;
		activity.new RemindLoadTask().execute(activity.appContext.getLoginUid());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page++;
		activity.new RemindLoadTask().execute(activity.appContext.getLoginUid());
	}
}
