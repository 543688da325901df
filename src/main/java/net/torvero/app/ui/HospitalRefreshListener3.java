/*
 * Pulling restarts the list at page 1 with the current keyword, and what 1 makes the handler
 * replace the hospitals and reset the page number.
 */
package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the hospitals down loads them afresh. */
class HospitalRefreshListener3 implements PullToRefreshListView.OnRefreshListener {

	private final FindHospitalList activity;

	HospitalRefreshListener3(FindHospitalList activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadHospitals(activity.keyword, 1, activity.handler, 1);
	}
}
