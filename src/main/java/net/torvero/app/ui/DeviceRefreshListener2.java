/*
 * On pull-down, asks the binding activity to reload its meters through refreshDevices.
 */
package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the meters down loads them again. */
class DeviceRefreshListener2 implements PullToRefreshListView.OnRefreshListener {

	private final BloodpressureBinding activity;

	DeviceRefreshListener2(BloodpressureBinding activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshDevices();
	}
}
