/*
 * Maps the news list's two pull gestures to fetchData on the activity, both with list type 1.
 */
package net.torvero.app.ui;

import android.widget.ListView;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/** Pulling down loads the news afresh; pulling up loads their next page. */
class ChildInformationRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final ChildInformationActivity activity;

	ChildInformationRefreshListener(ChildInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// What 131073 makes the handler replace the list and reset pageSize to 1.
		activity.fetchData(false, 131073, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// What 131074 makes the loader ask for page pageSize + 1, and the handler then appends it.
		activity.fetchData(false, 131074, 1);
	}
}
