/*
 * Pulling down reloads page 1. Pulling up asks for one past page, the last page the handler
 * showed, so a failed request does not skip a page.
 */
package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the friends up loads their next page. */
class InviteFriendRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final InviteFriend activity;

	InviteFriendRefreshListener(InviteFriend activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageNum = 1;
		activity.loadFriends(activity.requestType, activity.pageNum, activity.keyword);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page only rises when the handler shows a successful answer, so after a failure the same
		// page is asked for again.
		activity.pageNum = activity.page + 1;
		activity.loadFriends(activity.requestType, activity.pageNum, activity.keyword);
	}
}
