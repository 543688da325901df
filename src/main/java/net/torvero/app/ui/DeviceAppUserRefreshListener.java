/*
 * On pull-down, requests the first page of the app's users in mode 1, which makes the handler
 * replace the list.
 */
package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the app's users down loads them afresh. */
class DeviceAppUserRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final DeviceAppDetail activity;

	DeviceAppUserRefreshListener(DeviceAppDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadUsers(1, activity.loadHandler, 1);
	}
}
