/*
 * Drives paging of the member list. Pulling down resets the page counter to 1 before loading, and
 * pulling up advances it and loads that page.
 */
package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the members down loads their first page, pulling up the next one. */
class MemberRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final SterMember activity;

	MemberRefreshListener(SterMember activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex = 1;
		activity.loadMembers(1, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The counter rises before the load, and MemberHandler steps it back when that page fails.
		// So from page 2, a failed pull-up asks for page 3 again on the next pull.
		activity.pageIndex++;
		activity.loadMembers(activity.pageIndex, false);
	}
}
