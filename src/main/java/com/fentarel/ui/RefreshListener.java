package com.fentarel.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 * BindDevice's pull down loads the devices again from the server; there is no page to pull up.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final BindDevice activity;

	RefreshListener(BindDevice activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadDevices(131073, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.onPullUpRefreshComplete();
	}
}
