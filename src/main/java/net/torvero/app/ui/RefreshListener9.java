/*
 * Reloads the health assessments when the list's refresh fires. It queues the list request on the
 * screen's load handler, then starts the screen's load thread.
 */
package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshListView;

/** Pulling the assessments down loads them afresh. */
class RefreshListener9 implements PullToRefreshListView.OnRefreshListener {

	private final Healthassessment activity;

	RefreshListener9(Healthassessment activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestData("jiankangdatalist", 0, activity.loadHandler, 2);
		activity.startLoadThread();
	}
}
