/*
 * A pull-down reloads DirectXueTang's guides from the start.
 */
package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the guides down loads them afresh. */
class XueTangRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final DirectXueTang activity;

	XueTangRefreshListener(DirectXueTang activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// what 1 makes XueTangHandler clear the guides and reset position to 1.
		activity.requestData("bloodsugarguidelist", 0, activity.handler, 1);
	}
}
