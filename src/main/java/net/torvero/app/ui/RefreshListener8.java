package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the schedule down loads it again. */
class RefreshListener8 implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final DoctorYuYueFragment fragment;

	RefreshListener8(DoctorYuYueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		new Thread(new ScheduleLoadTask(fragment, 3 << 16 | 1)).start();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.onPullUpRefreshComplete();
	}
}
