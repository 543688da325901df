/*
 * A pull-down reloads page 1 with the current department, body part and query. As what 1,
 * DiseaseResultHandler clears the list before adding.
 */
package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the diseases down loads them afresh. */
class DiseaseRefreshListener implements PullToRefreshListView.OnRefreshListener {

	private final FindDiseaseList activity;

	DiseaseRefreshListener(FindDiseaseList activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.fetchDiseases(activity.deptId, activity.bodyPartId, activity.queryText, 1, activity.handler, 1);
	}
}
