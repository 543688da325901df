/*
 * Pull-to-refresh fetches page 1 of the current department with what 1, which TypeResultHandler
 * takes as clearing the list first.
 */
package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the department's diseases down loads them afresh. */
class TypeRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final FindDiseaseType activity;

	TypeRefreshListener(FindDiseaseType activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.fetchDiseases(activity.deptId, 1, activity.handler, 1);
	}
}
