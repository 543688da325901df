/*
 * Pulling down calls the fragment's loadRecords with 131087. Pulling up only completes at once, so
 * it loads nothing.
 */
package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the registrations down loads them again; there are no further pages. */
class RecordsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final ClinicalVisitedFragment fragment;

	RecordsRefreshListener(ClinicalVisitedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadRecords(131087);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Completing the pull-up right away makes the gesture a no-op.
		refreshView.onPullUpRefreshComplete();
	}
}
