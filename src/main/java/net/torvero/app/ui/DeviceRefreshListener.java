package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the apps down scans and loads them afresh. */
class DeviceRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final MovementUploadDevice activity;

	DeviceRefreshListener(MovementUploadDevice activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageNo = 1;
		activity.loadApps(activity.pageNo, activity.handler, 2);
	}
}
