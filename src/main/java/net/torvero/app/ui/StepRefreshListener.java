package net.torvero.app.ui;

import net.velsaro.app.widget.PullToRefreshView2;

/** Pulling the day down loads it afresh (today: the counted steps are sent first). */
class StepRefreshListener implements PullToRefreshView2.OnRefreshListener {

	private final MovementState fragment;

	StepRefreshListener(MovementState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (fragment.isToday() && !fragment.useManualInput) {
			new Thread(new StepSyncThread(fragment, 1, fragment.uploadDate, true)).start();
		} else {
			fragment.requestDayList("daysportlist", 0, fragment.refreshHandler, 2, 0);
		}
	}
}
