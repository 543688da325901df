/*
 * Turns the pull gestures on the message list into page requests, and their answers go to the
 * fragment's load handler.
 */
package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling the user's messages down loads their first page, pulling up the next one. */
class MyMessageRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final MessageOfMy fragment;

	MyMessageRefreshListener(MessageOfMy fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pageNumber = 1;
		fragment.requestPage(1, fragment.loadHandler, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The number is advanced before the request, so after a reset to 1 the first pull-up asks
		// for page 2 in mode 2.
		fragment.pageNumber++;
		fragment.requestPage(fragment.pageNumber, fragment.loadHandler, 2);
	}
}
