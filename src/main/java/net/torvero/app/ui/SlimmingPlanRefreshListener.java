/*
 * Refreshes the slimming plan when the list is pulled down, passing true so the plan is asked for
 * again.
 */
package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the plan down loads it from the server. */
class SlimmingPlanRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final SlimmingPlan activity;

	SlimmingPlanRefreshListener(SlimmingPlan activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.fetchPlan(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Nothing loads on a pull up, so it is ended at once to stop its indicator.
		refreshView.onPullUpRefreshComplete();
	}
}
