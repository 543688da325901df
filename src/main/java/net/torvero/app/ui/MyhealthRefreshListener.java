package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshView2;

/** Pulling the health index screen down loads its data afresh. */
class MyhealthRefreshListener implements PullToRefreshView2.OnRefreshListener {

	private final NewMyhealth activity;

	MyhealthRefreshListener(NewMyhealth activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshRunnable.run();
	}
}
