/*
 * A pull-down reloads page 1 of the doctors for the current hospital, department and keyword. As
 * what 1, DoctorLoadHandler replaces the list.
 */
package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the doctors down loads them afresh. */
class DoctorRefreshListener2 implements PullToRefreshListView.OnRefreshListener {

	private final FindHospitalDoctorList activity;

	DoctorRefreshListener2(FindHospitalDoctorList activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadDoctors(activity.hospitalId, activity.deptId, activity.keyword, 1, activity.handler, 1);
	}
}
